/*
 * Plays the final level end to end through the game harness and checks the end screen. A returning
 * player starts on level 14 and Gdx.net is swapped for a proxy that records every URI passed to
 * openURI. Reaching the end tile must leave no level 15 unlocked. Next level then shows the end
 * screen, its thumbs-up button must open one store link, and a second next-level tap returns play
 * to level 1.
 */
package com.vellerio.labyrinth.main.screens.endGame;

import static com.vellerio.labyrinth.main.screens.GameHarness.isShown;
import static com.vellerio.labyrinth.main.screens.GameHarness.label;
import static com.vellerio.labyrinth.main.screens.GameHarness.level;
import static com.vellerio.labyrinth.main.screens.GameHarness.onGame;
import static com.vellerio.labyrinth.main.screens.GameHarness.placePlayerOn;
import static com.vellerio.labyrinth.main.screens.GameHarness.savedPreferences;
import static com.vellerio.labyrinth.main.screens.GameHarness.tap;
import static com.vellerio.labyrinth.main.screens.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.Globals;
import com.vellerio.labyrinth.main.screens.GameHarness;
import com.vellerio.labyrinth.main.screens.levelFinished.LevelFinishedScreen;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class EndGameTest {

    @Test
    public void finishingTheLastLevelShowsTheEndScreenWhoseButtonsOpenTheStoreAndStartAgain() throws Exception {
        GameHarness.start(GameHarness.returningPlayer(14, 14));
        // A thread-safe list, because the proxy adds to it from whichever thread calls Gdx.net
        // while the test thread reads it.
        List<Object> opened = new CopyOnWriteArrayList<>();
        onGame(() -> {
            // Set inside onGame so the swap is made on the game side before any button can open a
            // link.
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
                    (proxy, method, args) -> method.getName().equals("openURI") && opened.add(args[0]));
        });
        assertEquals(14, level());

        placePlayerOn("end");
        waitFor(LevelFinishedScreen.class);
        Properties saved = savedPreferences();
        // Level 14 is the last, so finishing it unlocks nothing further and the latest unlocked
        // level stays "14".
        assertNull(saved.getProperty("level_15_unlocked"));
        assertEquals("14", saved.getProperty("latest_unlocked_level"));

        tap(Textures.NEXT_LEVEL);
        assertTrue(isShown(EndGameScreen.class));
        assertEquals(onGame(() -> Globals.STRINGS.get("end_info")), label("_info"));
        tap(Textures.THUMBS_UP);
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).toString().startsWith("https://play.google.com/store/apps/"));

        tap(Textures.NEXT_LEVEL);
        waitFor(PlayScreen.class);
        assertTrue(isShown(PlayScreen.class));
        // Starting again goes back to the first level.
        assertEquals(1, level());
    }
}
