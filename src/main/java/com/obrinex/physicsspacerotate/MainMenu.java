/*
 * Builds the title screen: a scene2d Stage on a 1024x682 orthographic camera holds image buttons
 * that open the tutorial, feedback and level screens, trigger sharing, or toggle sound. Each
 * frame, render either runs update then draw, or, once resume has set checkGamePaused, draws the
 * menu under a sound yes/no dialog until the player answers or presses back. The back key is
 * debounced through the static backtime timestamp, which feedbackScreen also reads and writes, so
 * one held press does not fire on several frames. Sound state lives in the global
 * Settings.soundEnabled flag, which both the buttons and the dialog change.
 */
package com.obrinex.physicsspacerotate;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MainMenu implements Screen {
	final Game game;
	Assets assets;
	boolean gPlusCounter;

	int buttonsYDist;

	PrefrencesLevel prefLevel;

	Stage stage;
	String CpuCharacter;
	Preferences pref;
	MoveToAction ActionGirl, ActionBoy;
	Actor Help, Play, SoundOn, SoundOff, Feedback, shareActor;

	private int frustumWidth = 1024;
	private int frustumHeight = 682;

	String charChosen;
	BitmapFont font;
	public static long time;
	Texture mainMenuBg;
	String prefName;

	SpriteBatch batch;
	OrthographicCamera camera;

	Vector3 touchPoint;
	static long backtime = 0;
	static boolean checkgirlBtn = false;

	private boolean checkGamePaused;

	Rectangle soundDisableRectangle;
	Rectangle soundEnableRectangle;
	

	public MainMenu(Game game, Assets assets) {

		this.game = game;
		this.assets = assets;

		prefLevel = new PrefrencesLevel();
		gPlusCounter = false;

		touchPoint = new Vector3();

		buttonsYDist = 20;
		prefName = "gravityhell";
		// The stage uses the same virtual size as the camera, so actor positions and unprojected
		// touch points share one coordinate space.
		stage = new Stage(frustumWidth, frustumHeight, false);
		pref = Gdx.app.getPreferences(prefName);

		// Order matters: actors must exist before they are added to the stage and before listeners
		// are attached to them.
		InitializeActors();
		AddActorToStage();
		AddListener();
		if (Settings.soundEnabled) {

			if (!assets.mainmenuMusic.isPlaying())
				assets.mainmenuMusic.play();
		}
		mainMenuBg = assets.mainMenuTexture;

		// Setting backtime 200 ms ahead keeps a back press still held from the previous screen
		// from exiting the app at once.
		backtime = System.currentTimeMillis() + 200;

		batch = new SpriteBatch();
		camera = new OrthographicCamera(frustumWidth, frustumHeight);

		// Centring the camera at (512, 341) puts world (0,0) at the bottom-left corner of the
		// screen, which all the hard-coded positions assume.
		camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);

		camera.update();
		// The stage shares this camera, so stage hit-testing and the manual unproject in
		// drawPaused agree.
		stage.setCamera(camera);
		// This script is setting camera as default for the stage
		Gdx.input.setInputProcessor(stage);

		checkGamePaused = false;

		// The hit rectangles take their size from the same atlas regions drawPaused draws, so each
		// touch area matches its image; "yes" sits at y 400, above "no" at y 250.
		soundDisableRectangle = new Rectangle(700, 250, assets.mainsheetAtlas
				.findRegion("no").getRegionWidth(), assets.mainsheetAtlas
				.findRegion("no").getRegionHeight());
		soundEnableRectangle = new Rectangle(700, 400, assets.mainsheetAtlas
				.findRegion("yes").getRegionWidth(), assets.mainsheetAtlas
				.findRegion("yes").getRegionHeight());
	}

	public void InitializeActors() {

		Help = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("help")));
		Feedback = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("feedback-btn")));
		Play = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("play")));
		SoundOn = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("sound-on")));
		SoundOff = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("sound-off")));
		shareActor = new ImageButton(new TextureRegionDrawable(
				assets.mainsheetAtlas.findRegion("share")));

		// Help is right-aligned 130 px below the top, and Feedback and share stack beneath it with
		// buttonsYDist (20) gaps. With 100 px tall buttons: Help.y = 682-100-130 = 452, Feedback.y
		// = 452-100-20 = 332, share.y = 332-100-20 = 212.
		Help.setPosition(frustumWidth - Help.getWidth(), frustumHeight
				- Help.getHeight() - 130);

		Feedback.setPosition(Help.getX(), Help.getY() - Feedback.getHeight()
				- buttonsYDist);
		
		shareActor.setPosition(
				Feedback.getX(),
				Feedback.getY() - shareActor.getHeight()
						- buttonsYDist);

		// Play is centred, then shifted 100 px left and 50 px down.
		Play.setPosition(frustumWidth / 2 - (Play.getWidth() / 2) - 100,
				(frustumHeight / 2) - (Play.getHeight() / 2) - 50);

		// SoundOn and SoundOff share one spot; SoundOff starts faded out and untouchable, so taps
		// there reach SoundOn until the pair swap.
		SoundOn.setPosition(5, 0);
		SoundOff.setPosition(5, 0);
		SoundOff.setTouchable(Touchable.disabled);
		SoundOff.addAction(Actions.sequence(Actions.fadeOut(0.3f)));
		

	}

	public void AddActorToStage() {
		stage.addActor(Feedback);
		stage.addActor(Help);
		stage.addActor(Play);
		stage.addActor(SoundOn);
		stage.addActor(SoundOff);
		stage.addActor(shareActor);
	}

	public void AddListener() {

		// Every listener returns false from touchDown, so it acts on the press itself and receives
		// no later events for that touch.
		Help.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Settings.soundEnabled)
					Assets.clickSound.play();
				MyGdxGame.resolver.flurry("tutorial");
				game.setScreen(new GameScreen(assets, game, 1, true));
				return false;
			}
		});

		Feedback.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Settings.soundEnabled)
					Assets.clickSound.play();
				MyGdxGame.resolver.flurry("feedback");
				game.setScreen(new feedbackScreen(game, assets));
				return false;
			}
		});

		Play.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Settings.soundEnabled)
					Assets.clickSound.play();
				// Preferences are flushed before leaving for the level screen.
				pref.flush();
				MyGdxGame.resolver.flurry("play");
				Play.addAction(Actions.sequence(Actions.alpha(0.3f, 1f)));
				game.setScreen(new LevelScreen(game, assets));
				return false;
			}
		});

		// Visible SoundOff means sound is off; tapping it hides and disables itself, re-enables
		// SoundOn, turns sound on and starts the menu music.
		SoundOff.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				SoundOff.addAction(Actions.sequence(Actions.fadeOut(1f)));
				MyGdxGame.resolver.flurry("soundOff");
				SoundOff.setTouchable(Touchable.disabled);
				SoundOn.setTouchable(Touchable.enabled);
				Settings.soundEnabled = true;
				assets.mainmenuMusic.play();
				return false;
			}
		});
		// SoundOn stays drawn underneath; this tap fades SoundOff in over it, which was added to
		// the stage later and so draws on top, moves touch handling to SoundOff, turns sound off
		// and stops the music.
		SoundOn.addListener(new InputListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundOff.addAction(Actions.sequence(Actions.fadeIn(1f)));
				SoundOn.setTouchable(Touchable.disabled);
				SoundOff.setTouchable(Touchable.enabled);
				MyGdxGame.resolver.flurry("soundOn");
				Settings.soundEnabled = false;
				assets.mainmenuMusic.stop();
				return false;

			}
		});

		shareActor.addListener(new InputListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Settings.soundEnabled)
					Assets.clickSound.play();
				MyGdxGame.resolver.flurry("share");
				MyGdxGame.resolver.share();
				return false;
			}
		});
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// While paused, update is skipped, so stage actions do not advance and the back key does
		// not exit.
		if (!checkGamePaused) {
			update();

			draw();

		} else {
			draw();
			drawPaused();
		}
		camera.update();
	}

	private void drawPaused() {
		// Music is paused on every paused frame while sound is enabled, keeping it silent until
		// the dialog closes.
		if (Settings.soundEnabled) {
			assets.mainmenuMusic.pause();
		}

		// The four navigation buttons are hidden behind the dialog; update makes them visible
		// again once the pause ends.
		Feedback.setVisible(false);
		Help.setVisible(false);
		shareActor.setVisible(false);
		Play.setVisible(false);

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

		if (Gdx.input.justTouched()) {
			// unproject turns screen pixels, with y pointing down, into world coordinates so they
			// can be tested against the rectangles.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			// A tap outside both rectangles leaves the dialog open.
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
		// Back dismisses the dialog without changing the sound setting and resumes music if sound
		// was already on; the 400 ms window stops the same press from also reaching update's exit
		// on the next frame.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (backtime < System.currentTimeMillis()) {
				checkGamePaused = false;
				MyGdxGame.showInterstitialAdds = false;
				backtime = System.currentTimeMillis() + 400;
				if (Settings.soundEnabled) {
					assets.mainmenuMusic.play();
				}
			}

		}

	}

	private void update() {
		Feedback.setVisible(true);
		Help.setVisible(true);
		shareActor.setVisible(true);
		Play.setVisible(true);

		batch.setProjectionMatrix(camera.combined);
		// Once the debounce window has passed, back stops the music and exits the application.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (backtime < System.currentTimeMillis()) {
				backtime = System.currentTimeMillis() + 400;
				if (assets.mainmenuMusic.isPlaying()) {
					assets.mainmenuMusic.stop();
				}
				Gdx.app.exit();
			}

		}

		// act advances actor actions such as the sound-button fades.
		stage.act();

	}

	private void draw() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(mainMenuBg, 0, 0);
		// Subtracting the region's size from the frustum size anchors the side wall to the
		// top-right corner.
		batch.draw(
				assets.sidewallAtlas.findRegion("side-wall"),
				frustumWidth
						- assets.sidewallAtlas.findRegion("side-wall")
								.getRegionWidth(),
				frustumHeight
						- assets.sidewallAtlas.findRegion("side-wall")
								.getRegionHeight());
		batch.end();

		// The stage is drawn after batch.end so buttons appear above the background without two
		// batches open at once.
		stage.draw();

		camera.update();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	/**
	 * Actors, batch and stage are released here when the game switches away, so returning to the
	 * menu needs a new MainMenu, as feedbackScreen builds.
	 */
	@Override
	public void hide() {
		MyGdxGame.showInterstitialAdds = false;
		SoundOn.remove();
		SoundOff.remove();
		shareActor.remove();
		Play.remove();
		Feedback.remove();
		Help.remove();
		batch.dispose();
		stage.dispose();

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

		// After an app resume, the sound dialog appears unless showInterstitialAdds was set; the
		// flag is cleared either way, so the next resume shows the dialog.
		if (!MyGdxGame.showInterstitialAdds) {

			checkGamePaused = true;
		}
		MyGdxGame.showInterstitialAdds = false;

	}

	@Override
	public void dispose() {

	}

}
