/*
 * Loads four sound effects from sounds/<name>.ogg into a map keyed by name and plays them by name
 * while sound is switched on. The on/off state is read from Persistent when the instance is built,
 * and switchSoundsActivated flips and saves it. dispose frees every loaded sound and clears the
 * singleton.
 */
package com.vellerio.labyrinth.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class Sounds
{
    /**
     * Each constant serves as both the map key and the file's base name, so renaming one changes
     * which .ogg file is loaded.
     */
    public static final String COLLECT_GEM    = "collect";
    public static final String BTN_PRESS      = "btn_click";
    public static final String END_REACHED    = "end_reached";
    public static final String LEVEL_STARTED  = "level_started";
    private static Sounds _singleton;

    private final HashMap<String, Sound> _sounds;
    private       boolean                _soundsActivated;

    private Sounds()
    {
        this._sounds = new HashMap<>();
        this.loadSounds();
        // Building Sounds also builds Persistent if it does not exist yet, which may seed a fresh
        // preference store.
        this._soundsActivated = Persistent.getInstance().readSoundsActivated();
    }

    public static Sounds getInstance()
    {
        if (_singleton == null)
        {
            _singleton = new Sounds();
        }

        return _singleton;
    }

    private void loadSound(final String filePath,
                           final String soundName)
    {
        this._sounds.put(soundName,
                         Gdx.audio.newSound(Gdx.files.internal(filePath)));
    }

    private Sound getSound(final String sound)
    {
        // Returns null for any name that was not loaded in loadSounds.
        return this._sounds.get(sound);
    }

    private void loadSounds()
    {
        this.loadSound("sounds/" + COLLECT_GEM + ".ogg",
                       COLLECT_GEM);

        this.loadSound("sounds/" + BTN_PRESS + ".ogg",
                       BTN_PRESS);

        this.loadSound("sounds/" + END_REACHED + ".ogg",
                       END_REACHED);

        this.loadSound("sounds/" + LEVEL_STARTED + ".ogg",
                       LEVEL_STARTED);
    }

    public void dispose()
    {
        for (final Sound sound : this._sounds.values())
        {
            if (sound != null)
            {
                sound.dispose();
            }
        }
        // A game started again in the same process loads the sounds anew.
        _singleton = null;
    }

    public void switchSoundsActivated()
    {
        // The new state is saved at once so it carries over to the next launch.
        this._soundsActivated = !this._soundsActivated;
        Persistent.getInstance().saveSoundsActivated(this._soundsActivated);
    }

    public boolean areSoundsActivated()
    {
        return this._soundsActivated;
    }

    public void play(final String soundName)
    {
        if (this._soundsActivated)
        {
            // soundName must be one of the four constants loaded above. No sound plays while
            // sounds are switched off, whatever the name.
            this.getSound(soundName).play();
        }
    }
}
