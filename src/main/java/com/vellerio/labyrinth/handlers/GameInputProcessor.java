/*
 * Turns touches into a "screen held" flag and a direction measured from the screen centre, kept in
 * static fields that Player reads every frame. Touch down and drag set both the flag and the
 * direction; touch up clears only the flag, so the last direction stays. The constructor sets
 * these statics, so getInstance must have run before getDirectionVector is read, or the vector is
 * still null.
 */
package com.vellerio.labyrinth.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;

public final class GameInputProcessor extends InputAdapter
{
    private static Vector2 _directionVector;
    private static boolean _screenDown;
    private static GameInputProcessor _singleton;

    private GameInputProcessor()
    {
        _screenDown = false;
        _directionVector = new Vector2(0, 0);
    }

    public static GameInputProcessor getInstance()
    {
        if (_singleton == null)
        {
            _singleton = new GameInputProcessor();
        }

        return _singleton;
    }

    public static Vector2 getDirectionVector()
    {
        return _directionVector;
    }

    public static void setScreenDown(final boolean isDown)
    {
        _screenDown = isDown;
    }

    public static boolean isScreenDown()
    {
        return _screenDown;
    }

    @Override
    public boolean touchDown(final int screenX,
                             final int screenY,
                             final int pointer,
                             final int button)
    {
        _screenDown = true;
        setDirectionVector(screenX, screenY);
        // Returning true marks the event as handled, so processors after this one in a multiplexer
        // do not receive it.
        return true;
    }

    @Override
    public boolean touchUp(final int screenX,
                           final int screenY,
                           final int pointer,
                           final int button)
    {
        _screenDown = false;
        return true;
    }

    @Override
    public boolean touchDragged(final int screenX,
                                final int screenY,
                                final int pointer)
    {
        _screenDown = true;
        setDirectionVector(screenX, screenY);
        return true;
    }

    private void setDirectionVector(final int screenX, final int screenY)
    {
        // Screen y grows downward and world y grows upward, so y is flipped.
        final int y = Gdx.graphics.getHeight() - screenY;

        // On an 800x480 screen, a touch at (600,140) flips to y 340 and gives ((600-400)/100,
        // (340-240)/100) = (2, 1). Player normalises this, so only the direction matters.
        _directionVector.set(B2DVars.pixelsToMeters(screenX - (float) Gdx.graphics.getWidth() / 2),
                             B2DVars.pixelsToMeters(y - (float) Gdx.graphics.getHeight() / 2));
    }
}
