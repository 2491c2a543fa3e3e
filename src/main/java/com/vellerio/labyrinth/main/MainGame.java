package com.vellerio.labyrinth.main;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.vellerio.labyrinth.handlers.Persistent;
import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.objects.GameData;
import com.vellerio.labyrinth.main.screens.endGame.EndGameScreen;
import com.vellerio.labyrinth.main.screens.levelFinished.LevelFinishedScreen;
import com.vellerio.labyrinth.main.screens.loading.LoadingScreen;
import com.vellerio.labyrinth.main.screens.pause.PauseScreen;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;
import com.vellerio.labyrinth.main.screens.tutorial.TutorialScreen;

/**
 * The main class of the game; it is responsible for initiating all libraries used and manage the init of all other
 * screens.
 */
public final class MainGame extends Game
{
	// Singleton
    private static MainGame _singleton;

    /**
     * Handles all initialization of the game and opens the
     * first screens of the game
     */
    @Override
    public void create()
    {
        // Set first, so getInstance() returns this game from here on. Before create() runs,
        // getInstance() returns null.
        _singleton = this;

        // Game initialization
        Persistent.getInstance();
        Textures.getInstance();
        Sounds.getInstance();

        // Open first game screen
        if (Persistent.getInstance().readShowTutorial())
        {
            LoadingScreen.getInstance().setAsScreen(0, TutorialScreen.getInstance());
        }
        else
        {
            LoadingScreen.getInstance().setAsScreen(0, PlayScreen.getInstance());
        }
    }

    /**
     * @return Singleton
     */
    public static MainGame getInstance()
    {
        // Null until create() has run.
        return _singleton;
    }

    /**
     * All game render code is here
     */
    @Override
    public void render()
    {
        // Only the color buffer is cleared before the active screen draws the new frame.
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT); // Clear screen

        // The libGDX Game base class forwards the frame to the screen currently set, if there is
        // one.
        super.render();
    }

    /**
     * Disposes all entities in the game to prevent memory leaks
     */
    @Override
    public void dispose()
    {
        // Only what was built is disposed. Each class drops its singleton here, so a game started
        // again in the same process loads everything anew.
        GameData.disposeInstance();
        PlayScreen.disposeInstance();
        PauseScreen.disposeInstance();
        LevelFinishedScreen.disposeInstance();
        EndGameScreen.disposeInstance();
        TutorialScreen.disposeInstance();
        LoadingScreen.disposeInstance();
        Textures.getInstance().dispose();
        Sounds.getInstance().dispose();
    }
}
