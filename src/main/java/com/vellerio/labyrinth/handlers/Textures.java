/*
 * Opens one texture atlas and maps the public name constants to regions, which entities and
 * screens fetch by constant. All regions are looked up once at construction, so getTextureRegion
 * is only a map read. dispose frees the atlas and clears the singleton, so the next getInstance
 * loads it again.
 */
package com.vellerio.labyrinth.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

public class Textures
{
    /**
     * The contact listener compares fixture user data against PLAYER and COLLECTIBLE, so these
     * strings also label fixtures and not only textures.
     */
    public static final String PLAYER           = "player";
    public static final String BOX              = "box";
    public static final String COLLECTIBLE      = "collectible";
    public static final String PAUSE_BTN       = "pause_btn";
    public static final String PLAY_BTN         = "play_btn";
    public static final String RESTART_BTN      = "restart_btn";
    public static final String NEXT_LEVEL       = "next_level";
    public static final String PREVIOUS_LEVEL   = "previous_level";
    public static final String LABEL_BG         = "label_bg";
    public static final String SOUNDS_ON        = "sounds_on";
    public static final String SOUNDS_OFF       = "sounds_off";
    public static final String THUMBS_UP        = "thumbs_up";
    private static Textures _singleton;

    private final HashMap<String, TextureRegion> _textures;
    private final TextureAtlas _atlas;

    private Textures()
    {
        this._textures = new HashMap<>();
        this._atlas    = new TextureAtlas(Gdx.files.internal("textures/textures.atlas"));

        this.createTextureRegions();
    }

    public static Textures getInstance()
    {
        if (_singleton == null)
        {
            _singleton = new Textures();
        }

        return _singleton;
    }

    /**
     * Map keys are the constants, but some atlas names differ from them: PAUSE_BTN uses "pause",
     * PLAY_BTN uses "play", RESTART_BTN uses "restart", and SOUNDS_ON and SOUNDS_OFF use
     * "sound_on" and "sound_off". findRegion gives null for a name the atlas lacks, and that null
     * is stored under the key.
     */
    private void createTextureRegions()
    {
        this._textures.put(PLAYER,
                           this._atlas.findRegion("player"));

        this._textures.put(BOX,
                           this._atlas.findRegion("box"));

        this._textures.put(COLLECTIBLE,
                           this._atlas.findRegion("collectible"));

        this._textures.put(PAUSE_BTN,
                           this._atlas.findRegion("pause"));

        this._textures.put(PLAY_BTN,
                           this._atlas.findRegion("play"));

        this._textures.put(RESTART_BTN,
                           this._atlas.findRegion("restart"));

        this._textures.put(NEXT_LEVEL,
                           this._atlas.findRegion("next_level"));

        this._textures.put(PREVIOUS_LEVEL,
                           this._atlas.findRegion("previous_level"));

        this._textures.put(LABEL_BG,
                           this._atlas.findRegion("label_bg"));

        this._textures.put(SOUNDS_ON,
                           this._atlas.findRegion("sound_on"));

        this._textures.put(SOUNDS_OFF,
                           this._atlas.findRegion("sound_off"));
        this._textures.put(THUMBS_UP,
                           this._atlas.findRegion("thumbs_up"));
    }

    public TextureRegion getTextureRegion(final String name)
    {
        // Returns null for a name that is not one of the constants above.
        return this._textures.get(name);
    }

    public void dispose()
    {
        // Every region handed out points into the atlas textures. Player, Obstacle and Collectible
        // keep theirs in their animations, so they must not be drawn after this call.
        this._atlas.dispose();
        // A game started again in the same process loads the atlas anew.
        _singleton = null;
    }
}
