/*
 * Runs one level as a state machine. Each frame, render dispatches on the static state field. It
 * starts in GAME_READY, which polls the asset manager until the level texture is loaded and then
 * builds the GameWorld and GameRender. GAME_RUNNING, or Tutorial with its overlay on top, moves
 * the camera with bob and steps physics at a fixed rate. The paused, game-over and level-cleared
 * states draw a dialog and map touches to replay, resume, next level or main menu. When resume()
 * sets checkGamePaused, a sound on/off prompt replaces the state dispatch until it is answered.
 * Much of this state is static, so each new GameScreen overwrites what the previous one set.
 */
package com.obrinex.physicsspacerotate;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class GameScreen implements Screen {

	/**
	 * Codes stored in state and dispatched by the switch in render.
	 */
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_OVER = 4;
	static final int LEVEL_CLEARED = 5;
	static final int Tutorial = 6;

	/**
	 * Static and reset to GAME_READY by each constructor, so it always reflects the most recently
	 * built GameScreen.
	 */
	static int state;
	static OrthographicCamera camera;
	static Vector3 touchPoint, touchPoint2;
	static int level;
	static float dialogX, dialogY, dialogWidth, dialogHeight;
	static Rectangle replayRectangle, resumeRectangle, nextLevelRectangle,
			mainmenuRectangle;

	/**
	 * Camera viewport in world units; the constructor centres the camera on it, which puts world
	 * (0,0) at the bottom-left corner.
	 */
	static int frustumWidth = 1024;

	static int frustumHeight = 682;

	static boolean isDragon = false;

	Game game;
	Assets assets;
	static Vector2 tutorial1, tutorial2, tutorial3, tutorial4;
	static int tutorialCounter;
	static boolean isTutorial;

	/**
	 * Frame time not yet consumed by physics steps, carried from one fixedStep call to the next.
	 */
	private float physicsTimeLeft;
	private final int MAX_FPS = 30;
	private final int MIN_FPS = 15;
	public final float TIME_STEP = 1f / MAX_FPS;
	/**
	 * 30 / 15 is integer division giving 2, so MAX_STEPS is 3 and MAX_TIME_PER_FRAME is 3 × 1/30 =
	 * 0.1 s, the most physics time one frame can consume.
	 */
	private final float MAX_STEPS = 1f + MAX_FPS / MIN_FPS;
	private final int POSITION_ITERS = 3;
	private final float MAX_TIME_PER_FRAME = TIME_STEP * MAX_STEPS;
	private final int VELOCITY_ITERS = 6;
	/**
	 * One box unit is 100 world units.
	 */
	private final float WORLD_TO_BOX = 0.01f;
	/**
	 * Inverse of WORLD_TO_BOX; used to place the camera on bob's position, which is in box units.
	 */
	private final float BOX_TO_WORLD = 100f;
	/**
	 * Static across screens: it is set when leaving for the main menu and cleared by every
	 * constructor, so it controls whether the next GameScreen shows ads.
	 */
	static boolean checkAdds = true;

	private float bloodY;
	private float stateTimeKill;
	PrefrencesLevel prefLevel;
	Preferences pref;
	private BodyEditorLoader bodyLoader;
	private GameRender gameRender;
	private GameWorld gameWorld;

	private SpriteBatch batch;
	/**
	 * When true, render shows the sound prompt from drawPaused in place of the state machine.
	 */
	private boolean checkGamePaused;
	Rectangle soundDisableRectangle;
	Rectangle soundEnableRectangle;

	public GameScreen(Assets assets, Game game, int level, boolean isTutorial) {
		this.game = game;
		this.assets = assets;
		GameScreen.level = level;
		GameScreen.isTutorial = isTutorial;
		bloodY = 0;
		stateTimeKill = 0;
		isDragon = false;

		// tutorial code
		tutorial1 = new Vector2(450, 200);
		tutorial2 = new Vector2(650, 200);
		tutorial3 = new Vector2(900, 100);
		tutorial4 = new Vector2(1200, 100);

		tutorialCounter = 1;
		prefLevel = new PrefrencesLevel();
		state = GAME_READY;
		pref = Gdx.app.getPreferences(MyGdxGame.prefName);

		// Reaching any level past the first stores false for the first-time flag in preferences.
		if (level > 1) {
			pref.putBoolean("firstTimepref", false);
			pref.flush();
		}

		assets.loadLevelTexture(level);

		// Hit boxes take their size from atlas regions. These positions are only starting values;
		// GameRunning moves the resume and main-menu boxes into the pause dialog.
		replayRectangle = new Rectangle(600, 400, assets.mainsheetAtlas
				.findRegion("replay").getRegionWidth(), assets.mainsheetAtlas
				.findRegion("replay").getRegionHeight());
		nextLevelRectangle = new Rectangle(600, 300, assets.mainsheetAtlas
				.findRegion("next-level").getRegionWidth(),
				assets.mainsheetAtlas.findRegion("next-level").getRegionHeight());
		mainmenuRectangle = new Rectangle(600, 200, assets.mainsheetAtlas
				.findRegion("main-menu").getRegionWidth(),
				assets.mainsheetAtlas.findRegion("main-menu").getRegionHeight());
		resumeRectangle = new Rectangle(600, 350, assets.mainsheetAtlas
				.findRegion("resume").getRegionWidth(), assets.mainsheetAtlas
				.findRegion("resume").getRegionHeight());

		// Level parameters from file 'levelX.json'
		bodyLoader = new BodyEditorLoader(Gdx.files.internal("data/level"
				+ level + ".json"));

		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		camera.position.set(frustumWidth / 2, frustumHeight / 2, 0);
		camera.update();
		batch = new SpriteBatch();
		touchPoint = new Vector3();
		touchPoint2 = new Vector3();
		dialogWidth = assets.dialogueAtlas.findRegion("dialoguebox")
				.getRegionWidth();
		dialogHeight = assets.dialogueAtlas.findRegion("dialoguebox")
				.getRegionHeight();

		// Clearing checkAdds straight after means a replay or next-level screen does not call
		// showAds again.
		if (checkAdds && prefLevel.getLevelInApp()) {
			MyGdxGame.resolver.showAds(true);
		}
		checkAdds = false;
		checkGamePaused = false;

		soundDisableRectangle = new Rectangle(700, 250, assets.mainsheetAtlas
				.findRegion("no").getRegionWidth(), assets.mainsheetAtlas
				.findRegion("no").getRegionHeight());
		soundEnableRectangle = new Rectangle(700, 400, assets.mainsheetAtlas
				.findRegion("yes").getRegionWidth(), assets.mainsheetAtlas
				.findRegion("yes").getRegionHeight());
	}

	/**
	 * Sound prompt shown after resume. It draws yes/no buttons over the background, and either
	 * button or the back key closes it. While sound is enabled, the music is paused on every frame
	 * the prompt stays up.
	 */
	private void drawPaused() {
		batch.setProjectionMatrix(camera.combined);

		if (Settings.soundEnabled)
			assets.mainmenuMusic.pause();

		batch.begin();
		batch.draw(assets.levelBackground, camera.position.x - frustumWidth
				/ 2, camera.position.y - frustumHeight / 2);
		batch.draw(assets.dialogueAtlas.findRegion("dialoguebox"),
				camera.position.x - frustumWidth / 2 + 90, camera.position.y
						- frustumHeight / 2 + 140, assets.dialogueAtlas
						.findRegion("dialoguebox").getRegionWidth(),
				assets.dialogueAtlas.findRegion("dialoguebox").getRegionHeight());

		batch.draw(assets.mainsheetAtlas.findRegion("yes"),
				soundEnableRectangle.x, soundEnableRectangle.y);
		batch.draw(assets.mainsheetAtlas.findRegion("no"),
				soundDisableRectangle.x, soundDisableRectangle.y);
		batch.draw(assets.mainsheetAtlas.findRegion("sound-text"),
				camera.position.x - frustumWidth / 2 + 300, camera.position.y
						- frustumHeight / 2 + 300);
		batch.end();

		// The boxes are moved after drawing, so the first frame draws them at their constructor
		// positions and later frames follow the camera; touches are tested against the moved
		// boxes.
		soundEnableRectangle.setX(camera.position.x - frustumWidth / 2 + 700);
		soundEnableRectangle.setY(camera.position.y - frustumHeight / 2 + 400);
		soundDisableRectangle.setX(camera.position.x - frustumWidth / 2 + 700);
		soundDisableRectangle.setY(camera.position.y - frustumHeight / 2 + 250);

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
		// Back closes the prompt and clears showInterstitialAdds, so a later resume() will raise
		// the prompt again.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)
				&& MainMenu.backtime < System.currentTimeMillis()) {
			checkGamePaused = false;
			MyGdxGame.showInterstitialAdds = false;
			MainMenu.backtime = System.currentTimeMillis() + 400;
			if (Settings.soundEnabled)
				assets.mainmenuMusic.play();
		}
	}

	/**
	 * Adds the frame time to the leftover and steps the physics world in TIME_STEP slices,
	 * returning whether any step ran. Example: a 0.05 s frame steps once and carries about 0.0167
	 * s. A 0.5 s hitch is clamped to 0.1 s and gives at most three steps, so the simulation slows
	 * down instead of running a long catch-up.
	 */
	private boolean fixedStep(float delta) {

		physicsTimeLeft += delta;
		if (physicsTimeLeft > MAX_TIME_PER_FRAME)
			physicsTimeLeft = MAX_TIME_PER_FRAME;
		boolean stepped = false;
		while (physicsTimeLeft >= TIME_STEP) {
			gameWorld.world.step(TIME_STEP, VELOCITY_ITERS, POSITION_ITERS);
			physicsTimeLeft -= TIME_STEP;
			stepped = true;
		}
		return stepped;
	}

	@Override
	public void dispose() {
		batch.dispose();
		// gameRender is null if the screen is left before loading finishes.
		if (gameRender != null)
			gameRender.dispose();
	}

	/**
	 * Ads are hidden only if checkAdds is true here. Leaving for the main menu sets it before
	 * setScreen, whereas replay or next level builds the new GameScreen first, and its constructor
	 * clears the flag.
	 */
	@Override
	public void hide() {
		if (checkAdds && prefLevel.getLevelInApp()) {
			MyGdxGame.resolver.showAds(false);
		}
		if (gameRender != null)
			if (gameRender.flipLevelTexture) {
				gameRender.flagRegion.flip(true, true);
				gameRender.flipLevelTexture = false;
			}
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		camera.update();
		// While the sound prompt is up, the state machine, including physics, does not advance.
		if (!checkGamePaused)
			switch (state) {
			case GAME_READY:
				GameReady();
				break;
			case GAME_RUNNING:
				GameRunning();
				break;
			case GAME_PAUSED:
				GamePaused();
				break;
			case GAME_OVER:
				GameOver();
				break;
			case LEVEL_CLEARED:
				LevelCleared();
				break;
			case Tutorial:
				Tutorial();
				break;
			}
		else {
			drawPaused();
		}
	}

	/**
	 * Runs a normal game frame, then draws the tutorial overlay for the current tutorialCounter on
	 * top of it.
	 */
	private void Tutorial() {
		GameRunning();
		gameRender.Tutorial(tutorialCounter);
	}

	private void LevelCleared() {
		// Back is accepted only once MainMenu.backtime has passed; pushing it 400 ms ahead stops a
		// held key from firing again on the following frames.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)
				&& MainMenu.backtime < System.currentTimeMillis()) {
			MainMenu.backtime = System.currentTimeMillis() + 400;
			MyGdxGame.resolver.showInterstitialAds("gift");
			checkAdds = true;
			game.setScreen(new MainMenu(game, assets));
		}
		// Runs every frame in this state but writes only once. Example: with 3 saved, clearing
		// level 5 stores 6, and the next frame sees 6 > 5. Replaying level 2 with 3 saved stores
		// nothing.
		if (pref.getInteger("level", 1) <= level) { // Don't do anything in
													// replay
			pref.putInteger("level", level + 1);
			pref.flush();
		}
		gameRender.draw(gameWorld.bobState, gameWorld.levelScale);

		batch.begin();
		batch.draw(assets.dialogueAtlas.findRegion("dialoguebox"), dialogX,
				dialogY);
		batch.draw(assets.mainsheetAtlas.findRegion("replay"),
				replayRectangle.x, replayRectangle.y);
		batch.draw(assets.mainsheetAtlas.findRegion("main-menu"),
				mainmenuRectangle.x, mainmenuRectangle.y);

		// Level 17 shows no next-level button, and the touch handler below also ignores next-level
		// touches on that level.
		if (level != 17) {
			batch.draw(assets.mainsheetAtlas.findRegion("next-level"),
					nextLevelRectangle.x, nextLevelRectangle.y);
			batch.draw(assets.mainsheetAtlas.findRegion("level-cleared"),
					dialogX
							+ dialogWidth
							/ 2
							- assets.mainsheetAtlas.findRegion("game-paused")
									.getRegionWidth() / 2 - 30, dialogY
							+ dialogHeight * 0.7f);
		} else
			batch.draw(
					assets.mainsheetAtlas.findRegion("level-cleared"),
					dialogX + dialogWidth / 2
							- assets.mainsheetAtlas.findRegion("game-paused")
									.getRegionWidth() / 2 - 30, dialogY
							+ dialogHeight * .7f);
		batch.end();

		// The switch has only a default branch, so these touch rules apply to every level.
		switch (level) {
		default:
			if (Gdx.input.justTouched()) {
				camera.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));
				if (replayRectangle.contains(touchPoint.x, touchPoint.y)) {
					MyGdxGame.resolver.flurry("replay");
					game.setScreen(new GameScreen(assets, game, level,
							isTutorial));
				} else if (mainmenuRectangle.contains(touchPoint.x,
						touchPoint.y)) {
					assets.unloadLevelTexture(level);
					checkAdds = true;
					MyGdxGame.resolver.flurry("quit");
					MyGdxGame.resolver.showInterstitialAds("gift");
					game.setScreen(new MainMenu(game, assets));
				} else if (nextLevelRectangle.contains(touchPoint.x,
						touchPoint.y)) {
					if (level != 17) {
						MyGdxGame.resolver.flurry("nextLevel");
						assets.unloadLevelTexture(level);
						game.setScreen(new GameScreen(assets, game, level + 1,
								false));
					}
				}
			}
		}
	}

	private void GameOver() {

		// Plays the blood animation once, timed by stateTimeKill, before the game-over dialog
		// appears. bloodY grows by 5 units per second and is subtracted from y, so the sprite
		// drifts downward.
		if (stateTimeKill < assets.bloodAnimation.animationDuration) {
			gameRender.draw(gameWorld.bobState, gameWorld.levelScale);
			batch.begin();
			batch.draw(assets.bloodAnimation.getKeyFrame(stateTimeKill, false),
					camera.position.x - 30, camera.position.y - 20 - bloodY);
			batch.end();
			bloodY += 5 * Gdx.graphics.getDeltaTime();
			stateTimeKill += Gdx.graphics.getDeltaTime();
		} else {
			if (Gdx.input.isKeyPressed(Input.Keys.BACK)
					&& MainMenu.backtime < System.currentTimeMillis()) {
				MainMenu.backtime = System.currentTimeMillis() + 400;
				MyGdxGame.resolver.showInterstitialAds("gift");
				checkAdds = true;
				game.setScreen(new MainMenu(game, assets));
			}
			gameRender.draw(gameWorld.bobState, gameWorld.levelScale);
			batch.begin();
			batch.draw(assets.dialogueAtlas.findRegion("dialoguebox"), dialogX,
					dialogY);
			batch.draw(assets.mainsheetAtlas.findRegion("replay"),
					replayRectangle.x, replayRectangle.y);
			batch.draw(assets.mainsheetAtlas.findRegion("main-menu"),
					mainmenuRectangle.x, mainmenuRectangle.y);
			// The level label is placed relative to the main-menu button, 250 units left of it and
			// 70 units up.
			assets.scoreFont.draw(batch, "Level " + level,
					mainmenuRectangle.x - 250, mainmenuRectangle.y + 70);
			batch.draw(
					assets.mainsheetAtlas.findRegion("game-over-text"),
					dialogX + dialogWidth / 2
							- assets.mainsheetAtlas.findRegion("game-paused")
									.getRegionWidth() / 2 - 30, dialogY
							+ dialogHeight * 0.6f);
			batch.end();
			if (Gdx.input.justTouched()) {
				camera.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));
				if (replayRectangle.contains(touchPoint.x, touchPoint.y)) {
					MyGdxGame.resolver.flurry("replay");
					game.setScreen(new GameScreen(assets, game, level,
							isTutorial));
				} else if (mainmenuRectangle.contains(touchPoint.x,
						touchPoint.y)) {
					assets.unloadLevelTexture(level);
					MyGdxGame.resolver.flurry("quit");
					checkAdds = true;
					MyGdxGame.resolver.showInterstitialAds("gift");
					game.setScreen(new MainMenu(game, assets));
				}
			}
		}
	}

	/**
	 * Draws the frozen scene under the pause dialog; physics is not stepped in this state. Resume
	 * returns to Tutorial or GAME_RUNNING according to isTutorial.
	 */
	private void GamePaused() {
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)
				&& MainMenu.backtime < System.currentTimeMillis()) {
			MainMenu.backtime = System.currentTimeMillis() + 400;
			MyGdxGame.resolver.showInterstitialAds("gift");
			checkAdds = true;
			game.setScreen(new MainMenu(game, assets));
		}
		batch.setProjectionMatrix(camera.combined);
		gameRender.draw(gameWorld.bobState, gameWorld.levelScale);
		batch.begin();
		batch.draw(assets.dialogueAtlas.findRegion("dialoguebox"), dialogX,
				dialogY);
		batch.draw(assets.mainsheetAtlas.findRegion("resume"),
				resumeRectangle.x, resumeRectangle.y);
		batch.draw(assets.mainsheetAtlas.findRegion("main-menu"),
				mainmenuRectangle.x, mainmenuRectangle.y);
		batch.draw(
				assets.mainsheetAtlas.findRegion("game-paused"),
				dialogX + dialogWidth / 2
						- assets.mainsheetAtlas.findRegion("game-paused")
								.getRegionWidth() / 2 - 30, dialogY
						+ dialogHeight * 0.6f);
		batch.end();
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint
					.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (resumeRectangle.contains(touchPoint.x, touchPoint.y)) {
				if (isTutorial)
					state = Tutorial;
				else
					state = GAME_RUNNING;
			} else if (mainmenuRectangle.contains(touchPoint.x, touchPoint.y)) {
				assets.unloadLevelTexture(level);
				checkAdds = true;
				MyGdxGame.resolver.flurry("quit");
				MyGdxGame.resolver.showInterstitialAds("gift");
				game.setScreen(new MainMenu(game, assets));
			}
		}
	}

	/**
	 * One game frame: the back key pauses, the camera follows bob, the scene is drawn, forces are
	 * applied, then physics advances at the fixed rate.
	 */
	private void GameRunning() {
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)
				&& MainMenu.backtime < System.currentTimeMillis()) {
			MainMenu.backtime = System.currentTimeMillis() + 400;
			state = GAME_PAUSED;
			// The dialog is centred on the camera. The resume and main-menu boxes are both
			// right-aligned using resume's width and sit at 60% and 30% of the dialog height.
			dialogX = camera.position.x
					- assets.dialogueAtlas.findRegion("dialoguebox")
							.getRegionWidth() / 2;
			dialogY = camera.position.y
					- assets.dialogueAtlas.findRegion("dialoguebox")
							.getRegionHeight() / 2;
			resumeRectangle
					.setX(dialogX
							+ assets.dialogueAtlas.findRegion("dialoguebox")
									.getRegionWidth() - resumeRectangle.width
							* 1.1f);
			resumeRectangle.setY(dialogY
					+ assets.dialogueAtlas.findRegion("dialoguebox")
							.getRegionHeight() * 0.6f);
			mainmenuRectangle
					.setX(dialogX
							+ assets.dialogueAtlas.findRegion("dialoguebox")
									.getRegionWidth() - resumeRectangle.width
							* 1.1f);
			mainmenuRectangle.setY(dialogY
					+ assets.dialogueAtlas.findRegion("dialoguebox")
							.getRegionHeight() * 0.3f);
		}
		// camera follows bob (box units scaled to world units)
		camera.position.set(gameWorld.bob.getPosition().x * BOX_TO_WORLD, gameWorld.bob
				.getPosition().y * BOX_TO_WORLD, 0);
		camera.update();

		// Drawing comes before the physics step, so each frame shows the world as the previous
		// step left it.
		gameRender.draw(gameWorld.bobState, gameWorld.levelScale);
		gameWorld.forceUpdate();// applied every frame
		// World logic and animation timing run only after at least one physics step, keeping them
		// in step with the simulation rather than the frame rate.
		if (fixedStep(Gdx.graphics.getDeltaTime())) { // physics runs at a
														// fixed step to keep
														// it smooth
			gameWorld.update();
			gameRender.updateStateTime(gameWorld.bobState,
					gameWorld.bob.getLinearVelocity().y);
		}
	}

	/**
	 * Shows the loading screen and advances the asset manager once per frame. When update reports
	 * that loading is finished, the world and renderer are built from the level texture and body
	 * loader, and the state moves on, so this branch completes only once.
	 */
	private void GameReady() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(assets.levelBackground, 0, 0);
		batch.draw(assets.mainsheetAtlas.findRegion("loading-text"), 400, 300);
		batch.end();
		if (assets.manager.update()) {
			assets.getLevelTexture(level);
			gameWorld = new GameWorld(level, assets.levelTexture, bodyLoader);
			gameRender = new GameRender(assets,
					gameWorld.levelTextureRgn, bodyLoader,
					gameWorld.scaleBodyLoader, gameWorld.bodyNames, level);
			if (isTutorial)
				state = Tutorial;
			else
				state = GAME_RUNNING;
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Returning to the app raises the sound prompt unless showInterstitialAdds is set; the flag is
	 * reset either way.
	 */
	@Override
	public void resume() {
		if (!MyGdxGame.showInterstitialAdds)
			checkGamePaused = true;
		MyGdxGame.showInterstitialAdds = false;

	}

	@Override
	public void show() {
	}

}
