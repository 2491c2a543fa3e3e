/*
 * Turns objects from a tiled map's named layers into Box2D bodies and box2dLight lights.
 * buildBodies runs in order: wall chains, the finish sensor, movable obstacles, static lights,
 * then collectibles not yet unlocked for the current level. createPlayer is a separate entry point
 * for the player's body and its two lights. Pixel positions are converted to meters before
 * reaching Box2D. The walls, obstacles, lights and collectibles layers are skipped when absent;
 * playerInfo must exist with objects named start and end.
 */
package com.vellerio.labyrinth.utils;

import box2dLight.ConeLight;
import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.Map;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.vellerio.labyrinth.entities.Collectible;
import com.vellerio.labyrinth.entities.Player;
import com.vellerio.labyrinth.handlers.B2DVars;
import com.vellerio.labyrinth.handlers.Persistent;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.objects.GameData;
import com.vellerio.labyrinth.main.objects.MapData;
import com.vellerio.labyrinth.main.objects.WorldData;

public class MapBodiesBuilder {

    public static void buildBodies(MapData mapData, WorldData worldData) {
        createWalls(mapData.getMap(), worldData.getWorld());
        createFinishPoint(mapData.getMap(), worldData);
        createObstacles(mapData.getMap(), worldData);
        createLights(mapData.getMap(), worldData);
        createCollectibles(mapData.getMap(), worldData);
    }

    private static void createCollectibles(Map map, WorldData worldData) {
        MapLayer layer = map.getLayers().get("collectibles");

        if (layer != null) {
            MapObjects objects = layer.getObjects();

            for (int i = 0; i < objects.getCount(); ++i) {
                MapObject object = objects.get(i);
                String name = object.getName();

                // An already unlocked collectible gets no body, so a collected item stays gone on
                // later plays of the level. The lookup uses the object's map name.
                if (!Persistent.getInstance().readCollectibleUnlocked(name, GameData.getInstance().getLevel())) {
                    BodyDef bodyDef = new BodyDef();
                    // Uses the object's x and y properties directly, unlike obstacles and the
                    // finish, which add half their size to reach the shape's centre.
                    bodyDef.position.set(
                            B2DVars.pixelsToMeters((float) object.getProperties().get("x")),
                            B2DVars.pixelsToMeters((float) object.getProperties().get("y"))
                    );
                    bodyDef.type = BodyDef.BodyType.StaticBody;
                    Body body = worldData.getWorld().createBody(bodyDef);

                    CircleShape shape = new CircleShape();
                    shape.setRadius(Collectible.RADIUS);

                    FixtureDef fixDef = new FixtureDef();
                    fixDef.shape = shape;
                    // The sensor reports contacts without a collision response, so touching it
                    // does not block the player.
                    fixDef.isSensor = true;
                    fixDef.filter.categoryBits = B2DVars.BIT_COLLECTIBLE;
                    fixDef.filter.maskBits = B2DVars.MASK_COLLECTIBLE;

                    // The fixture holds the collectible texture key; the body holds the map name
                    // used for the unlock lookup above.
                    body.createFixture(fixDef).setUserData(Textures.COLLECTIBLE);
                    body.setUserData(name);

                    PointLight shine = LightBuilder.createPointLight(
                            worldData.getRayHandler(),
                            body,
                            Collectible.SHINE_COLOR,
                            Collectible.SHINE_DISTANCE
                    );
                    // Turns x-ray back on after LightBuilder disabled it, so the shine passes
                    // through bodies instead of being shadowed.
                    shine.setXray(true);

                    worldData.addCollectible(new Collectible(body, shine));

                    // Box2D copies the shape into the fixture, so the native shape can be freed
                    // once the fixture exists. Each builder here relies on this.
                    shape.dispose();
                }
            }
        }
    }

