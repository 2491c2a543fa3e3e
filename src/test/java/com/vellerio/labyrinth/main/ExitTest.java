/*
 * Ends a running game and starts a new one in the same JVM, where static singletons survive just
 * as they do in a process Android keeps. It checks that ending frees the GL textures, that the
 * next launch loads a fresh atlas and a fresh font, and that the world is built again with its
 * gem.
 */
package com.vellerio.labyrinth.main;

import static com.vellerio.labyrinth.main.screens.GameHarness.frames;
import static com.vellerio.labyrinth.main.screens.GameHarness.onGame;
import static com.vellerio.labyrinth.main.screens.GameHarness.tap;
import static com.vellerio.labyrinth.main.screens.GameHarness.ui;
import static com.vellerio.labyrinth.main.screens.GameHarness.waitFor;
import static com.vellerio.labyrinth.main.screens.GameHarness.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.screens.GameHarness;
import com.vellerio.labyrinth.main.screens.pause.PauseScreen;

import org.junit.Test;

public class ExitTest {

    private static Texture atlas() {
        // Returns the GL texture behind the PLAYER region. libGDX sets its handle to 0 once the
        // texture is disposed.
        return onGame(() -> Textures.getInstance().getTextureRegion(Textures.PLAYER).getTexture());
    }

    private static Texture font() {
        // The font is reached through the pause screen's level label, which is why each launch
        // taps pause before calling this.
        return onGame(() -> ((Label) GameHarness.getField(ui(), "_levelLabel")).getStyle().font.getRegion().getTexture());
    }

    @Test
    public void closingTheGameDisposesEverythingAndALaunchInTheSameProcessLoadsAgain() throws Throwable {
        GameHarness.start(GameHarness.returningPlayer(1, 1));
        tap(Textures.PAUSE_BTN);
        waitFor(PauseScreen.class);
        Texture atlas = atlas();
        Texture font = font();
        assertNotEquals(0, atlas.getTextureObjectHandle());

        GameHarness.exit();
        // exit joins the game thread, so dispose has already run and the old atlas handle must be
        // 0.
        assertEquals(0, atlas.getTextureObjectHandle());

        GameHarness.start(GameHarness.returningPlayer(1, 1));
        assertNotEquals(0, atlas().getTextureObjectHandle());
        frames(30);
        // The new launch must build its world again with the level's one gem.
        assertEquals(1, (int) onGame(() -> world().getCollectiblesSize()));
        tap(Textures.PAUSE_BTN);
        waitFor(PauseScreen.class);
        // A different font object shows that the font was loaded again rather than kept after its
        // dispose.
        assertNotSame(font, font());
        GameHarness.exit();
    }
}
