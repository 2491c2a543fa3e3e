/*
 * Lazily created single play screen; each frame advances and draws the game state first, then
 * draws the UI over it.
 */
package com.vellerio.labyrinth.main.screens.play;

import com.badlogic.gdx.InputMultiplexer;
import com.vellerio.labyrinth.handlers.GameInputProcessor;
import com.vellerio.labyrinth.main.objects.GameData;
import com.vellerio.labyrinth.main.screens.AbstractScreen;

public final class PlayScreen extends AbstractScreen {

    private static PlayScreen _singleton;

    private PlayScreen() {
        super(new PlayScreenUI());

        // The stage comes first in the multiplexer, so UI buttons see touches before the game
        // input processor does.
        _inputProcessor = new InputMultiplexer(_ui.getStage(), GameInputProcessor.getInstance());
    }

    public static PlayScreen getInstance() {
        if (_singleton == null) {
            _singleton = new PlayScreen();
        }

        return _singleton;
    }

    @Override
    public void render(float dt) {
        GameData.getInstance().updateAndRender(dt);
        _ui.render();
    }

    public static void disposeInstance() {
        if (_singleton != null) _singleton.dispose();
        // Cleared after disposing so a later getInstance builds a fresh screen.
        _singleton = null;
    }
}