    private static void createObstacles(Map map, WorldData worldData) {
        MapLayer layer = map.getLayers().get("obstacles");

        if (layer != null) {
            MapObjects objects = layer.getObjects();

            for (int i = 0; i < objects.getCount(); ++i) {
                // Every object in this layer must be a rectangle; any other kind throws
                // ClassCastException.
                RectangleMapObject object = (RectangleMapObject) objects.get(i);
                Rectangle rectangle = object.getRectangle();

                BodyDef bodyDef = new BodyDef();
                // Rectangle x and y give a corner, while a Box2D body sits at its centre, so half
                // the size is added. For example, a 64×32 rectangle at (100, 200) gives pixel
                // (132, 216) before conversion.
                bodyDef.position.set(
                        B2DVars.pixelsToMeters(rectangle.x + rectangle.width / 2),
                        B2DVars.pixelsToMeters(rectangle.y + rectangle.height / 2)
                );
                bodyDef.type = BodyDef.BodyType.DynamicBody;
                // High damping makes pushed obstacles slow down quickly and stop turning.
                bodyDef.linearDamping = 10.0f;
                bodyDef.angularDamping = 10.0f;
                Body body = worldData.getWorld().createBody(bodyDef);

                FixtureDef fixDef = new FixtureDef();
                PolygonShape shape = new PolygonShape();
                // setAsBox takes half extents, so the halved width and height give a box of the
                // full rectangle size.
                shape.setAsBox(
                        B2DVars.pixelsToMeters(rectangle.width / 2),
                        B2DVars.pixelsToMeters(rectangle.height / 2)
                );

                fixDef.shape = shape;
                // Density 5 against the player's 1 makes obstacles five times heavier per area.
                fixDef.density = 5;
                fixDef.restitution = 0;
                fixDef.filter.categoryBits = B2DVars.BIT_OBSTACLE;
                fixDef.filter.maskBits = B2DVars.MASK_OBSTACLE;

                body.createFixture(fixDef).setUserData("obstacle");

                worldData.createObstacle(
                        body,
                        B2DVars.pixelsToMeters(rectangle.width),
                        B2DVars.pixelsToMeters(rectangle.height)
                );

                shape.dispose();
            }
        }
    }

    private static void createFinishPoint(Map map, WorldData worldData) {
        MapLayer layer = map.getLayers().get("playerInfo");
        // There is no null check here: a missing playerInfo layer throws NullPointerException.
        MapObjects objects = layer.getObjects();

        // The end marker must be an ellipse named end. The radius is half its width, so the
        // ellipse height only shifts the centre.
        EllipseMapObject object = (EllipseMapObject) objects.get("end");
        Ellipse ellipse = object.getEllipse();

        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(B2DVars.pixelsToMeters(ellipse.x + ellipse.width / 2),
                B2DVars.pixelsToMeters(ellipse.y + ellipse.height / 2));
        bodyDef.type = BodyDef.BodyType.StaticBody;

        CircleShape shape = new CircleShape();
        shape.setRadius(B2DVars.pixelsToMeters(ellipse.width / 2));

        FixtureDef fixDef = new FixtureDef();
        fixDef.shape = shape;
        fixDef.isSensor = true;
        fixDef.filter.categoryBits = B2DVars.BIT_FINISH_POINT;
        fixDef.filter.maskBits = B2DVars.MASK_FINISH_POINT;

        worldData.getWorld().createBody(bodyDef).createFixture(fixDef).setUserData("end");

        shape.dispose();
    }

