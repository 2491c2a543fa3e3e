/*
 * Builds the pause overlay as three tables on one stage. The first is a column at the bottom right
 * with resume, restart and sound toggle buttons. The second, at the bottom left, shows a
 * collectible icon with a count. The third, at 65% of the stage height, shows the current level
 * between previous and next buttons. The two labels start empty and are filled only when
 * updateCollectiblesInfo and updateLevelInfo read GameData. Restart, previous and next go through
 * the loading screen with the pause screen as the return target. Resume clears the screen-down
 * flag and shows the play screen directly.
 */
package com.vellerio.labyrinth.main.screens.pause;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vellerio.labyrinth.handlers.GameInputProcessor;
import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.objects.GameData;
import com.vellerio.labyrinth.main.screens.AbstractScreenUI;
import com.vellerio.labyrinth.main.screens.loading.LoadingScreen;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;

final class PauseScreenUI extends AbstractScreenUI {

    private Table _table;
    private ImageButton _resumeBtn;
    private ImageButton _restartBtn;
    private ImageButton _soundsBtn;
    private Table _collectiblesTable;
    private Image _collectibleImg;
    private Label _collectiblesLabel;
    private Label _levelLabel;
    private Table _levelInfoTable;
    private ImageButton _nextLvlBtn;
    private ImageButton _prevLvlBtn;

    /**
     * Each table-building method needs its buttons, images and labels to exist already. That is
     * why each create method comes before the table that holds its result.
     */
    PauseScreenUI() {
        createResumeButton();
        createRestartButton();
        createSoundsButton();
        createControlTable();
        createCollectibleImage();
        createCollectiblesLabel();
        createCollectiblesTable();
        createLevelLabel();
        createPrevLevelButton();
        createNextLevelButton();
        createLevelInfoTable();
        _stage.addActor(_table);
        _stage.addActor(_collectiblesTable);
        _stage.addActor(_levelInfoTable);
    }

    /**
     * The total for the level minus the collectibles list size gives the left number. For example,
     * a total of 10 with a size of 3 shows " 7 / 10 ".
     */
    public void updateCollectiblesInfo() {
        int totalCollectiblesInLevel = GameData.getInstance().getLevelTotalCollectiblesAmount();
        int left = totalCollectiblesInLevel - GameData.getInstance().getCollectiblesSize();
        _collectiblesLabel.setText(" " + left + " / " + totalCollectiblesInLevel + " ");
    }

    /**
     * The table is 300 by 150 at (1, 1), near the bottom-left corner. The icon and the count sit
     * side by side in one row.
     */
    private void createCollectiblesTable() {
        _collectiblesTable = new Table();
        _collectiblesTable.setSize(300, 150);
        _collectiblesTable.setPosition(1, 1);
        _collectiblesTable.add(_collectibleImg).height(50).width(50).pad(30);
        _collectiblesTable.add(_collectiblesLabel).pad(30);
    }

