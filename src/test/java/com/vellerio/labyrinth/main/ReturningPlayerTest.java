/*
 * Launches with the saved preferences of a player on level 3 who has turned sound off and
 * collected that level's gem. It checks that the game opens straight on the play screen with all
 * of that restored.
 */
package com.vellerio.labyrinth.main;

import static com.vellerio.labyrinth.main.screens.GameHarness.isShown;
import static com.vellerio.labyrinth.main.screens.GameHarness.label;
import static com.vellerio.labyrinth.main.screens.GameHarness.level;
import static com.vellerio.labyrinth.main.screens.GameHarness.onGame;
import static com.vellerio.labyrinth.main.screens.GameHarness.shows;
import static com.vellerio.labyrinth.main.screens.GameHarness.tap;
import static com.vellerio.labyrinth.main.screens.GameHarness.waitFor;
import static com.vellerio.labyrinth.main.screens.GameHarness.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.screens.GameHarness;
import com.vellerio.labyrinth.main.screens.pause.PauseScreen;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;

import org.junit.Test;

import java.util.Arrays;
import java.util.Properties;

public class ReturningPlayerTest {

    @Test
    public void aLaterLaunchLoadsTheLastLevelPlayedWithWhatWasSaved() throws Exception {
        // Level 3 is both the last played and the latest unlocked. The gem flag uses the same
        // level_N_gem1unlocked key the game writes when a gem is collected.
        Properties saved = GameHarness.returningPlayer(3, 3);
        saved.setProperty("sounds_activated", "false");
        saved.setProperty("level_3_gem1unlocked", "true");
        GameHarness.start(saved);

        // Two loading frames come first, then play. There is no tutorial because show_tutorial is
        // false.
        assertEquals(Arrays.asList("LoadingScreen", "LoadingScreen", "PlayScreen with a level",
                "PlayScreen with a level"), GameHarness.FIRST_FRAMES);
        assertTrue(isShown(PlayScreen.class));
        assertEquals(3, level());
        // The collected gem is not placed again: the world holds no collectible.
        assertEquals(0, (int) onGame(() -> world().getCollectiblesSize()));
        assertFalse(onGame(() -> Sounds.getInstance().areSoundsActivated()));

        tap(Textures.PAUSE_BTN);
        waitFor(PauseScreen.class);
        // The count still includes the gem collected earlier: one of one.
        assertEquals(" 1 / 1 ", label("_collectiblesLabel"));
        assertTrue(shows("_soundsBtn", Textures.SOUNDS_OFF));
        // With sound off, nothing has been recorded, even though the harness records sounds from
        // the first frame on.
        assertTrue(GameHarness.PLAYED.isEmpty());
    }
}
