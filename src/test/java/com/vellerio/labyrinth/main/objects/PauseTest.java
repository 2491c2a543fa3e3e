/*
 * Tests the pause screen's buttons, on a game started with levels 1 and 2 unlocked: resume,
 * restart, the sound toggle and the level arrows. Each test first loads its level with playLevel
 * and then opens pause through the on-screen button, as a player would.
 */
package com.vellerio.labyrinth.main.objects;

import static com.vellerio.labyrinth.main.screens.GameHarness.PLAYED;
import static com.vellerio.labyrinth.main.screens.GameHarness.isShown;
import static com.vellerio.labyrinth.main.screens.GameHarness.label;
import static com.vellerio.labyrinth.main.screens.GameHarness.level;
import static com.vellerio.labyrinth.main.screens.GameHarness.onGame;
import static com.vellerio.labyrinth.main.screens.GameHarness.playLevel;
import static com.vellerio.labyrinth.main.screens.GameHarness.savedPreferences;
import static com.vellerio.labyrinth.main.screens.GameHarness.shows;
import static com.vellerio.labyrinth.main.screens.GameHarness.tap;
import static com.vellerio.labyrinth.main.screens.GameHarness.waitFor;
import static com.vellerio.labyrinth.main.screens.GameHarness.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.screens.GameHarness;
import com.vellerio.labyrinth.main.screens.pause.PauseScreen;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Collections;

/** Levels 1 and 2 are unlocked, 2 is the latest. */
public class PauseTest {

    @BeforeClass
    public static void startWithTwoLevelsUnlocked() throws Exception {
        // returningPlayer(1, 2) saves level 1 as last played and level 2 as the latest unlocked.
        GameHarness.start(GameHarness.returningPlayer(1, 2));
    }

    private static void pause() {
        tap(Textures.PAUSE_BTN);
        // waitFor returns only after the pause screen has drawn a frame, so its buttons have been
        // laid out before they are tapped.
        waitFor(PauseScreen.class);
    }

    @Test
    public void pauseShowsTheLevelAndTheCountAndResumeReturnsToPlay() {
        playLevel(1);
        pause();
        assertTrue(isShown(PauseScreen.class));
        // The labels are padded with spaces: two on each side of the level, one on each side of
        // the count.
        assertEquals("  L 1  ", label("_levelLabel"));
        assertEquals(" 0 / 1 ", label("_collectiblesLabel"));
        tap(Textures.PLAY_BTN);
        // Resume shows play at once, inside the tap itself, with no loading screen to wait for.
        assertTrue(isShown(PlayScreen.class));
    }

    @Test
    public void restartRebuildsTheSameLevelAndReturnsToPause() {
        playLevel(2);
        pause();
        WorldData before = world();
        tap(Textures.RESTART_BTN);
        waitFor(PauseScreen.class);
        assertTrue(isShown(PauseScreen.class));
        assertEquals(2, level());
        // Restart keeps the same level and returns to pause, but builds a new WorldData.
        assertNotSame(before, world());
    }

    @Test
    public void theSoundToggleSwapsItsIconAndIsSavedAndMutedClicksAreSilent() throws Exception {
        playLevel(1);
        pause();
        PLAYED.clear();
        tap(Textures.SOUNDS_ON);
        assertFalse(onGame(() -> Sounds.getInstance().areSoundsActivated()));
        assertEquals("false", savedPreferences().getProperty("sounds_activated"));
        // The click that mutes still plays BTN_PRESS, exactly once, before the sound goes off.
        assertEquals(Collections.singletonList(Sounds.BTN_PRESS), PLAYED);

        // Muted, the click that turns the sound back on plays nothing.
        PLAYED.clear();
        tap(Textures.SOUNDS_OFF);
        assertTrue(PLAYED.isEmpty());
        assertTrue(onGame(() -> Sounds.getInstance().areSoundsActivated()));
        assertEquals("true", savedPreferences().getProperty("sounds_activated"));
        // The icon is back to SOUNDS_ON. The tap above found the button by SOUNDS_OFF, which shows
        // the icon had swapped after the first tap.
        assertTrue(shows("_soundsBtn", Textures.SOUNDS_ON));
    }

    @Test
    public void nextGoesToUnlockedLevelsOnlyAndPreviousFromLevelOneToTheLatest() {
        playLevel(1);
        pause();
        tap(Textures.NEXT_LEVEL);
        waitFor(PauseScreen.class);
        assertEquals(2, level());
        assertEquals("  L 2  ", label("_levelLabel"));

        tap(Textures.NEXT_LEVEL);
        waitFor(PauseScreen.class);
        // Next from 1 goes to 2. From 2, the latest unlocked, it goes back to 1 and does not open
        // level 3.
        assertEquals(1, level());

        tap(Textures.PREVIOUS_LEVEL);
        waitFor(PauseScreen.class);
        assertEquals(2, level());
        tap(Textures.PREVIOUS_LEVEL);
        waitFor(PauseScreen.class);
        // Previous from 1 goes to the latest unlocked level, 2, and from 2 back to 1.
        assertEquals(1, level());
    }
}
