/*
 * Reads and writes game progress and settings in libGDX Preferences: which levels are unlocked,
 * the latest one unlocked, the last one played, collectibles per level, and the sound and tutorial
 * flags. Every save method flushes right away so the value is written at once. The first
 * getInstance call seeds an empty store with level 1 unlocked and marked as last played. PREFS is
 * opened in a static initialiser that uses Gdx.app, so this class must not be loaded before the
 * application is running.
 */
package com.vellerio.labyrinth.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.vellerio.labyrinth.main.objects.GameData;

public class Persistent
{
    private static final String LAST_LEVEL_PLAYED = "last_level_played";
    private static final Preferences PREFS;
    private static final String LATEST_UNLOCKED_LEVEL = "latest_unlocked_level";
    private static final String SOUNDS_ACTIVATED = "sounds_activated";
    private static final String SHOW_TUTORIAL = "show_tutorial";

    static
    {
        PREFS = Gdx.app.getPreferences("LabyrinthPreferences");
    }

    private static Persistent _singleton;

    private Persistent()
    {
        // The level-1 unlock flag is the marker for a store that was never seeded.
        if (!readLevelUnlocked(1))
        {
            // unlock first level and save that level 1 was the last one played
            saveLevelUnlocked(1);
            saveLastLevelPlayed(1);
        }
    }

    public static Persistent getInstance()
    {
        if (_singleton == null)
        {
            _singleton = new Persistent();
        }
        return _singleton;
    }

    public int readLastLevelPlayed()
    {
        // Returns 0 only when nothing was ever saved; the constructor writes 1 into a fresh store.
        return PREFS.getInteger(LAST_LEVEL_PLAYED,
                                0);
    }

    public void saveLastLevelPlayed(final int lastLevelPlayed)
    {
        PREFS.putInteger(LAST_LEVEL_PLAYED,
                         lastLevelPlayed);
        PREFS.flush();
    }

    public boolean readLevelUnlocked(final int level)
    {
        // Keys have the form level_3_unlocked; a missing key counts as locked.
        return PREFS.getBoolean("level_" + level + "_unlocked",
                                false);
    }

    public void saveLevelUnlocked(final int latestUnlockedLevel)
    {
        // Saving a level that is already unlocked changes nothing. For example, with level 4
        // unlocked, saving level 2 again returns here and leaves latest_unlocked_level at 4.
        if (readLevelUnlocked(latestUnlockedLevel))
        {
            return;
        }

        PREFS.putBoolean("level_" + latestUnlockedLevel + "_unlocked",
                         true);
        PREFS.flush();

        // Writes this level as the latest without comparing it to the stored value, so the order
        // of unlock calls decides what is kept.
        saveLatestUnlockedLevel(latestUnlockedLevel);
    }

    public void saveCollectibleUnlocked(final String collectibleId)
    {

        // The key is level_<level>_<collectibleId>unlocked, with no separator before "unlocked".
        // readCollectibleUnlocked builds the same key, so the two must change together. The level
        // here comes from GameData, not from a parameter.
        PREFS.putBoolean("level_" + GameData.getInstance().getLevel() + "_" + collectibleId + "unlocked",
                         true);
        PREFS.flush();
    }

    public boolean readCollectibleUnlocked(final String collectibleId,
                                           final int level)
    {
        // With the level passed in, collectible "c1" on level 2 reads the key
        // "level_2_c1unlocked".
        return PREFS.getBoolean("level_" + level + "_" + collectibleId + "unlocked",
                                false);
    }

    public boolean readSoundsActivated()
    {
        // Defaults to true, so sounds are on until the player turns them off.
        return PREFS.getBoolean(SOUNDS_ACTIVATED,
                                true);
    }

    public void saveSoundsActivated(final boolean soundsActivated)
    {
        PREFS.putBoolean(SOUNDS_ACTIVATED,
                         soundsActivated);
        PREFS.flush();
    }

    public boolean readShowTutorial()
    {
        // Defaults to true, so the tutorial shows until false is saved.
        return PREFS.getBoolean(SHOW_TUTORIAL,
                                true);
    }

    public void saveShowTutorial(final boolean showTutorial)
    {
        PREFS.putBoolean(SHOW_TUTORIAL,
                         showTutorial);
        PREFS.flush();
    }

    public int readLatestUnlockedLevel()
    {
        // Defaults to 1, matching level 1, which the constructor always unlocks on a fresh store.
        return PREFS.getInteger(LATEST_UNLOCKED_LEVEL,
                                1);
    }

    private void saveLatestUnlockedLevel(final int latestUnlockedLevel)
    {
        PREFS.putInteger(LATEST_UNLOCKED_LEVEL,
                         latestUnlockedLevel);
        PREFS.flush();
    }
}
