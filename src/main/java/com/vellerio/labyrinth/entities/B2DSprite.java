/*
 * Draws a Box2D body as an animated texture that is centred on the body and rotated to match the
 * body's angle. Subclasses set _width and _height and call setAnimation in their constructors.
 * This must happen before render runs, because render reads the animation and the size fields
 * directly. Each subclass supplies its own per-frame behaviour in update.
 */
package com.vellerio.labyrinth.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Base class for handling the drawing of an object.
 */
public abstract class B2DSprite
{
    protected float      _width;
    protected float      _height;
    final         Body   _body;
    private       float                         _animationState;
    private       Animation<TextureRegion> _animation;

    // constructor
    B2DSprite(final Body body)
    {
        this._body          = body;
        this._animationState = 0;
    }

    void setAnimation(final float animationFrameTime,
                      final TextureRegion... texturesReg)
    {
        this._animation = new Animation<>(animationFrameTime,
                                                             texturesReg);
    }

    public abstract void update(final float dt);

    public void render(final SpriteBatch sb)
    {
        final TextureRegion frame = this._animation.getKeyFrame(this._animationState);
        // The origin is half the size, so the texture turns about the body centre. Subtracting
        // half the size from the position places the lower-left corner so the texture stays
        // centred: a width of 0.6 at x 2.0 gives a left edge of 1.7.
        sb.draw(frame,
                this._body.getPosition().x - (_width / 2f),
                this._body.getPosition().y - (_height / 2f),
                _width / 2f,
                _height / 2f,
                _width,
                _height,
                1,
                1,
                // rotation needs to be converted from rads to degrees
                MathUtils.radiansToDegrees * this._body.getAngle());
    }

    public Body getBody()
    {
        return this._body;
    }

    Vector2 getPosition()
    {
        return this._body.getPosition();
    }
}
