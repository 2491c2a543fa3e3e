package com.vellerio.labyrinth.main.objects;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.vellerio.labyrinth.entities.Collectible;
import com.vellerio.labyrinth.entities.Obstacle;
import com.vellerio.labyrinth.entities.Player;
import com.vellerio.labyrinth.handlers.GameContactListener;
import com.vellerio.labyrinth.handlers.Persistent;
import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.main.screens.pause.PauseScreen;
import com.vellerio.labyrinth.utils.LightBuilder;
import com.vellerio.labyrinth.utils.MapBodiesBuilder;

import java.util.HashMap;

/**
 * This class stores and manages all the data used by Box2D;
 * Rendering all objects managed by Box2D as well (light included)
 */
public final class WorldData
{
    // Box2D world
    private final World _world;

    // Used to simulate shadows and lights
    private final RayHandler _rayHandler;

    // Rendered physics using shapes
    private Box2DDebugRenderer _b2dr;

    // Obstacles held by Box2D world
    private final Array<Obstacle> _obstacles;

    // Collectibles held by Box2D world
    private final HashMap<String, Collectible> _collectibles;

    // Array of Collectible user data which are to remove in the game
    private final Array<String> _collectiblesToRemove;

    // Moving character held by Box2D world
    private final Player _player;

    /**
     * Constructor that initializes a Box2D world
     * @param map The map the world will be constructed upon
     */
    WorldData(final MapData map)
    {
        // World initialization
        // Zero gravity means bodies move only through applied forces. The true flag lets resting
        // bodies sleep.
        _world = new World(new Vector2(0, 0), true);

        // Collision handling
        _world.setContactListener(new GameContactListener());

        // Ray handling
        _rayHandler = new RayHandler(_world);
        // With zero ambient light, everything outside the point lights is fully dark.
        _rayHandler.setAmbientLight(0.0f);

        // Entities management
        _obstacles = new Array<Obstacle>();
        _collectibles = new HashMap<String, Collectible>();
        _collectiblesToRemove = new Array<String>();

        // Physics bodies initializations
        MapBodiesBuilder.buildBodies(map, this);

        // Construct the playable character based on the map properties
        final Body playerBody = MapBodiesBuilder.createPlayer(map.getMap(), this);
        _player = new Player(playerBody);
    }

    /**
     * Adds a point light to the game world
     * @param pixelX    The x position of the light in pixels
     * @param pixelY    The y position of the light in pixels
     * @param color     The color of the light
     * @param distance  The distance the light will spread for
     */
    public void addWorldLight(final float pixelX, final float pixelY, final Color color, final float distance)
    {
        // Xray lights pass through bodies, so they light the area but cast no shadows.
        LightBuilder.createPointLight(_rayHandler, pixelX, pixelY, color, distance).setXray(true);
    }

    /**
     * Adds a Collectible on the list of collectibles to remove.
     * @param collectibleId The string referencing the Collectible body
     */
    public void addCollectibleToRemove(final String collectibleId)
    {
        // Only queues the id. The body is destroyed later in update(), after the world step has
        // ended.
        _collectiblesToRemove.add(collectibleId);
    }

    /**
     * Adds a Collectible to the collectibles HashMap for the world
     * @param collectible The new Collectible added
     */
    public void addCollectible(final Collectible collectible)
    {
        // The key is the body's user data, which must be a String. The same id is later passed to
        // addCollectibleToRemove. A second collectible with an equal id replaces the first in the
        // map.
        _collectibles.put((String) collectible.getBody().getUserData(), collectible);
    }

    /**
     * Creates an Obstacle and adds it to the list of Obstacles in the game
     * @param body      The physical body of the collision rectangle
     * @param width     The width of the object to be rendered
     * @param height    The height of the object to be rendered
     */
    public void createObstacle(final Body body, final float width, final float height)
    {
        _obstacles.add(new Obstacle(body, width, height));
    }

    /**
     * Makes the Player handle user input
     * @param deltaTime Time interval between two frames
     */
    public void handleInput(final float deltaTime)
    {
        _player.handleInput(deltaTime);
    }

    /**
     * Updates positions of all entities in the current game world
     * @param deltaTime Time interval between two frames
     */
    public void update(final float deltaTime)
    {
        // Uses one velocity iteration and one position iteration per step, with the variable frame
        // time as the step length.
        _world.step(deltaTime, 1, 1);

        for (final Collectible collectible : _collectibles.values())
        {
            collectible.update(deltaTime);
        }

        // Collectibles should be removed in a safe loop, meaning when Box2D's world is not locked
        if (_collectiblesToRemove.size > 0)
        {
            // Runs after step(), when the world is no longer locked, so bodies can be destroyed.
            removeCollectibles();
        }
    }

    /**
     * Removes the collectible bodies of collectible ids mapped in a list
     * and then resets the array for future collisions
     */
    private void removeCollectibles()
    {
        for (int i = 0; i < _collectiblesToRemove.size; i++)
        {
            final String collectibleId = _collectiblesToRemove.get(i);
            // The body is fetched before its map entry is removed. The body is destroyed only
            // after its light is removed.
            final Body body = _collectibles.get(collectibleId).getBody();
            _collectibles.get(collectibleId).getLight().remove();
            _collectibles.remove(collectibleId);
            _world.destroyBody(body);

            // Save collectible in Preferences
            Persistent.getInstance().saveCollectibleUnlocked(collectibleId);
            // Saving and the sound happen once per collected id. The pause screen is updated once,
            // after the loop.
            Sounds.getInstance().play(Sounds.COLLECT_GEM);
        }

        // Update PauseScreen collectibles info
        PauseScreen.getInstance().updateCollectiblesInfo();

        // Reset values
        _collectiblesToRemove.clear();
    }

    /**
     * Gets the Box2D world
     * @return The Box2D world
     */
    public World getWorld()
    {
        return _world;
    }

    /**
     * Gets the Player attached to the Box2D world
     * @return The Player attached to the Box2D world
     */
    public Player getPlayer()
    {
        return _player;
    }

    /**
     * Renders all game entities based on their current stage on the world;
     * Renders all lights using an attached rayHandler;
     * Each step of physics simulation (according to deltaTime) update function
     * should be followed by render function
     * @param camera The camera used to render the world
     * @param batch The Batch the world will be drawn upon
     */
    public void render(final OrthographicCamera camera, final SpriteBatch batch)
    {
        // Draw order is collectibles, then obstacles, then the player on top.
        batch.begin();
        for (final Collectible collectible : _collectibles.values())
        {
            collectible.render(batch);
        }
        for (int i = 0; i < _obstacles.size; i++)
        {
            _obstacles.get(i).render(batch);
        }
        _player.render(batch);
        batch.end();
        // Lights are drawn after batch.end(), on top of all sprites. The camera matrix is set
        // every frame so the lights follow the view.
        if (_rayHandler != null)
        {
            _rayHandler.setCombinedMatrix(camera);
            _rayHandler.updateAndRender();
        }
    }

    /**
     * Disposes the whole Box2D world to prevent memory leaks
     */
    public void dispose()
    {
        if (_world != null) _world.dispose();
        if (_rayHandler != null) _rayHandler.dispose();
    }

    /**
     * Gets the ray handler attached to the current world
     * @return The ray handler
     */
    public RayHandler getRayHandler()
    {
        return _rayHandler;
    }

    /**
     * Returns the actual amount of collectibles left to collect for the current level
     * @return The amount of collectibles left to collect
     */
    public int getCollectiblesSize()
    {
        return _collectibles.size();
    }
}
