/*
 * Drives the menu screens through GameDriver with real taps and keys, then checks screen changes,
 * saved preferences, Settings, analytics log lines, and the intents and views the activity
 * produces. Each test starts on a fresh main menu. The helpers read the chooser's wrapped intent,
 * read a screen's private sound-dialog flag, test whether a stage hit reaches an actor, and run
 * host calls off the main thread before idling its looper.
 */
package com.obrinex.physicsspacerotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * The menu-side jobs through the real screens: main menu, feedback, level select, the sound
 * dialog after a resume, and the host's ad hand-offs.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	GameDriver driver;

	@Before
	public void startOnTheMainMenu() throws Exception {
		// Clearing ShowHelp before the game starts makes create open the main menu instead of the
		// help page.
		GameDriver.prefs().edit().putBoolean("ShowHelp", false).commit();
		driver = new GameDriver();
	}

	MainMenu menu() throws Exception {
		return (MainMenu) driver.screen();
	}

	/**
	 * Takes the next started activity, requires it to be a chooser and returns the intent inside
	 * it; if nothing was started, the call on a null intent fails the test.
	 */
	Intent chosen() {
		Intent chooser = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Reflection looks only at the screen's own class, so a screen that does not declare
	 * checkGamePaused throws NoSuchFieldException.
	 */
	static boolean dialogOpen(Screen screen) throws Exception {
		Field field = screen.getClass().getDeclaredField("checkGamePaused");
		field.setAccessible(true);
		return field.getBoolean(screen);
	}

	@Test
	public void menuButtonsOpenTheirScreensAndShare() throws Exception {
		driver.tapActor(menu().Play);
		assertTrue(driver.screen() instanceof LevelScreen);
		driver.back();

		driver.tapActor(menu().Feedback);
		assertTrue(driver.screen() instanceof feedbackScreen);
		driver.back();

		// Sharing keeps the menu on screen and hands its text to the system chooser.
		driver.tapActor(menu().shareActor);
		assertTrue(driver.screen() instanceof MainMenu);
		Intent share = chosen();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("rotating world"));

		assertTrue(GameDriver.analytics().containsAll(List.of("event play", "event feedback", "event share")));
	}

	@Test
	public void soundButtonTurnsSoundOffAndItsTwinTurnsItOn() throws Exception {
		MainMenu menu = menu();
		Assets assets = driver.assets();
		// Muting also fades in SoundOff; the 1.1 seconds let it reach full alpha before it is
		// tapped.
		driver.tapActor(menu.SoundOn);
		assertFalse(Settings.soundEnabled);
		assertFalse(assets.mainmenuMusic.isPlaying());
		driver.run(1.1);
		assertEquals(1f, menu.SoundOff.getColor().a, 0.01f);
		// The muted button lies on top and now takes the touch.
		driver.tapActor(menu.SoundOff);
		assertTrue(Settings.soundEnabled);
		assertTrue(assets.mainmenuMusic.isPlaying());
		assertTrue(GameDriver.analytics().containsAll(List.of("event soundOn", "event soundOff")));
	}

	@Test
	public void backClosesTheAppOnlyAfterTheMenuGuard() throws Exception {
		driver.tapActor(menu().Feedback);
		driver.tap(430, 204); // "later" makes a new menu, which sets its guard
		long guard = MainMenu.backtime;
		// BACK is pressed inside the guard and never released, so it stays held; the app must
		// close by itself once frames pass the guard time.
		driver.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		driver.frame();
		assertTrue("the press came within the guard", System.currentTimeMillis() < guard);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(driver.activity.isFinishing());

		driver.until("the app to close", 2, () -> {
			shadowOf(Looper.getMainLooper()).idle();
			return driver.activity.isFinishing();
		});
	}

	@Test
	public void feedbackSendsMailAndEveryWayBackLeadsToANewMenu() throws Exception {
		driver.tapActor(menu().Feedback);
		Screen feedback = driver.screen();
		// Taps use screen points with y up, and GameDriver flips them to a MotionEvent y of 682
		// minus y.
		driver.tap(430, 304); // "needs improvement"
		assertSame(feedback, driver.screen());
		Intent mail = chosen();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// Each of the three ways out (the later button, the on-screen back button and the BACK
		// key) must leave a new MainMenu.
		driver.tap(430, 204); // "later"
		assertTrue(driver.screen() instanceof MainMenu);
		driver.tapActor(menu().Feedback);
		driver.tap(170, 210); // the back button
		assertTrue(driver.screen() instanceof MainMenu);
		driver.tapActor(menu().Feedback);
		driver.back();
		assertTrue(driver.screen() instanceof MainMenu);
	}

	/** Whether a touch at the actor's centre would reach it through the stage. */
	static boolean reachable(LevelScreen levels, Actor actor) {
		// The walk climbs from the hit actor up to the root, so it finds the actor when the hit is
		// the actor or one of its children; another actor lying above it makes the walk miss.
		Vector2 centre = GameDriver.centre(actor);
		for (Actor hit = levels.stage.hit(centre.x, centre.y, true); hit != null; hit = hit.getParent())
			if (hit == actor)
				return true;
		return false;
	}

	@Test
	public void levelSelectOpensLevelsUpToTheSavedProgressOnTwoPages() throws Exception {
		driver.tapActor(menu().Play);
		LevelScreen levels = (LevelScreen) driver.screen();
		// At the default progress of 1, only level 1 is open.
		assertEquals("1", GameDriver.buttons(levels.table1).get(0).getText().toString());
		assertTrue(GameDriver.buttons(levels.table1).get(1).isDisabled());
		driver.back();

		// Progress written while the menu shows is read by the next LevelScreen that Play creates.
		GameDriver.prefs().edit().putInt("level", 12).commit();
		driver.tapActor(menu().Play);
		levels = (LevelScreen) driver.screen();
		List<TextButton> all = GameDriver.buttons(levels.table1);
		all.addAll(GameDriver.buttons(levels.table2));
		assertEquals(17, all.size());
		assertEquals(10, levels.table1.getChildren().size);
		for (int level = 1; level <= 17; level++) {
			TextButton button = all.get(level - 1);
			// Levels above 12 show no number and are disabled.
			assertEquals(level <= 12 ? "" + level : "", button.getText().toString());
			assertEquals(level > 12, button.isDisabled());
		}
		assertTrue(reachable(levels, all.get(0)));

		// The 1.6 seconds let page one fade out and page two fade in; all.get(10) is level 11, the
		// first button of page two.
		driver.tapActor(levels.nextLevels);
		driver.run(1.6);
		assertEquals(0f, levels.table1.getColor().a, 0.01f);
		assertEquals(1f, levels.table2.getColor().a, 0.01f);
		assertTrue(reachable(levels, all.get(10)));
		// Index 12 is level 13, which lies above the saved 12.
		driver.tapActor(all.get(12)); // locked: nothing happens
		assertSame(levels, driver.screen());
		driver.tapActor(all.get(7)); // page one's level 8, faded out where page two has no button
		assertSame(levels, driver.screen());

		driver.tapActor(levels.previousLevels);
		driver.run(1.6);
		assertEquals(1f, levels.table1.getColor().a, 0.01f);
		assertTrue(reachable(levels, all.get(0)));

		driver.back();
		assertTrue(driver.screen() instanceof MainMenu);
	}

	@Test
	public void comingBackAsksForSoundOnEachMenuScreenButNotAfterAnAd() throws Exception {
		Assets assets = driver.assets();
		// The resume opens the sound dialog, which stops the music and hides the menu's buttons
		// until it is answered.
		driver.pauseAndResume();
		assertTrue(dialogOpen(menu()));
		assertFalse(assets.mainmenuMusic.isPlaying());
		assertFalse(menu().Play.isVisible());
		driver.tap(100, 600); // elsewhere
		assertTrue(dialogOpen(menu()));
		driver.tap(755, 280); // "no"
		assertFalse(dialogOpen(menu()));
		assertFalse(Settings.soundEnabled);

		driver.tapActor(menu().Play);
		LevelScreen levels = (LevelScreen) driver.screen();
		// The dialog comes back on each menu screen, and yes turns both sound and the menu music
		// on.
		driver.pauseAndResume();
		assertTrue(dialogOpen(levels));
		driver.tap(755, 430); // "yes"
		assertFalse(dialogOpen(levels));
		assertTrue(Settings.soundEnabled);
		assertTrue(assets.mainmenuMusic.isPlaying());
		driver.pauseAndResume();
		// BACK with the dialog open closes the dialog and keeps the same screen.
		driver.back();
		assertFalse(dialogOpen(levels));
		assertSame(levels, driver.screen());

		driver.back();
		driver.tapActor(menu().Feedback);
		Screen feedback = driver.screen();
		driver.pauseAndResume();
		assertTrue(dialogOpen(feedback));
		driver.back();
		assertFalse(dialogOpen(feedback));
		assertSame(feedback, driver.screen());

		// onDismissScreen marks the next resume as following an ad, so that resume shows no dialog
		// and clears the flag.
		driver.activity.onDismissScreen(null); // an interstitial was shown and closed
		driver.pauseAndResume();
		assertFalse(dialogOpen(feedback));
		assertFalse(MyGdxGame.showInterstitialAdds);
	}

	@Test
	public void hostShowsAndHidesTheBannerAndHasNoInterstitialToShow() throws Exception {
		View banner = driver.activity.googleAdView;
		assertSame(driver.activity.rlLayout, banner.getParent());
		assertEquals(View.GONE, banner.getVisibility());
		// showAds is called off the main thread, and the banner changes only after the looper runs
		// the work it posted.
		onRenderThread(() -> driver.activity.showAds(true));
		assertEquals(View.VISIBLE, banner.getVisibility());
		onRenderThread(() -> driver.activity.showAds(false));
		assertEquals(View.GONE, banner.getVisibility());

		onRenderThread(() -> driver.activity.showInterstitialAds("gift"));
		assertFalse(MyGdxGame.showInterstitialAdds); // no ad to show, so no resume is an ad's
		assertNull(shadowOf(driver.activity).getNextStartedActivity());
	}

	/** Calls the host as the game does, from its render thread, then lets the UI thread run. */
	static void onRenderThread(Runnable call) throws InterruptedException {
		// Joining waits for the call to finish, and idling then runs whatever it posted to the
		// main looper, so the assertions see its effect.
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
