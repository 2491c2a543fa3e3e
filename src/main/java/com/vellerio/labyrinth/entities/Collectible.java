/*
 * A round pickup drawn with the collectible texture that spins at a fixed rate and holds a light
 * passed in by its creator. The light is only stored and handed back through getLight. The public
 * radius, colour and distance constants are there for the code that builds the body and the light.
 */
package com.vellerio.labyrinth.entities;

import box2dLight.Light;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.vellerio.labyrinth.handlers.B2DVars;
import com.vellerio.labyrinth.handlers.Textures;

public class Collectible extends B2DSprite
{
    /**
     * A quarter turn per second, so one full spin takes 8 seconds.
     */
    private static final float ROTATION_SPEED_RAD = MathUtils.PI / 4;
    public static final float RADIUS = B2DVars.pixelsToMeters(25);
    public static final Color SHINE_COLOR = Color.valueOf("aa2222ff");
    public static final float SHINE_DISTANCE = B2DVars.pixelsToMeters(50);

    private float _rotation;
    private final Light _light;

    public Collectible(final Body body,
                       final Light light)
    {
        super(body);
        this._width  = RADIUS * 2;
        this._height = RADIUS * 2;
        this.setAnimation(0,
                     Textures.getInstance().getTextureRegion(Textures.COLLECTIBLE));
        this._rotation = 0;
        this._light = light;
    }

    public Light getLight()
    {
        return this._light;
    }

    @Override
    public void update(final float dt)
    {
        this._rotation += dt * ROTATION_SPEED_RAD;
        // Wraps the angle back to 0 once it reaches 2π so it stays bounded. Any overshoot past 2π
        // is dropped, which is at most one frame's worth of rotation.
        if (this._rotation >= MathUtils.PI * 2)
        {
            this._rotation = 0;
        }

        // Sets the angle on the body itself and keeps its position. B2DSprite.render reads the
        // angle from the body to rotate the texture.
        this._body.setTransform(this._body.getPosition(),
                                this._rotation);
    }
}
