/*
 * Checks what touching a gem and reaching a level's end do to the world, the sounds and the saved
 * preferences, then follows the screens that result. Both tests share one game, started as a
 * returning player on level 1 with only that level unlocked. placePlayerOn moves the player onto a
 * named body so contact happens without steering. PLAYED is cleared just before, so only the
 * sounds of that contact are checked.
 */
package com.vellerio.labyrinth.handlers;

import static com.vellerio.labyrinth.main.screens.GameHarness.PLAYED;
import static com.vellerio.labyrinth.main.screens.GameHarness.getField;
import static com.vellerio.labyrinth.main.screens.GameHarness.isShown;
import static com.vellerio.labyrinth.main.screens.GameHarness.label;
import static com.vellerio.labyrinth.main.screens.GameHarness.level;
import static com.vellerio.labyrinth.main.screens.GameHarness.onGame;
import static com.vellerio.labyrinth.main.screens.GameHarness.placePlayerOn;
import static com.vellerio.labyrinth.main.screens.GameHarness.playLevel;
import static com.vellerio.labyrinth.main.screens.GameHarness.savedPreferences;
import static com.vellerio.labyrinth.main.screens.GameHarness.tap;
import static com.vellerio.labyrinth.main.screens.GameHarness.until;
import static com.vellerio.labyrinth.main.screens.GameHarness.waitFor;
import static com.vellerio.labyrinth.main.screens.GameHarness.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import box2dLight.Light;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.vellerio.labyrinth.main.screens.GameHarness;
import com.vellerio.labyrinth.main.screens.levelFinished.LevelFinishedScreen;
import com.vellerio.labyrinth.main.screens.pause.PauseScreen;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Properties;

public class CollectAndFinishTest {

    @BeforeClass
    public static void startAtLevelOne() throws Exception {
        GameHarness.start(GameHarness.returningPlayer(1, 1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void touchingAGemRemovesItSavesItAndItStaysCollected() throws Exception {
        playLevel(1);
        // lightList is the live list, so its size is read through onGame each time, which makes
        // the before and after counts comparable.
        Array<Light> lights = (Array<Light>) getField(world().getRayHandler(), "lightList");
        int lightsBefore = onGame(() -> lights.size);
        PLAYED.clear();
        placePlayerOn("gem1");
        // The contact is handled on a later frame, so the test waits. The level holds one gem, so
        // a count of 0 means that gem is gone.
        until(() -> world().getCollectiblesSize() == 0);

        Array<Body> bodies = onGame(() -> {
            Array<Body> all = new Array<>();
            world().getWorld().getBodies(all);
            return all;
        });
        // No body named gem1 is left in the world, and its shine light has been removed too, so
        // the light count drops by exactly one.
        assertFalse(bodies.select(body -> "gem1".equals(body.getUserData())).iterator().hasNext());
        assertEquals(lightsBefore - 1, (int) onGame(() -> lights.size));
        assertEquals("true", savedPreferences().getProperty("level_1_gem1unlocked"));
        assertTrue(PLAYED.contains(Sounds.COLLECT_GEM));

        tap(Textures.PAUSE_BTN);
        waitFor(PauseScreen.class);
        // The pause screen shows gems collected out of the level's total: one of one.
        assertEquals(" 1 / 1 ", label("_collectiblesLabel"));

        // Replayed, the level comes back without the gem.
        tap(Textures.RESTART_BTN);
        waitFor(PauseScreen.class);
        // The rebuilt level must hold no gem, while the count still reads one of one.
        assertEquals(0, (int) onGame(() -> world().getCollectiblesSize()));
        assertEquals(" 1 / 1 ", label("_collectiblesLabel"));
    }

    @Test
    public void reachingTheEndUnlocksTheNextLevelWhoseButtonLoadsIt() throws Exception {
        playLevel(1);
        PLAYED.clear();
        placePlayerOn("end");
        waitFor(LevelFinishedScreen.class);
        assertTrue(isShown(LevelFinishedScreen.class));
        assertTrue(PLAYED.contains(Sounds.END_REACHED));
        Properties saved = savedPreferences();
        // Finishing level 1 saves level 2 as unlocked and raises latest_unlocked_level from 1 to
        // 2.
        assertEquals("true", saved.getProperty("level_2_unlocked"));
        assertEquals("2", saved.getProperty("latest_unlocked_level"));

        tap(Textures.NEXT_LEVEL);
        waitFor(PlayScreen.class);
        assertEquals(2, level());
        // The button on the finished screen loads level 2 and saves it as the last level played.
        assertEquals("2", savedPreferences().getProperty("last_level_played"));

        // Finishing level 2 unlocks 3; finishing level 1 again keeps 3 as the latest.
        placePlayerOn("end");
        waitFor(LevelFinishedScreen.class);
        assertEquals("3", savedPreferences().getProperty("latest_unlocked_level"));
        playLevel(1);
        placePlayerOn("end");
        waitFor(LevelFinishedScreen.class);
        // A finish below the latest must not lower it: level 1 would unlock 2, which is less than
        // 3, so 3 stays.
        assertEquals("3", savedPreferences().getProperty("latest_unlocked_level"));
    }
}
