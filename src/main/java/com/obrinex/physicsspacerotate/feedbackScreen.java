/*
 * Shows a feedback prompt: over a background sits a dialog box with a back button, a header, an
 * option that calls resolver.sendFeedBack and a "later" option; later and back both return to a
 * new MainMenu. Touches are tested by hand each frame, unprojecting the justTouched point against
 * rectangles that match the drawn images. After an app resume it shows the same sound yes/no
 * dialog as MainMenu. The back key uses MainMenu.backtime, so both screens share one debounce
 * window.
 */
package com.obrinex.physicsspacerotate;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class feedbackScreen implements Screen {
	static long backtime = 0;
	int frustrumWidth = 1024, frustrumHeight = 682;
	Game game;
	Assets assets;
	private Texture background;
	private TextureRegion region;
	private TextureRegion dialogueRegion;

	private TextureRegion thrdregn;

	private TextureRegion feedbackRegion,
			laterRegion;
	private Rectangle backRectangle;
	private Rectangle feedbackRectangle, laterRectangle;

	OrthographicCamera camera;
	SpriteBatch batch;
	Vector3 touchPoint;

	private boolean checkGamePaused;

	Rectangle soundDisableRectangle;
	Rectangle soundEnableRectangle;

	public feedbackScreen(Game game, Assets assets) {
		this.game = game;
		this.assets = assets;

		background = assets.levelBackground;
		region = new TextureRegion(background, 0, 344, 1024, 682);
		backRectangle = new Rectangle(120, 160, 100, 100);

		dialogueRegion = assets.dialogueAtlas.findRegion("dialoguebox");

		// The option rectangles take their size from these regions.
		feedbackRegion = assets.mainsheetAtlas.findRegion("needs-im...");
		laterRegion = assets.mainsheetAtlas.findRegion("later");
		// Centring the camera at (512, 341) puts world (0,0) at the screen's bottom-left, matching
		// the hard-coded positions.
		camera = new OrthographicCamera(frustrumWidth, frustrumHeight);
		camera.position.set(frustrumWidth / 2, frustrumHeight / 2, 0);

		batch = new SpriteBatch();

		touchPoint = new Vector3();
		// Both options sit at x 280, with "later" 100 px below the feedback option; draw stretches
		// each region to its rectangle, which equals the region's own size.
		feedbackRectangle = new Rectangle(280, 274, feedbackRegion.getRegionWidth(),
				feedbackRegion.getRegionHeight());
		laterRectangle = new Rectangle(280, 174, laterRegion.getRegionWidth(),
				laterRegion.getRegionHeight());

		checkGamePaused = false;

		// Same yes/no layout as MainMenu: "yes" at y 400, "no" at y 250.
		soundDisableRectangle = new Rectangle(700, 250, assets.mainsheetAtlas
				.findRegion("no").getRegionWidth(), assets.mainsheetAtlas
				.findRegion("no").getRegionHeight());
		soundEnableRectangle = new Rectangle(700, 400, assets.mainsheetAtlas
				.findRegion("yes").getRegionWidth(), assets.mainsheetAtlas
				.findRegion("yes").getRegionHeight());
	}

	private void drawPaused() {
		if (Settings.soundEnabled) {
			// Music is paused on every paused frame while sound is enabled, until the dialog
			// closes.
			assets.mainmenuMusic.pause();
		}

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(assets.dialogueAtlas.findRegion("dialoguebox"), 90, 140,
				assets.dialogueAtlas.findRegion("dialoguebox").getRegionWidth(),
				assets.dialogueAtlas.findRegion("dialoguebox").getRegionHeight());

		batch.draw(assets.mainsheetAtlas.findRegion("yes"),
				soundEnableRectangle.x, soundEnableRectangle.y);
		batch.draw(assets.mainsheetAtlas.findRegion("no"),
				soundDisableRectangle.x, soundDisableRectangle.y);
		batch.draw(assets.mainsheetAtlas.findRegion("sound-text"), 300, 300);
		batch.end();

		// A tap outside both rectangles leaves the dialog open.
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			if (soundEnableRectangle.contains(touchPoint.x, touchPoint.y)) {
				assets.mainmenuMusic.play();
				Settings.soundEnabled = true;
				checkGamePaused = false;
			} else if (soundDisableRectangle.contains(touchPoint.x,
					touchPoint.y)) {
				Settings.soundEnabled = false;
				checkGamePaused = false;
			}
		}
		// Back closes the dialog without changing the sound setting and resumes music if sound is
		// on; the 400 ms window keeps update from treating the same press as leaving the screen.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (MainMenu.backtime < System.currentTimeMillis()) {
				checkGamePaused = false;
				MyGdxGame.showInterstitialAdds = false;
				MainMenu.backtime = System.currentTimeMillis() + 400;
				if (Settings.soundEnabled) {
					assets.mainmenuMusic.play();
				}
			}

		}

	}

	@Override
	public void render(float delta) {

		// While paused, update is skipped, so neither touches nor the back key leave the screen.
		if (!checkGamePaused) {

			update(delta);
			draw(delta);

		} else {
			draw(delta);
			drawPaused();
		}

	}

	private void draw(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Blending lets the transparent parts of the dialog and button images show the background.
		batch.enableBlending();
		batch.draw(background, 0, 0);
		batch.draw(dialogueRegion, 90, 140, dialogueRegion.getRegionWidth(),
				dialogueRegion.getRegionHeight());
		batch.draw(assets.mainsheetAtlas.findRegion("back-btn"),
				backRectangle.x, backRectangle.y);
		batch.draw(assets.mainsheetAtlas.findRegion("feedback-top-text"), 280,
				454);
		batch.draw(feedbackRegion, feedbackRectangle.x, feedbackRectangle.y,
				feedbackRectangle.width, feedbackRectangle.height);
		batch.draw(laterRegion, laterRectangle.x, laterRectangle.y,
				laterRectangle.width, laterRectangle.height);

		batch.end();
		camera.update();
	}

	private void update(float delta) {
		// Back stamps MainMenu.backtime 400 ms ahead, then the new MainMenu's constructor resets
		// it to 200 ms ahead, so the held press does not exit the menu on its first frames.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (MainMenu.backtime < System.currentTimeMillis()) {
				MainMenu.backtime = System.currentTimeMillis() + 400;
				game.setScreen(new MainMenu(game, assets));
			}

		}
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			// The feedback option keeps this screen open after sending; "later" and the back
			// rectangle both return to the menu.
			if (feedbackRectangle.contains(touchPoint.x, touchPoint.y)) {
				MyGdxGame.resolver.sendFeedBack();
				if(Settings.soundEnabled)
				Assets.clickSound.play();
			} else if (laterRectangle.contains(touchPoint.x, touchPoint.y)) {
				if(Settings.soundEnabled)
				Assets.clickSound.play();
				game.setScreen(new MainMenu(game, assets));
			} else if (backRectangle.contains(touchPoint.x, touchPoint.y)) {
				if(Settings.soundEnabled)
				Assets.clickSound.play();
				game.setScreen(new MainMenu(game, assets));
			}
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		// After an app resume, the sound dialog appears unless showInterstitialAdds was set; the
		// flag is cleared either way.
		if (!MyGdxGame.showInterstitialAdds) {

			checkGamePaused = true;
		}
		MyGdxGame.showInterstitialAdds = false;

	}

	@Override
	public void dispose() {
		// Only the batch is disposed; the textures and regions come from the shared Assets object
		// and are left alone.
		batch.dispose();
	}

}
