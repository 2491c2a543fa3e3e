/*
 * Builds the end-of-game layout: a wrapped message label above two image buttons, stacked in one
 * table on the stage. The like button plays the press sound and opens a fixed web address through
 * the platform. The continue button plays the same sound and hands off to the loading screen with
 * a next-level request, naming the play screen as the one to show after loading.
 */
package com.vellerio.labyrinth.main.screens.endGame;

import com.badlogic.gdx.Gdx;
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
import com.vellerio.labyrinth.main.screens.AbstractScreenUI;
import com.vellerio.labyrinth.main.screens.loading.LoadingScreen;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;

final class EndGameScreenUI extends AbstractScreenUI {

    private Table _table;
    private ImageButton _continueBtn;
    private ImageButton _likeBtn;
    private Label _info;

    /**
     * createTable puts _info, _likeBtn and _continueBtn into its cells, so those three must be
     * created before it runs.
     */
    EndGameScreenUI() {
        createLabels();
        createContinueButton();
        createLikeButton();
        createTable();
        _stage.addActor(_table);
    }

    private void createTable() {
        _table = new Table();
        // The table is 20 smaller than the stage in each direction and sits at the origin. For an
        // 800 by 480 stage it is 780 by 460.
        _table.setSize(_stage.getWidth() - 20, _stage.getHeight() - 20);
        _table.setPosition(0, 0);
        // A wrapped label needs a fixed cell width. In the 780-wide example the label is 700 wide,
        // and the text breaks within that width.
        _table.add(_info).width(_table.getWidth() - 80);
        _table.row();
        _table.add(_likeBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH).pad(20);
        _table.row();
        _table.add(_continueBtn).height(BUTTON_HEIGHT).width(BUTTON_WIDTH).pad(20);
    }

    private void createLikeButton() {
        TextureRegion region = Textures.getInstance().getTextureRegion(Textures.THUMBS_UP);
        _likeBtn = new ImageButton(new TextureRegionDrawable(region));
        _likeBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                // The fixed address is opened by the platform's net module, so the game screen
                // itself does not change.
                Gdx.net.openURI("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en");
            }
        });
    }

    private void createContinueButton() {
        TextureRegion region = Textures.getInstance().getTextureRegion(Textures.NEXT_LEVEL);
        _continueBtn = new ImageButton(new TextureRegionDrawable(region));
        _continueBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.getInstance().play(Sounds.BTN_PRESS);
                // NEXT_LEVEL makes the loading screen advance GameData one level. It then returns
                // to the play screen instead of this one.
                LoadingScreen.getInstance().setAsScreen(LoadingScreen.NEXT_LEVEL, PlayScreen.getInstance());
            }
        });
    }

    private void createLabels() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = _font;
        style.fontColor = COLOR;
        style.background = new TextureRegionDrawable(Textures.getInstance().getTextureRegion(Textures.LABEL_BG));
        _info = new Label(Globals.STRINGS.get("end_info"), style);
        // Wrapping lets the translated end_info text break across lines within the 80-narrower
        // cell width, instead of widening the table.
        _info.setWrap(true);
    }
}
