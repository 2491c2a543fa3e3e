package com.vellerio.labyrinth.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.HashMap;

/**
 * A utility class containing constants used all around the game.
 */
public final class Globals
{
    // The amount of levels created for the game
    public static final int AMOUNT_OF_LEVELS = 14;

    // Bundle with all the strings used in the game
    public static final I18NBundle STRINGS = I18NBundle.createBundle(Gdx.files.internal("strings/strings"));

    // The paths to the file names of all the levels the player can access
    public static final HashMap<Integer, String> LEVELS_FILE_NAMES = new HashMap<Integer, String>();

    static
    {
        // Keys start at 1 rather than 0 so a level number can be used directly as the key. For
        // example, key 3 maps to "levels/level3.tmx".
        for (int i = 0; i < AMOUNT_OF_LEVELS; i++)
        {
            LEVELS_FILE_NAMES.put(i + 1, "levels/level" + (i + 1) + ".tmx");
        }
    }
}
