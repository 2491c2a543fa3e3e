/*
 * Lazily created single tutorial screen whose input goes only to its UI stage. disposeInstance
 * releases it and clears the reference, so a later getInstance builds a new one.
 */
package com.vellerio.labyrinth.main.screens.tutorial;

import com.vellerio.labyrinth.main.screens.AbstractScreen;

public final class TutorialScreen extends AbstractScreen {

    private static TutorialScreen _singleton;

    private TutorialScreen() {
        super(new TutorialScreenUI());

        _inputProcessor = _ui.getStage();
    }

    public static TutorialScreen getInstance() {
        if (_singleton == null) {
            _singleton = new TutorialScreen();
        }
        return _singleton;
    }

    public static void disposeInstance() {
        if (_singleton != null) _singleton.dispose();
        _singleton = null;
    }
}
