/*
 * Builds the tutorial overlay: a wrapped text label with a background image above a continue
 * button, laid out in a table that fills the stage. Pressing continue plays a sound, switches to
 * the play screen and saves false for the show-tutorial setting.
 */
package com.vellerio.labyrinth.main.screens.tutorial;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vellerio.labyrinth.handlers.Persistent;
import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.Globals;
import com.vellerio.labyrinth.main.screens.AbstractScreenUI;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;

final class TutorialScreenUI extends AbstractScreenUI {

    private ImageButton _continueBtn;
    private Label _info;
    private Table _table;

    TutorialScreenUI() {
        // Label and button are made before the table, because createTable adds both to it.
        createInfoText();
        createContinueBtn();
        createTable();

        _stage.addActor(_table);
    }

    private void createTable() {
        _table = new Table();
        _table.setSize(_stage.getWidth(), _stage.getHeight());
        _table.setPosition(0, 0);

        // The label cell is 80 units narrower than the stage-wide table, leaving 40 on each side,
        // and gives the wrapping label a width to break lines at.
        _table.add(_info).width(_table.getWidth() - 80);
        _table.row();
        // row() above puts the button on its own line under the text; pad adds 20 units on every
        // side.
        _table.add(_continueBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH).pad(20);
    }

    private void createContinueBtn() {
        TextureRegion texture = Textures.getInstance().getTextureRegion(Textures.PLAY_BTN);
        _continueBtn = new ImageButton(new TextureRegionDrawable(texture));

        _continueBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                PlayScreen.getInstance().setAsScreen();
                Persistent.getInstance().saveShowTutorial(false);
            }
        });
    }

    private void createInfoText() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = _font;
        style.fontColor = COLOR;
        style.background = new TextureRegionDrawable(Textures.getInstance().getTextureRegion(Textures.LABEL_BG));
        // Text is looked up by the key tut_info in the global strings.
        _info = new Label(Globals.STRINGS.get("tut_info"), style);
        _info.setWrap(true);
    }
}
