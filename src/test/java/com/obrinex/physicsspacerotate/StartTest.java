package com.obrinex.physicsspacerotate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starting from its launcher activity: the help page on a first run, the main menu with
 * its music after that.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsHelpThenBackLeadsToTheMenu() throws Exception {
		GameDriver driver = new GameDriver();
		assertTrue(driver.screen() instanceof HelpScreen);
		assertFalse(new PrefrencesLevel().getShowHelp());

		driver.back();
		assertTrue(driver.screen() instanceof MainMenu);
		assertTrue(driver.assets().mainmenuMusic.isPlaying());
	}

	@Test
	public void laterRunsOpenTheMainMenuWithMusic() throws Exception {
		GameDriver.prefs().edit()
				.putBoolean("ShowHelp", false).commit();
		GameDriver driver = new GameDriver();
		System.out.println("The app shows " + driver.screen().getClass().getSimpleName());
		assertTrue(driver.screen() instanceof MainMenu);
		assertTrue(driver.assets().mainmenuMusic.isPlaying());
	}
}
