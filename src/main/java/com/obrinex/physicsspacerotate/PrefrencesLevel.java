/*
 * Wraps the Preferences store named by MyGdxGame.prefName with typed getters and setters. Each
 * setter flushes at once, so the value is persisted before it returns. Each getter supplies a
 * default when its key is absent: true for the three boolean flags, 1 for theme and character, and
 * an empty user name.
 */
package com.obrinex.physicsspacerotate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefrencesLevel {

	int firstScore, secondScore, thirdScore;
	Preferences pref;
	static int counter = 0;
	static boolean gethelpbool;

	PrefrencesLevel() {

		pref = Gdx.app.getPreferences(MyGdxGame.prefName);
	}

	public void setLevelInApp(boolean setLevel11InApp) {
		pref.putBoolean("Level11InApp", setLevel11InApp);
		pref.flush();

	}

	public boolean getLevelInApp() {
		return pref.getBoolean("Level11InApp", true);
	}

	public void setUserName(String userName) {
		pref.putString("UserName", userName);
		pref.flush();
	}

	public String getUserName() {
		return pref.getString("UserName", "");

	}

	public void setTheme(int theme) {
		pref.putInteger("Theme", theme);
		pref.flush();
	}

	public int getTheme() {
		return pref.getInteger("Theme", 1);

	}

	public void setCharacter(int character) {
		pref.putInteger("Character", character);
		pref.flush();
	}

	public int getCharacter() {
		return pref.getInteger("Character", 1);

	}

	public void setheyZap(boolean heyZap) {
		pref.putBoolean("heyZap", heyZap);
		pref.flush();

	}

	public boolean getheyZap() {
		return pref.getBoolean("heyZap", true);
	}

	public void setShowHelp(boolean ShowHelp) {
		pref.putBoolean("ShowHelp", ShowHelp);
		pref.flush();

	}

	public boolean getShowHelp() {
		return pref.getBoolean("ShowHelp", true);
	}
}
