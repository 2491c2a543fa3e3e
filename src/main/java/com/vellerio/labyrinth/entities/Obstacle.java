/*
 * A box drawn with the box texture at the width and height passed in; update does nothing, so only
 * physics can move its body.
 */
package com.vellerio.labyrinth.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.vellerio.labyrinth.handlers.Textures;

public class Obstacle extends B2DSprite
{
    public Obstacle(final Body body,
                    final float width,
                    final float height)
    {
        super(body);
        this._width  = width;
        this._height = height;
        this.setAnimation(0,
                     Textures.getInstance().getTextureRegion(Textures.BOX));
    }

    @Override
    public void update(final float dt)
    {

    }
}
