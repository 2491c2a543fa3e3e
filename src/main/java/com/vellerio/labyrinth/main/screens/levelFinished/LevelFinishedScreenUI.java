/*
 * Shows the level-complete message and one continue button in a 200-high table centred on the
 * stage. A click plays the press sound and then checks GameData's current level. On the last level
 * it switches to the end-game screen. Otherwise it sends a next-level request through the loading
 * screen, which returns to the play screen.
 */
package com.vellerio.labyrinth.main.screens.levelFinished;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.Globals;
import com.vellerio.labyrinth.main.objects.GameData;
import com.vellerio.labyrinth.main.screens.AbstractScreenUI;
import com.vellerio.labyrinth.main.screens.endGame.EndGameScreen;
import com.vellerio.labyrinth.main.screens.loading.LoadingScreen;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;

final class LevelFinishedScreenUI extends AbstractScreenUI {

    private Table _table;
    private ImageButton _continueBtn;
    private Label _info;

    /**
     * The label and button are built before createTable, because the table adds them to its cells.
     */
    LevelFinishedScreenUI() {
        createInfoText();
        createContinueBtn();
        createTable();
        _stage.addActor(_table);
    }

    private void createTable() {
        _table = new Table();
        _table.setSize(_stage.getWidth(), 200);
        // This centres the table. For an 800 by 480 stage the table is 800 by 200, so x = 400 -
        // 400 = 0 and y = 240 - 100 = 140.
        _table.setPosition(_stage.getWidth() / 2 - _table.getWidth() / 2, _stage.getHeight() / 2 - _table.getHeight() / 2);
        // The fixed 300 width gives the wrapped label a line length to break at.
        _table.add(_info).width(300);
        _table.row();
        _table.add(_continueBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH).pad(20);
    }

    private void createContinueBtn() {
        TextureRegion region = Textures.getInstance().getTextureRegion(Textures.NEXT_LEVEL);
        _continueBtn = new ImageButton(new TextureRegionDrawable(region));
        _continueBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                // Equality with AMOUNT_OF_LEVELS marks the final level. For example, with 10
                // levels, finishing level 10 goes to the end screen, and finishing level 9 loads
                // level 10.
                if (GameData.getInstance().getLevel() == Globals.AMOUNT_OF_LEVELS) {
                    EndGameScreen.getInstance().setAsScreen();
                } else {
                    LoadingScreen.getInstance().setAsScreen(LoadingScreen.NEXT_LEVEL, PlayScreen.getInstance());
                }
            }
        });
    }

    private void createInfoText() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = _font;
        style.fontColor = COLOR;
        style.background = new TextureRegionDrawable(Textures.getInstance().getTextureRegion(Textures.LABEL_BG));
        _info = new Label(Globals.STRINGS.get("lf_info"), style);
        _info.setWrap(true);
    }
}
