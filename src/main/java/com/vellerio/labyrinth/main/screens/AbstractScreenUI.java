package com.vellerio.labyrinth.main.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * Base for every screen's UI. Each instance owns one Stage, and render() only draws it. Actors are
 * never updated here.
 */
public abstract class AbstractScreenUI {

    /**
     * Static values are evaluated once, when the class is first loaded, so Gdx.graphics must
     * already be set up. They keep the first screen width and do not follow later resizes.
     */
    protected static final float BUTTON_WIDTH = Gdx.graphics.getWidth() * 0.1f;
    /**
     * Height also comes from the screen width, so buttons are square: a 1280 px wide screen gives
     * 128 x 128.
     */
    protected static final float BUTTON_HEIGHT = Gdx.graphics.getWidth() * 0.1f;
    /**
     * Each screen UI loads its own font, so a game started again in the same process draws with
     * a font of its own GL context.
     */
    protected final BitmapFont _font = new BitmapFont(Gdx.files.internal("font/font.fnt"));
    /**
     * Hex RGBA: the last two digits are alpha, so the color is fully opaque.
     */
    protected final static Color COLOR = Color.valueOf("5599ffff");
    protected final Stage _stage;

    protected AbstractScreenUI(){
        // ScreenViewport maps one stage unit to one pixel, so the fixed sizes in subclasses are
        // raw pixels.
        _stage = new Stage(new ScreenViewport());
    }

    public void render() {
        _stage.draw();
    }

    public Stage getStage() {
        return _stage;
    }

}
