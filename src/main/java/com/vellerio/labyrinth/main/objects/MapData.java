package com.vellerio.labyrinth.main.objects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.Map;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.vellerio.labyrinth.handlers.B2DVars;

/**
 * This class holds a level map and all information of it:
 *  - map layers
 *  - level rendering
 */
public final class MapData
{
    // Loaded tile map (map layers in this particular case are:
    // floor tiles, walls tiles, collectibles objects, player object)
    private final TiledMap _tileMap;

    // Used to render the whole tile map
    private final OrthogonalTiledMapRenderer _tmr;

    /**
     * Constructor that initializes a map according to a file name
     * @param fileName The file name (and path according to assets/ folder) of the map
     */
    MapData(final String fileName)
    {
        _tileMap = new TmxMapLoader().load(fileName);
        // A unit scale of one pixel in meters draws tiles in world meters. This makes the map line
        // up with Box2D bodies and the camera, which both use meters.
        _tmr = new OrthogonalTiledMapRenderer(_tileMap, B2DVars.pixelsToMeters(1.0f));
    }

    /**
     * Renders a camera view for the current level map
     * @param camera The camera used to render the view
     */
    public void render(final OrthographicCamera camera)
    {
        // setView must come before render so the tiles are drawn with this frame's camera matrix
        // and bounds.
        _tmr.setView(camera);
        _tmr.render();
    }

    /**
     * Disposes the level map and its renderer
     */
    public void dispose()
    {
        if (_tileMap != null) _tileMap.dispose();
        if (_tmr != null) _tmr.dispose();
    }

    /**
     * Returns the level map
     * @return The map
     */
    public Map getMap()
    {
        return _tileMap;
    }

    /**
     * Gets the total initial amount of collectibles for the level
     * @return The level's initial amount of collectibles
     */
    public int getLevelTotalCollectiblesAmount()
    {
        // Counted from the map layer rather than the world, so the value stays the level's initial
        // total after pickups. A map without a "collectibles" layer counts as 0.
        final MapLayer collectiblesLayer = _tileMap.getLayers().get("collectibles");
        return (collectiblesLayer != null)
                ? collectiblesLayer.getObjects().getCount()
                : 0;
    }
}
