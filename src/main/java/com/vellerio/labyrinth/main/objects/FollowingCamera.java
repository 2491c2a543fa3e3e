package com.vellerio.labyrinth.main.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Body;
import com.vellerio.labyrinth.handlers.B2DVars;

/**
 * This class is extending the functionality of the camera to follow a Player set as a target.
 */
final class FollowingCamera extends OrthographicCamera
{
    // Lerping speed
    private static final float CAMERA_FOLLOW_LERP = 3.0f;

    // The width the camera will have in the game
    private static final float FIXED_VIEWPORT_WIDTH = 900.0f;

    FollowingCamera()
    {
        final float gameWidth = B2DVars.pixelsToMeters(Gdx.graphics.getWidth());
        final float gameHeight = B2DVars.pixelsToMeters(Gdx.graphics.getHeight());
        final float cameraWidth = B2DVars.pixelsToMeters(FIXED_VIEWPORT_WIDTH);
        // This keeps cameraHeight / cameraWidth equal to gameHeight / gameWidth, so the view is
        // not stretched. The width stays at 900 pixels' worth whatever the screen size.
        final float cameraHeight = (gameHeight * cameraWidth) / gameWidth;
        setToOrtho(false, cameraWidth, cameraHeight);
    }

    /**
     * Updates the current position of the camera to follow a Player
     * fluidly
     * @param deltaTime Time interval between two frames
     * @param player The player to follow
     */
    public void followAndUpdate(final float deltaTime, final Body player)
    {
        // Each frame closes CAMERA_FOLLOW_LERP * deltaTime of the gap. At 60 fps that is 3.0 / 60
        // = 0.05, or 5% per frame. A deltaTime above 1/3 s makes the factor exceed 1, and the
        // camera overshoots.
        position.x += (player.getPosition().x - position.x) * CAMERA_FOLLOW_LERP * deltaTime;
        position.y += (player.getPosition().y - position.y) * CAMERA_FOLLOW_LERP * deltaTime;
        // Recomputes combined, which callers read right after this call.
        update();
    }

    /**
     * Centers the camera instantly on the Player, whatever its position is
     * @param player The Player
     */
    public void centerOn(final Body player)
    {
        position.x = player.getPosition().x;
        position.y = player.getPosition().y;
        update();
    }
}
