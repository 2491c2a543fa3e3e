/*
 * Keeps one lazily created end-of-game screen, built on EndGameScreenUI, whose stage receives
 * input; disposeInstance releases it so the next getInstance builds a fresh one.
 */
package com.vellerio.labyrinth.main.screens.endGame;

import com.vellerio.labyrinth.main.screens.AbstractScreen;

public final class EndGameScreen extends AbstractScreen {

    private static EndGameScreen _singleton;

    private EndGameScreen() {
        super(new EndGameScreenUI());
        // The UI's stage becomes the inherited input processor, so the buttons on this screen get
        // the touches.
        _inputProcessor = _ui.getStage();
    }

    public static EndGameScreen getInstance() {
        if (_singleton == null) {
            _singleton = new EndGameScreen();
        }
        return _singleton;
    }

    public static void disposeInstance() {
        if (_singleton != null) _singleton.dispose();
        _singleton = null;
    }
}
