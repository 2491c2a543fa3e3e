/*
 * Keeps one lazily created level-finished screen, built on LevelFinishedScreenUI and taking input
 * from its stage. disposeInstance tears it down and clears the reference.
 */
package com.vellerio.labyrinth.main.screens.levelFinished;

import com.vellerio.labyrinth.main.screens.AbstractScreen;

public final class LevelFinishedScreen extends AbstractScreen {

    private static LevelFinishedScreen _singleton;

    private LevelFinishedScreen() {
        super(new LevelFinishedScreenUI());
        // Input goes to the UI's stage, so the continue button can be clicked.
        _inputProcessor = _ui.getStage();
    }

    public static LevelFinishedScreen getInstance() {
        if (_singleton == null) {
            _singleton = new LevelFinishedScreen();
        }
        return _singleton;
    }

    public static void disposeInstance() {
        if (_singleton != null) _singleton.dispose();
        _singleton = null;
    }
}