    private void createCollectiblesLabel() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = _font;
        style.fontColor = COLOR;
        style.background = new TextureRegionDrawable(Textures.getInstance().getTextureRegion(Textures.LABEL_BG));
        _collectiblesLabel = new Label("", style);
    }

    private void createCollectibleImage() {
        _collectibleImg = new Image(Textures.getInstance().getTextureRegion(Textures.COLLECTIBLE));
    }

    /**
     * For level 3 the label reads "  L 3  ". The padding spaces widen the label's background.
     */
    public void updateLevelInfo() {
        _levelLabel.setText("  L " + GameData.getInstance().getLevel() + "  ");
    }

    /**
     * The table spans the full stage width. For a 480-high stage its bottom edge is at 312.
     */
    private void createLevelInfoTable() {
        _levelInfoTable = new Table();
        _levelInfoTable.setSize(_stage.getWidth(), 200);
        _levelInfoTable.setPosition(0, _stage.getHeight() * 0.65f);
        _levelInfoTable.add(_prevLvlBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH).padRight(100);
        _levelInfoTable.add(_levelLabel);
        _levelInfoTable.add(_nextLvlBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH).padLeft(100);
    }

    private void createNextLevelButton() {
        TextureRegion region = Textures.getInstance().getTextureRegion(Textures.NEXT_LEVEL);
        _nextLvlBtn = new ImageButton(new TextureRegionDrawable(region));
        _nextLvlBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                // The pause screen is the return target, so after loading the player lands back on
                // this paused view. Call updateLevelInfo to refresh the label.
                LoadingScreen.getInstance().setAsScreen(LoadingScreen.NEXT_LEVEL, PauseScreen.getInstance());
            }
        });
    }

    private void createPrevLevelButton() {
        TextureRegion region = Textures.getInstance().getTextureRegion(Textures.PREVIOUS_LEVEL);
        _prevLvlBtn = new ImageButton(new TextureRegionDrawable(region));
        _prevLvlBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                // PREV_LEVEL makes the loading screen call loadPreviousLevel before returning to
                // this pause screen.
                LoadingScreen.getInstance().setAsScreen(LoadingScreen.PREV_LEVEL, PauseScreen.getInstance());
            }
        });
    }

    private void createLevelLabel() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = _font;
        style.fontColor = COLOR;
        style.background = new TextureRegionDrawable(Textures.getInstance().getTextureRegion(Textures.LABEL_BG));
        _levelLabel = new Label("", style);
    }

    /**
     * The table is 200 by 400, with its right edge on the stage's right edge. For an 800-wide
     * stage its x is 600.
     */
    private void createControlTable() {
        _table = new Table();
        _table.setSize(200, 400);
        _table.setPosition(_stage.getWidth() - _table.getWidth(), 0);
        _table.add(_resumeBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH).pad(20);
        _table.row();
        _table.add(_restartBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH).pad(20);
        _table.row();
        _table.add(_soundsBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH).pad(20);
    }

    /**
     * Both drawables are created once and captured by the listener. The starting icon follows the
     * sound setting at the moment this UI is built.
     */
    private void createSoundsButton() {
        TextureRegion onRegion = Textures.getInstance().getTextureRegion(Textures.SOUNDS_ON);
        TextureRegion offRegion = Textures.getInstance().getTextureRegion(Textures.SOUNDS_OFF);
        TextureRegionDrawable trOn = new TextureRegionDrawable(onRegion);
        TextureRegionDrawable trOff = new TextureRegionDrawable(offRegion);
        if (Sounds.getInstance().areSoundsActivated()) {
            _soundsBtn = new ImageButton(trOn);
        } else {
            _soundsBtn = new ImageButton(trOff);
        }
        _soundsBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                // The setting is toggled first. The icon is then chosen from the new state, so the
                // button always shows the current setting.
                Sounds.getInstance().switchSoundsActivated();
                if (Sounds.getInstance().areSoundsActivated()) {
                    // Setting imageUp on the button's own style changes the image it draws from
                    // the next frame onward.
                    _soundsBtn.getStyle().imageUp = trOn;
                } else {
                    _soundsBtn.getStyle().imageUp = trOff;
                }
            }
        });
    }

    private void createRestartButton() {
        TextureRegion region = Textures.getInstance().getTextureRegion(Textures.RESTART_BTN);
        _restartBtn = new ImageButton(new TextureRegionDrawable(region));
        _restartBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                // SAME_LEVEL makes the loading screen call restartLevel, then return here to the
                // pause screen.
                LoadingScreen.getInstance().setAsScreen(LoadingScreen.SAME_LEVEL, PauseScreen.getInstance());
            }
        });
    }

    private void createResumeButton() {
        TextureRegion region = Textures.getInstance().getTextureRegion(Textures.PLAY_BTN);
        _resumeBtn = new ImageButton(new TextureRegionDrawable(region));
        _resumeBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                // Resume does no loading. It resets the screen-down flag and switches straight to
                // the existing play screen instance.
                GameInputProcessor.setScreenDown(false);
                PlayScreen.getInstance().setAsScreen();
            }
        });
    }

}
