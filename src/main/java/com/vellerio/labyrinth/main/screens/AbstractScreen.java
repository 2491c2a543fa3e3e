package com.vellerio.labyrinth.main.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.vellerio.labyrinth.main.MainGame;

/**
 * Base for every screen: it draws its UI and, once set as the game's screen, takes the input.
 */
public abstract class AbstractScreen implements Screen {

    protected final AbstractScreenUI _ui;
    protected InputProcessor _inputProcessor;

    protected AbstractScreen(AbstractScreenUI ui) {
        _ui = ui;
    }

    /**
     * Makes this the game's current screen and hands its input processor to libGDX.
     */
    public void setAsScreen() {
        MainGame.getInstance().setScreen(this);
        Gdx.input.setInputProcessor(_inputProcessor);
    }

    @Override
    public void render(float delta) {
        _ui.render();
    }

    @Override
    public void dispose() {
        _ui.getStage().dispose();
        // The stage does not own the font its labels draw with; the UI does.
        _ui._font.dispose();
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
