package com.vellerio.labyrinth;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.vellerio.labyrinth.main.MainGame;

/**
 * Desktop start: a 1280x720 window running the game, reading the assets from the class path.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Labyrinth");
		config.setWindowedMode(1280, 720);
		config.setResizable(false);
		new Lwjgl3Application(new MainGame(), config);
	}
}
