/*
 * Keeps one lazily created pause screen whose stage takes input. It also lets other code ask its
 * UI to refresh the collectible and level readouts.
 */
package com.vellerio.labyrinth.main.screens.pause;

import com.vellerio.labyrinth.main.screens.AbstractScreen;

public final class PauseScreen extends AbstractScreen {

    private static PauseScreen _singleton;

    private PauseScreen() {
        super(new PauseScreenUI());
        _inputProcessor = _ui.getStage();
    }

    /**
     * The cast holds because the constructor always passes a PauseScreenUI to the superclass.
     */
    public void updateCollectiblesInfo() {
        ((PauseScreenUI)_ui).updateCollectiblesInfo();
    }

    public void updateLevelInfo() {
        ((PauseScreenUI)_ui).updateLevelInfo();
    }

    public static PauseScreen getInstance() {
        if (_singleton == null) {
            _singleton = new PauseScreen();
        }
        return _singleton;
    }

    public static void disposeInstance() {
        if (_singleton != null) _singleton.dispose();
        _singleton = null;
    }
}
