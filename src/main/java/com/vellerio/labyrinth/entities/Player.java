/*
 * The touch-steered player body. While the screen is held, speed ramps up toward a cap and the
 * velocity points in GameInputProcessor's direction from the screen centre. When the screen is
 * released, the stored speed ramps back down to zero. handleInput is the per-frame entry point and
 * update does nothing. The flashlight and self-light constants are public for the code that
 * creates those lights.
 */
package com.vellerio.labyrinth.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.vellerio.labyrinth.handlers.B2DVars;
import com.vellerio.labyrinth.handlers.GameInputProcessor;
import com.vellerio.labyrinth.handlers.Textures;

public class Player extends B2DSprite
{
    public static final float FLASHLIGHT_CONE_ANGLE = 45.f;
    public static final Color FLASHLIGHT_COLOR = Color.valueOf("ffffff80");
    public static final float FLASHLIGHT_DISTANCE = B2DVars.pixelsToMeters(500);

    public static final float SELF_LIGHT_DISTANCE = B2DVars.pixelsToMeters(500);
    public static final Color SELF_LIGHT_COLOR = Color.valueOf("ffffff80");

    private static final float MAX_SPEED_MS = B2DVars.pixelsToMeters(400);
    /**
     * Used as the acceleration both up and down, so speed goes from 0 to max in half a second. For
     * example, MAX is 4 m/s (400 px at 100 PPM), giving a rate of 8 m/s². At dt of 1/60 that adds
     * about 0.133 per frame, so speed reaches 4 after 30 frames.
     */
    private static final float TWICE_MAX_SPEED_MS = MAX_SPEED_MS * 2;

    public static final float RADIUS = B2DVars.pixelsToMeters(30);
    private static final float WIDTH = RADIUS * 2;
    private static final float HEIGHT = RADIUS * 2;

    private float _speed;

    public Player(final Body body)
    {
        super(body);

        this._width = WIDTH;
        this._height = HEIGHT;
        this._speed = 0;
        this.setAnimation(0,
                     Textures.getInstance().getTextureRegion(Textures.PLAYER));
    }

    private float getSpeed()
    {
        return this._speed;
    }

    private void setSpeed(final float speed)
    {
        this._speed = speed;
    }

    public void handleInput(final float dt)
    {
        final Vector2 currentVelocity = this._body.getLinearVelocity();
        if (GameInputProcessor.isScreenDown())
        {
            // A sleeping body ignores motion until woken, so it is woken before its velocity is
            // set.
            if (!this._body.isAwake())
            {
                this._body.setAwake(true);
            }

            if (this.getSpeed() < MAX_SPEED_MS)
            {
                this.setSpeed(this.getSpeed() + TWICE_MAX_SPEED_MS * dt);
                if (this.getSpeed() > MAX_SPEED_MS)
                {
                    this.setSpeed(MAX_SPEED_MS);
                }
            }
            this.updateVelocity(currentVelocity);

            // updateVelocity rewrote currentVelocity in place, so its angle is now the touch
            // direction, and the body turns to face where it is heading.
            this._body.setTransform(this._body.getPosition().x,
                                this._body.getPosition().y,
                                currentVelocity.angleRad());
        }
        else if (this.getSpeed() > 0)
        {
            // When no touch is held, only the stored speed falls, and the body's velocity is not
            // set here. The next touch starts from whatever speed is left.
            this.setSpeed(this.getSpeed() - TWICE_MAX_SPEED_MS * dt);
            if (this.getSpeed() < 0)
            {
                this.setSpeed(0);
            }
        }
    }

    private void updateVelocity(final Vector2 currentVelocity)
    {
        // Adds the direction to the position and then subtracts the position again, leaving just
        // the direction, which is then normalised and scaled to the speed. For example, a
        // direction of (3,4) at speed 2 gives a velocity of (1.2,1.6).
        currentVelocity.set(this._body.getPosition().x + GameInputProcessor.getDirectionVector().x,
                            this.getPosition().y + GameInputProcessor.getDirectionVector().y);
        currentVelocity.sub(this._body.getPosition());
        currentVelocity.nor().scl(this.getSpeed());
        this._body.setLinearVelocity(currentVelocity);
    }

    @Override
    public void update(final float dt)
    {

    }
}
