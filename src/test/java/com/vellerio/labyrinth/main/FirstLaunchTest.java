/*
 * Starts the game with no saved preferences, as on a first install, and follows it from the
 * loading screen through the tutorial to play. Along the way it checks the preferences the game
 * writes.
 */
package com.vellerio.labyrinth.main;

import static com.vellerio.labyrinth.main.screens.GameHarness.isShown;
import static com.vellerio.labyrinth.main.screens.GameHarness.label;
import static com.vellerio.labyrinth.main.screens.GameHarness.level;
import static com.vellerio.labyrinth.main.screens.GameHarness.onGame;
import static com.vellerio.labyrinth.main.screens.GameHarness.savedPreferences;
import static com.vellerio.labyrinth.main.screens.GameHarness.tap;
import static com.vellerio.labyrinth.main.screens.GameHarness.waitFor;
import static com.vellerio.labyrinth.main.screens.GameHarness.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.screens.GameHarness;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;
import com.vellerio.labyrinth.main.screens.tutorial.TutorialScreen;

import org.junit.Test;

import java.util.Arrays;

public class FirstLaunchTest {

    @Test
    public void firstLaunchLoadsLevelOneBehindTheLoadingScreenThenTheTutorialLeadsToPlay() throws Exception {
        // With null, no preferences file is written before the launch.
        GameHarness.start(null);

        // "Loading..." stands for one frame, then the level is loaded and the tutorial shown.
        assertEquals(Arrays.asList("LoadingScreen", "LoadingScreen", "TutorialScreen with a level",
                "TutorialScreen with a level"), GameHarness.FIRST_FRAMES);
        // isShown also checks that the tutorial's input processor is the one libGDX calls, so the
        // tap below reaches that screen.
        assertTrue(isShown(TutorialScreen.class));
        assertEquals(onGame(() -> Globals.STRINGS.get("tut_info")), label("_info"));
        assertEquals(1, level());
        assertNotNull(world());
        // The first launch saves level 1 as last played and as unlocked before any play.
        assertEquals("1", savedPreferences().getProperty("last_level_played"));
        assertEquals("true", savedPreferences().getProperty("level_1_unlocked"));

        tap(Textures.PLAY_BTN);
        waitFor(PlayScreen.class);
        assertTrue(isShown(PlayScreen.class));
        // Leaving the tutorial through the play button saves show_tutorial as false, the value a
        // returning player's preferences carry.
        assertEquals("false", savedPreferences().getProperty("show_tutorial"));
    }
}
