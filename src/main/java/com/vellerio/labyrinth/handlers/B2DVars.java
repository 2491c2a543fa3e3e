/*
 * Collision categories for Box2D, one bit each, plus masks naming which categories each kind of
 * fixture collides with. Also holds the pixels-to-meters conversion at 100 pixels per meter.
 */
package com.vellerio.labyrinth.handlers;

public class B2DVars
{
    public static final boolean DEBUG            = false;
    public static final short  BIT_PLAYER        = 2;
    public static final short  BIT_PLAYER_LIGHTS = 16;
    private static final float PPM               = 100;
    public static final short  BIT_FINISH_POINT  = 8;
    public static final short  BIT_COLLECTIBLE   = 32;
    public static final short  BIT_WALL          = 1;
    public static final short  BIT_OBSTACLE      = 4;
    /**
     * 2|4|16 = 22, so walls touch the player, obstacles and player lights but not other walls.
     */
    public static final short  MASK_WALL         = BIT_PLAYER | BIT_OBSTACLE | BIT_PLAYER_LIGHTS;
    /**
     * Wall mask plus the wall bit, 23, so obstacles also collide with walls.
     */
    public static final short  MASK_OBSTACLE     = MASK_WALL | BIT_WALL;
    public static final short  MASK_PLAYER       = BIT_WALL | BIT_OBSTACLE | BIT_FINISH_POINT | BIT_COLLECTIBLE;
    public static final short  MASK_FINISH_POINT = BIT_PLAYER;
    public static final short  MASK_COLLECTIBLE  = BIT_PLAYER | BIT_PLAYER_LIGHTS;
    public static final short  MASK_PLAYER_LIGHTS = BIT_WALL | BIT_OBSTACLE | BIT_COLLECTIBLE;

    public static float pixelsToMeters(final float pixels)
    {
        // 400 pixels gives 4 meters, and 25 pixels gives 0.25.
        return pixels / PPM;
    }
}
