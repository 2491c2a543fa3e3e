package com.vellerio.labyrinth.main;

import static com.vellerio.labyrinth.main.screens.GameHarness.onGame;
import static com.vellerio.labyrinth.main.screens.GameHarness.tap;
import static com.vellerio.labyrinth.main.screens.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.graphics.Texture;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.screens.GameHarness;
import com.vellerio.labyrinth.main.screens.pause.PauseScreen;

import org.junit.Test;

public class ExitTest {

    @Test
    public void closingTheGameDisposesEverythingWithoutError() throws Throwable {
        GameHarness.start(GameHarness.returningPlayer(1, 1));
        tap(Textures.PAUSE_BTN);
        waitFor(PauseScreen.class);
        Texture atlas = onGame(() -> Textures.getInstance().getTextureRegion(Textures.PLAYER).getTexture());
        assertNotEquals(0, atlas.getTextureObjectHandle());

        GameHarness.exit();
        assertEquals(0, atlas.getTextureObjectHandle());
    }
}