    public static Body createPlayer(Map map, WorldData worldData) {
        MapLayer layer = map.getLayers().get("playerInfo");
        MapObjects objects = layer.getObjects();
        // The start object's x, y and rotation properties set the spawn point and facing. Each
        // must be present, since unboxing a missing one throws.
        MapObject object = objects.get("start");

        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(
                B2DVars.pixelsToMeters((float) object.getProperties().get("x")),
                B2DVars.pixelsToMeters((float) object.getProperties().get("y"))
        );
        // The rotation is stored in degrees and Box2D needs radians; for example, 90 becomes about
        // 1.571.
        bodyDef.angle = (float) object.getProperties().get("rotation") * MathUtils.degreesToRadians;
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Damping slows the player when no force acts; zero friction below lets it slide along
        // walls instead of sticking.
        bodyDef.linearDamping = 8;
        bodyDef.angularDamping = 10.0f;

        Body body = worldData.getWorld().createBody(bodyDef);

        CircleShape shape = new CircleShape();
        shape.setRadius(Player.RADIUS);

        FixtureDef fixDef = new FixtureDef();
        fixDef.shape = shape;
        fixDef.density = 1;
        fixDef.friction = 0;
        fixDef.filter.categoryBits = B2DVars.BIT_PLAYER;
        fixDef.filter.maskBits = B2DVars.MASK_PLAYER;

        body.createFixture(fixDef).setUserData(Textures.PLAYER);

        // The cone starts at direction 0 relative to the body. Being attached, it turns with the
        // body's angle.
        ConeLight flashlight = LightBuilder.createConeLight(
                worldData.getRayHandler(),
                body,
                Player.FLASHLIGHT_COLOR,
                Player.FLASHLIGHT_DISTANCE,
                0,
                Player.FLASHLIGHT_CONE_ANGLE
        );

        flashlight.setSoftnessLength(1.0f);
        // Both player lights use the BIT_PLAYER_LIGHTS category, group 0 and the matching mask, so
        // only fixtures that mask allows stop their rays.
        flashlight.setContactFilter(
                B2DVars.BIT_PLAYER_LIGHTS,
                (short) 0,
                B2DVars.MASK_PLAYER_LIGHTS
        );

        PointLight selfLight = LightBuilder.createPointLight(
                worldData.getRayHandler(),
                body,
                Player.SELF_LIGHT_COLOR,
                Player.SELF_LIGHT_DISTANCE
        );

        selfLight.setContactFilter(
                B2DVars.BIT_PLAYER_LIGHTS,
                (short) 0,
                B2DVars.MASK_PLAYER_LIGHTS
        );
        selfLight.setSoftnessLength(2.5f);

        shape.dispose();

        // Only the body is returned; the flashlight and self light stay attached to it but are not
        // handed back.
        return body;
    }

    private static void createLights(Map map, WorldData worldData) {
        MapLayer layer = map.getLayers().get("lights");

        if (layer != null) {
            MapObjects objects = layer.getObjects();

            for (int i = 0; i < objects.getCount(); ++i) {
                MapObject object = objects.get(i);

                // Each light object needs x, y, color and distance properties. Position and
                // distance are converted to meters; color is cast straight to Color, so the map
                // must already hold a Color value there.
                float x = B2DVars.pixelsToMeters((float) object.getProperties().get("x"));
                float y = B2DVars.pixelsToMeters((float) object.getProperties().get("y"));
                Color color = (Color) object.getProperties().get("color");
                float distance = B2DVars.pixelsToMeters((float) object.getProperties().get("distance"));

                worldData.addWorldLight(x, y, color, distance);
            }
        }
    }

    private static void createWalls(Map map, World world) {
        MapLayer layer = map.getLayers().get("walls");

        if (layer != null) {
            MapObjects objects = layer.getObjects();

            for (int i = 0; i < objects.getCount(); ++i) {
                // Every wall object must be a polyline; any other shape fails the cast.
                PolylineMapObject object = (PolylineMapObject) objects.get(i);
                ChainShape shape = getChainShape(object);

                BodyDef bodyDef = new BodyDef();
                // The body stays at the origin, so the chain vertices act as absolute world
                // coordinates.
                bodyDef.type = BodyDef.BodyType.StaticBody;
                Body body = world.createBody(bodyDef);

                FixtureDef fixDef = new FixtureDef();
                fixDef.shape = shape;
                fixDef.filter.categoryBits = B2DVars.BIT_WALL;
                fixDef.filter.maskBits = B2DVars.MASK_WALL;

                body.createFixture(fixDef).setUserData("wall");
                shape.dispose();
            }
        }
    }

    private static ChainShape getChainShape(PolylineMapObject object) {
        // Transformed vertices already include the object's position, giving map coordinates as a
        // flat x,y array.
        float[] vertices = object.getPolyline().getTransformedVertices();
        // A flat array of 2n floats becomes n points; for example, [0,0, 64,0, 64,32] gives three
        // vertices.
        Vector2[] worldVertices = new Vector2[vertices.length / 2];

        for (int j = 0; j < vertices.length / 2; ++j) {
            worldVertices[j] = new Vector2();
            worldVertices[j].x = B2DVars.pixelsToMeters(vertices[j * 2]);
            worldVertices[j].y = B2DVars.pixelsToMeters(vertices[j * 2 + 1]);
        }

        ChainShape shape = new ChainShape();
        // createChain builds an open chain, so the first and last points are joined only if the
        // polyline repeats its start.
        shape.createChain(worldVertices);
        return shape;
    }
}
