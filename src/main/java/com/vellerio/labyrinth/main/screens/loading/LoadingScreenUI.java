/*
 * Builds the loading display: one Loading... label with the shared font, colour and label
 * background, placed in a table that covers the whole stage.
 */
package com.vellerio.labyrinth.main.screens.loading;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.screens.AbstractScreenUI;

final class LoadingScreenUI extends AbstractScreenUI {

    private Table _table;
    private Label _loadingLabel;

    LoadingScreenUI() {
        createLoadingLabel();
        createTable();
        _stage.addActor(_table);
    }

    private void createTable() {
        _table = new Table();
        // The table matches the stage size at the origin, so its content is laid out within the
        // full screen.
        _table.setSize(_stage.getWidth(), _stage.getHeight());
        _table.setPosition(0, 0);
        _table.add(_loadingLabel);
    }

    private void createLoadingLabel() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = _font;
        style.fontColor = COLOR;
        style.background = new TextureRegionDrawable(Textures.getInstance().getTextureRegion(Textures.LABEL_BG));
        _loadingLabel = new Label("Loading...", style);
        _loadingLabel.setPosition(_stage.getWidth() / 2 - _loadingLabel.getWidth() / 2, _stage.getHeight() / 2);
    }
}
