/*
 * Builds the in-game overlay: one pause button, held in a fixed-size table at the stage's
 * bottom-right corner. The button plays a press sound and switches to the pause screen.
 */
package com.vellerio.labyrinth.main.screens.play;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.screens.AbstractScreenUI;
import com.vellerio.labyrinth.main.screens.pause.PauseScreen;

final class PlayScreenUI extends AbstractScreenUI {

    private ImageButton _pauseBtn;
    private Table _table;

    PlayScreenUI() {
        // The button must exist before createTable adds it to the table.
        createPauseButton();
        createTable();

        _stage.addActor(_table);
    }

    /**
     * Fixed at 150 by 150 whatever the stage size, so the button sits centered in that corner
     * square.
     */
    private void createTable() {
        _table = new Table();
        _table.setSize(150, 150);
        // Anchors the table bottom-right: x is stage width minus 150, y is zero.
        _table.setPosition(_stage.getWidth() - _table.getWidth(), 0);

        // The cell's width and height set the button's laid-out size inside the table.
        _table.add(_pauseBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH);
    }

    private void createPauseButton() {
        TextureRegion texture = Textures.getInstance().getTextureRegion(Textures.PAUSE_BTN);
        _pauseBtn = new ImageButton(new TextureRegionDrawable(texture));
        _pauseBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        _pauseBtn.setPosition(_stage.getViewport().getScreenWidth() - _pauseBtn.getWidth() - 30,
                30);

        _pauseBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                PauseScreen.getInstance().setAsScreen();
            }
        });
    }
}
