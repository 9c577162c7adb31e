package com.obrinex.physicsspacerotate;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Runs the real MainActivity under Robolectric and does the GL thread's part: it sets up a GL
 * that draws nothing, sizes the surface to the 1024x682 world and draws frames. Touches are given
 * in screen coordinates with y up, which are the menus' world coordinates.
 */
class GameDriver {

	static final int WIDTH = 1024, HEIGHT = 682;

	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	final AndroidGraphics graphics;
	private int textureNames;
	/** A GL that draws nothing; it names each texture, so that disposing one lets it go. */
	final GL10 gl = (GL10) Proxy.newProxyInstance(GameDriver.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glGenTextures"))
					((IntBuffer) args[1]).put(0, ++textureNames);
				return nothing(method.getReturnType());
			});

	GameDriver() throws Exception {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("libGDX 0.9.9 ships its desktop natives for x86 only, not for " + arch,
				arch.equals("amd64") || arch.equals("x86_64"));
		// Static state of the game's classes outlives a test: start each one as a fresh process.
		Settings.soundEnabled = true;
		MyGdxGame.showInterstitialAdds = false;
		MainMenu.backtime = 0;
		GameScreen.checkAdds = true;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));

		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frame();
	}

	private static Object nothing(Class<?> type) {
		if (type == String.class)
			return "";
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == float.class)
			return 0f;
		return null;
	}

	Game game() throws Exception {
		Field listener = AndroidApplication.class.getDeclaredField("listener");
		listener.setAccessible(true);
		return (Game) listener.get(activity);
	}

	Screen screen() throws Exception {
		return game().getScreen();
	}

	Assets assets() throws Exception {
		return ((MyGdxGame) game()).assets;
	}

	private long lastFrame;

	/** Draws one frame, at most 60 a second as on a device. */
	void frame() {
		long wait = lastFrame + 16 - System.currentTimeMillis();
		try {
			if (wait > 0)
				Thread.sleep(wait);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		lastFrame = System.currentTimeMillis();
		graphics.onDrawFrame(gl);
	}

	/** Draws frames until the condition holds, at most for the given seconds of real time. */
	void until(String what, double seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			frame();
		}
	}

	/** Draws frames for the given time. */
	void run(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end)
			frame();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MyGdxGame.prefName, Context.MODE_PRIVATE);
	}

	/** What reached the analytics stand-in. */
	static List<String> analytics() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			events.add(item.msg);
		return events;
	}

	static Vector2 centre(Actor actor) {
		return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
	}

	/** Taps the middle of a scene2d actor. */
	void tapActor(Actor actor) {
		Vector2 centre = centre(actor);
		tap(centre.x, centre.y);
	}

	/** The level select's buttons on one page. */
	static List<TextButton> buttons(Table table) {
		List<TextButton> buttons = new ArrayList<TextButton>();
		for (Actor actor : table.getChildren())
			buttons.add((TextButton) actor);
		return buttons;
	}

	/** Taps the middle of a rectangle in the game's world, as its camera shows it. */
	void tapWorld(Rectangle rect) {
		tap(rect.x + rect.width / 2 - GameScreen.camera.position.x + WIDTH / 2,
				rect.y + rect.height / 2 - GameScreen.camera.position.y + HEIGHT / 2);
	}

	/** From the main menu, opens level n on the level select; the saved progress must reach it. */
	void openLevel(int n) throws Exception {
		tapActor(((MainMenu) screen()).Play);
		LevelScreen levels = (LevelScreen) screen();
		if (n > 10)
			tapActor(levels.nextLevels);
		tapActor((n > 10 ? levels.table2 : levels.table1).getChildren().get((n - 1) % 10));
		untilLevelLoads();
	}

	void untilLevelLoads() {
		until("the level to load", 5, () -> GameScreen.state != GameScreen.GAME_READY);
	}

	float bobX() {
		return GameWorld.bob.getPosition().x * 100;
	}

	/**
	 * Plays the level on screen by a route of steps: R holds the right-hand touch area, J presses
	 * UP to jump, x>N waits until the boy's x passes N pixels. Then draws frames until the level
	 * is cleared or lost, and returns that state.
	 */
	int play(String route, Runnable eachFrame) {
		for (String step : route.split(" ")) {
			if (step.equals("R")) {
				down(150, 100);
			} else if (step.equals("J")) {
				key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
				frame();
				key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
			} else {
				float x = Float.parseFloat(step.substring(2));
				until(step, 30, () -> {
					eachFrame.run();
					return ended() || bobX() > x;
				});
			}
		}
		until("the level to end", 40, () -> {
			eachFrame.run();
			return ended();
		});
		up(150, 100);
		frame();
		return GameScreen.state;
	}

	int play(String route) {
		return play(route, () -> {
		});
	}

	static boolean ended() {
		return GameScreen.state == GameScreen.GAME_OVER || GameScreen.state == GameScreen.LEVEL_CLEARED;
	}

	/** Puts finger 0 down at a screen point (y up). */
	void down(float x, float y) {
		motion(MotionEvent.ACTION_DOWN, x, y);
	}

	void up(float x, float y) {
		motion(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap at a screen point: down, a frame, up, a frame. */
	void tap(float x, float y) {
		down(x, y);
		frame();
		up(x, y);
		frame();
	}

	private void motion(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		activity.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	void key(int action, int keyCode) {
		activity.gameView.dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	/** Presses BACK once the screens' debounce allows it, draws a frame, and lets it go. */
	void back() {
		until("the BACK guard", 2, () -> MainMenu.backtime < System.currentTimeMillis());
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		frame();
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		frame();
	}

	/** Pauses and resumes the activity as Android does when the user leaves and comes back. */
	void pauseAndResume() throws Exception {
		// AndroidGraphics.pause() waits for the GL thread's next frame: draw it from another thread.
		Thread glThread = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				frame();
			}
		});
		glThread.start();
		controller.pause();
		glThread.interrupt();
		glThread.join();
		controller.resume();
		frame();
	}
}
