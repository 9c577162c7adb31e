package com.obrinex.physicsspacerotate;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * The libGDX game: loads every asset, then shows the help page on a first run and the main menu
 * after that.
 */
public class MyGdxGame extends Game {

	static ActionResolver resolver;
	static String prefName = "gravityhell";
	/**
	 * Set while an interstitial ad causes a pause, so the resume after it shows no sound dialog.
	 */
	static boolean showInterstitialAdds;
	Assets assets;
	/** The screen that the last frame ended on. */
	private Screen shown;

	public MyGdxGame(ActionResolver resolver) {
		MyGdxGame.resolver = resolver;
	}

	@Override
	public void create() {
		assets = new Assets();
		assets.loadAssets();
		assets.manager.finishLoading();
		assets.getAssets();

		PrefrencesLevel prefLevel = new PrefrencesLevel();
		if (prefLevel.getShowHelp()) {
			prefLevel.setShowHelp(false);
			setScreen(new HelpScreen(this, assets));
		} else
			setScreen(new MainMenu(this, assets));
	}

	/**
	 * A screen is replaced during its own render and may still draw after setScreen, so it is
	 * disposed at the end of that frame. No screen is shown twice.
	 */
	@Override
	public void render() {
		super.render();
		if (shown != getScreen()) {
			if (shown != null)
				shown.dispose();
			shown = getScreen();
		}
	}
}
