package com.obrinex.physicsspacerotate;

import com.badlogic.gdx.Game;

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
}
