package com.vellerio.labyrinth.main.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.vellerio.labyrinth.handlers.Persistent;
import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.main.Globals;
import com.vellerio.labyrinth.main.screens.pause.PauseScreen;

/**
 * This class is responsible of holding all the information about the game
 * flow and some data about it:
 *  - map
 *  - world
 *  - levels
 */
public final class GameData
{
    // Singleton
    private static GameData _singleton;

    // Map with all tmx loaded for the current level
    private MapData _map;

    // Box2d world and physics for the current level
    private WorldData _world;

    // SpriteBatch used to render sprites on
    private final SpriteBatch _sb = new SpriteBatch();

    // Stores level's number
    private int _level;

    // Follows the player
    private final FollowingCamera _cam;

    /**
     * Initializes the data to a default state
     * Reads the last level played by the player
     */
    private GameData()
    {
        // Any stored value below 1 falls back to level 1, so _level never starts below 1.
        _level = Persistent.getInstance().readLastLevelPlayed();
        if (_level < 1)
        {
            _level = 1;
        }
        _cam = new FollowingCamera();
    }

    /**
     * Returns the singleton
     */
    public static GameData getInstance()
    {
        // Created on first call. Construction builds a SpriteBatch and reads the screen size, so
        // the first call must come after the graphics context exists.
        if (_singleton == null)
        {
            _singleton = new GameData();
        }
        return _singleton;
    }

    /**
     * Reloads the current level
     */
    public void restartLevel()
    {
        loadLevel();
    }

    /**
     * Loads the next level if possible
     * Otherwise loads the first available level
     */
    public void loadNextLevel()
    {
        // If the next level is not unlocked, play wraps to level 1. Finishing the last unlocked
        // level therefore loads level 1.
        _level++;

        // If level was not unlocked, then user finished the game
        if (!Persistent.getInstance().readLevelUnlocked(_level))
        {
            _level = 1;
        }

        loadLevel();
    }

    /**
     * Loads the previous level if possible
     * Otherwise loads the latest unlocked level
     */
    public void loadPreviousLevel()
    {
        _level--;

        // If level is not valid, load the last unlocked level by user
        if (_level < 1)
        {
            // Going back from level 1 wraps to the latest unlocked level.
            _level = Persistent.getInstance().readLatestUnlockedLevel();
        }

        loadLevel();
    }

    /**
     * Initializes all necessary data to recreate the whole game flow for the current
     * loaded level.
     * - loads map
     * - repositions camera
     * - all the data for the current world
     * - stores last level played
     */
    private void loadLevel()
    {
        // Frees the previous map and world before new ones are built. On the first load both are
        // null and nothing is disposed.
        dispose();

        // Construct data
        _map = new MapData(Globals.LEVELS_FILE_NAMES.get(_level));
        // The world is built from the map, so the map must exist first. The player body comes from
        // the map.
        _world = new WorldData(_map);

        // Update level information
        PauseScreen.getInstance().updateCollectiblesInfo();
        // Called only after the new map and world exist, so the pause screen describes the new
        // level.
        PauseScreen.getInstance().updateLevelInfo();

        // Camera operations
        _cam.centerOn(_world.getPlayer().getBody());

        // Render settings
        _sb.setProjectionMatrix(_cam.combined);

        // Save last level played for preference loadings
        Persistent.getInstance().saveLastLevelPlayed(_level);

        // Sound init
        Sounds.getInstance().play(Sounds.LEVEL_STARTED);
    }

    /**
     * Adds a Collectible on the list of collectibles to remove.
     * @param collectibleId The string referencing the Collectible body
     */
    public void addCollectibleToRemove(final String collectibleId)
    {
        _world.addCollectibleToRemove(collectibleId);
    }

    /**
     * Handles user input for the current level
     * @param deltaTime Time interval between two frames
     */
    private void handleInput(final float deltaTime)
    {
        _world.handleInput(deltaTime);
    }

    /**
     * Renders the world and map for the current level
     */
    public void render()
    {
        _map.render(_cam);
        _world.render(_cam, _sb);
    }

    /**
     * Updates the world and camera for the current level
     * @param deltaTime Time interval between two frames
     */
    private void update(final float deltaTime)
    {
        _world.update(deltaTime);
        _cam.followAndUpdate(deltaTime, _world.getPlayer().getBody());
        // Refreshed every frame because the camera may have moved in followAndUpdate.
        _sb.setProjectionMatrix(_cam.combined);
    }

    /**
     * Disposes all objects to prevent memory leaks
     */
    public void dispose()
    {
        if (_world != null) _world.dispose();
        if (_map != null) _map.dispose();
    }

    /**
     * Disposes the level and drops the singleton, so that a game started again in the same
     * process builds a new one
     */
    public static void disposeInstance()
    {
        if (_singleton != null) _singleton.dispose();
        _singleton = null;
    }

    /**
     * Handles user input, updates and renders the current level's data
     * @param deltaTime Time interval between two frames
     */
    public void updateAndRender(final float deltaTime)
    {
        // Input, then the physics step, then drawing. This order makes each drawn frame show the
        // step just taken.
        handleInput(deltaTime);
        update(deltaTime);
        render();
    }

    /**
     * Returns the level number
     * @return The level integer
     */
    public int getLevel()
    {
        return _level;
    }

    /**
     * Returns the actual amount of collectibles left to collect for the level
     * @return The amount of collectibles left to collect
     */
    public int getCollectiblesSize()
    {
        // Needs a loaded level; before the first loadLevel() call, _world and _map are null.
        return _world.getCollectiblesSize();
    }

    /**
     * Gets the total initial amount of collectibles in the current level
     * @return The level's initial amount of collectibles
     */
    public int getLevelTotalCollectiblesAmount()
    {
        return _map.getLevelTotalCollectiblesAmount();
    }
}
