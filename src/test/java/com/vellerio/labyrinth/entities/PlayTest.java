/*
 * Drives level 1 to check touch steering, collisions with the wall and a movable box, and the
 * lights that make the maze visible. One game is started for the whole class, and each test first
 * reloads level 1 with playLevel. Every read of game state goes through onGame, so it runs on the
 * game's thread between frames.
 */
package com.vellerio.labyrinth.entities;

import static com.vellerio.labyrinth.main.screens.GameHarness.frames;
import static com.vellerio.labyrinth.main.screens.GameHarness.getField;
import static com.vellerio.labyrinth.main.screens.GameHarness.onGame;
import static com.vellerio.labyrinth.main.screens.GameHarness.playFor;
import static com.vellerio.labyrinth.main.screens.GameHarness.playLevel;
import static com.vellerio.labyrinth.main.screens.GameHarness.player;
import static com.vellerio.labyrinth.main.screens.GameHarness.press;
import static com.vellerio.labyrinth.main.screens.GameHarness.release;
import static com.vellerio.labyrinth.main.screens.GameHarness.until;
import static com.vellerio.labyrinth.main.screens.GameHarness.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import box2dLight.ConeLight;
import box2dLight.Light;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.vellerio.labyrinth.main.MainGame;
import com.vellerio.labyrinth.main.objects.GameData;
import com.vellerio.labyrinth.main.screens.GameHarness;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Level 1: the player starts at (1.92, 4.48) m in a corridor running right to a box at 4.48 m; the
 * wall on its left is at 1.28 m.
 */
public class PlayTest {

    @BeforeClass
    public static void startAtLevelOne() throws Exception {
        // returningPlayer(1, 1) saves level 1 as last played and as the only level unlocked, with
        // the tutorial off, so the game opens straight on level 1.
        GameHarness.start(GameHarness.returningPlayer(1, 1));
    }

    private static float speed() {
        // Reads the player's private _speed by reflection, on the game's thread, so the value
        // belongs to a finished frame.
        return onGame(() -> (Float) getField(GameHarness.world().getPlayer(), "_speed"));
    }

    private static Vector2 position(Body body) {
        // Copies the position because the Body returns a vector it reuses, which later frames
        // would overwrite.
        return onGame(() -> body.getPosition().cpy());
    }

    @Test
    public void holdingATouchSteersFromTheScreenCentreAndLettingGoSlowsDown() {
        playLevel(1);
        // (1040, 360) is 400 pixels right of the 1280x720 window's centre (640, 360), at the same
        // height, so the direction is straight right, angle 0.
        press(1040, 360);
        frames(1);
        float early = speed();
        // One frame after the press, the speed lies strictly between 0 and 4: it ramps up rather
        // than jumping to its top.
        assertTrue(early > 0 && early < 4);
        // Compares with exactly 4f, so the ramp must end on that value and not pass it.
        until(() -> speed() == 4f);
        Vector2 velocity = onGame(() -> player().getLinearVelocity().cpy());
        assertEquals(0, velocity.angleRad(), 0.01f);
        assertEquals(0, onGame(() -> player().getAngle()), 0.01f);

        release();
        // After the finger lifts, _speed must reach exactly 0, and then the body must slow below
        // 0.01 m/s.
        until(() -> speed() == 0f);
        until(() -> player().getLinearVelocity().len() < 0.01f);

        // The camera has followed the player away from the start.
        OrthographicCamera camera = onGame(() -> (OrthographicCamera) getField(GameData.getInstance(), "_cam"));
        // Waits for the camera to settle within 0.05 of the player. An x above 2.5 is past the
        // 1.92 start, which shows the camera moved with the player.
        until(() -> camera.position.dst(player().getPosition().x, player().getPosition().y, 0) < 0.05f);
        assertTrue(onGame(() -> camera.position.x) > 2.5f);

        // A touch left of the centre turns the player round.
        press(240, 360);
        // (240, 360) is 400 pixels left of centre, so the direction is straight left. Two frames
        // let the turn happen before release.
        frames(2);
        release();
        // The angle may be +π or -π depending on the way the player turned, so the absolute value
        // is compared.
        assertEquals(MathUtils.PI, Math.abs(onGame(() -> player().getAngle())), 0.01f);
        assertTrue(onGame(() -> player().getLinearVelocity().x) < 0);
    }

    @Test
    public void wallsStopThePlayerAndBoxesGiveWay() {
        playLevel(1);
        press(240, 360);
        playFor(1);
        float x = position(player()).x;
        // One second of pushing left must stop the player against the wall at 1.28. The lower
        // bound 1.28 + 0.3 - 0.02 = 1.56 leaves 0.3 beside the wall with 0.02 slack, and the upper
        // bound 1.7 proves the player moved left from 1.92.
        assertTrue("x = " + x, x >= 1.28f + 0.3f - 0.02f && x < 1.7f);

        // The level's first obstacle is taken as the box, and its start x is checked before it is
        // pushed.
        Body box = onGame(() -> ((Array<Obstacle>) getField(world(), "_obstacles")).first().getBody());
        assertEquals(4.48f, position(box).x, 0.01f);
        press(1040, 360);
        // Two seconds of pushing right must carry the box past 5 m, with the player still behind
        // it.
        playFor(2);
        release();
        assertTrue(position(box).x > 5f);
        assertTrue(position(player()).x < position(box).x);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLightsOfThePlayerTheMapAndTheGemsLightTheDarkMaze() {
        playLevel(1);
        frames(2);
        RayHandler rayHandler = world().getRayHandler();
        // The live lightList is copied on the game's thread, so later frames cannot change the
        // list the loop walks.
        Array<Light> lights = onGame(() -> new Array<>((Array<Light>) getField(rayHandler, "lightList")));
        assertEquals(5, lights.size);
        Body player = player();
        int onPlayer = 0;
        int xray = 0;
        int shines = 0;
        // The five lights fall into three groups by their body. Two are on the player and are not
        // x-ray. One is on the single gem and has the shine colour. Two have no body and are
        // x-ray: 2 + 1 + 2 = 5.
        for (Light light : lights) {
            if (light.getBody() == player) {
                onPlayer++;
                assertFalse(light.isXray());
            } else if (light.getBody() != null) {
                assertEquals(Collectible.SHINE_COLOR, light.getColor());
                shines++;
            } else {
                assertTrue(light.isXray());
                xray++;
            }
        }
        assertEquals(2, onPlayer);
        assertEquals(2, xray);
        assertEquals(1, shines);
        // The first ConeLight in the list must be one of the player's two lights.
        assertTrue(lights.select(light -> light instanceof ConeLight).iterator().next().getBody() == player);

        // In a drawn frame the floor beside the player is lit, the ambient light is black.
        assertEquals(0f, onGame(() -> ((Color) getField(rayHandler, "ambientLight")).a), 0f);
        // Renders a frame on the game's thread and reads the pixel at (740, 360), 100 pixels right
        // of centre, within the same runnable, before the loop moves on.
        int lit = onGame(() -> {
            MainGame.getInstance().render();
            Pixmap frame = Pixmap.createFromFrameBuffer(0, 0, 1280, 720);
            int pixel = frame.getPixel(740, 360);
            frame.dispose();
            return pixel;
        });
        Color color = new Color(lit);
        // With the ambient light at alpha 0, an RGB sum above 0.6 has to come from the lights.
        assertTrue(color.toString(), color.r + color.g + color.b > 0.6f);
    }
}
