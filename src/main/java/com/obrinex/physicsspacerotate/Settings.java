package com.obrinex.physicsspacerotate;

/**
 * Game settings, kept as static state for the life of the process.
 */
public class Settings {

	/**
	 * Sound starts on, so the menu opens with its music playing.
	 */
	static boolean soundEnabled = true;
}
