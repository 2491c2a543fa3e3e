/*
 * Performs a level change across two rendered frames. setAsScreen records a direction and the
 * screen to return to. The first render only draws the Loading label. The next render calls the
 * matching GameData method, clears the screen-down flag in GameInputProcessor, and switches to the
 * recorded screen.
 */
package com.vellerio.labyrinth.main.screens.loading;

import com.vellerio.labyrinth.handlers.GameInputProcessor;
import com.vellerio.labyrinth.main.objects.GameData;
import com.vellerio.labyrinth.main.screens.AbstractScreen;

public final class LoadingScreen extends AbstractScreen {

    public static final int SAME_LEVEL = 0;
    public static final int NEXT_LEVEL = 1;
    public static final int PREV_LEVEL = 2;
    private static LoadingScreen _singleton;
    /**
     * True until the loading label has been drawn once since the last setAsScreen.
     */
    private boolean _firstFrame;
    private AbstractScreen _previousScreen;
    /**
     * The value -1 matches no case, so a render without a prior setAsScreen(direction, screen)
     * changes no level.
     */
    private int _loadDirection;

    private LoadingScreen() {
        super(new LoadingScreenUI());
        _inputProcessor = _ui.getStage();
        _firstFrame = true;
        _previousScreen = null;
        _loadDirection = -1;
    }

    public static LoadingScreen getInstance() {
        if (_singleton == null) {
            _singleton = new LoadingScreen();
        }
        return _singleton;
    }

    @Override
    public void render(float delta) {
        // The label is drawn in its own frame, so it shows on screen before the next frame does
        // the level work.
        if (_firstFrame) {
            _ui.render();
            _firstFrame = false;
        } else {
            switch (_loadDirection) {
                case SAME_LEVEL:
                    GameData.getInstance().restartLevel();
                    break;
                case NEXT_LEVEL:
                    GameData.getInstance().loadNextLevel();
                    break;
                case PREV_LEVEL:
                    GameData.getInstance().loadPreviousLevel();
                    break;
            }
            // The flag is cleared before the switch back, so the returned-to screen starts with it
            // false.
            GameInputProcessor.setScreenDown(false);
            _previousScreen.setAsScreen();
        }
    }

    /**
     * Resetting _firstFrame on each call makes every load show one label frame first, even when
     * the screen is used again.
     */
    public void setAsScreen(int direction, AbstractScreen previousScreen) {
        super.setAsScreen();
        _firstFrame = true;
        _loadDirection = direction;
        _previousScreen = previousScreen;
    }

    public static void disposeInstance() {
        if (_singleton != null) _singleton.dispose();
        _singleton = null;
    }
}
