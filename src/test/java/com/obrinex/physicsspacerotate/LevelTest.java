package com.obrinex.physicsspacerotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.view.View;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.BufferUtils;

/**
 * The in-game jobs, played through the real screens with the game's own touch areas and keys.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/** How to play each level from its start to its flag (see GameDriver.play). */
	static final String[] ROUTES = {
			"R x>688 J", // 1: a wall, a ledge corner, a jump from the pillar over a dragon, a ledge corner
			"R", // 2: one wall
			"R", // 3: two walls
			"R", // 4: a wall and a ledge corner
			"R x>345 J", // 5: a dragon, then a wall
			"R", // 6: door 1 to door 2
			"R x>470 J", // 7: a wall, a ledge corner, a dragon
			"R", // 8: goggle 1 makes block 1 solid
			"R", // 9: door 3 to door 4
			"R", // 10: a ledge corner down and a wall
			"R", // 11: goggles 1 and 2, blocks 1 and 2
			"R x>197 J x>417 J", // 12: two dragons
			"R", // 13: three walls
			"R", // 14: a wall and a ledge corner
			"R x>247 J", // 15: a dragon, then door 1 to door 2
			"R", // 16: goggle 1, a ledge corner down, block 1
			"R x>267 J x>660 J", // 17: a dragon, a wall, a dragon on the wall, a ledge corner
	};

	GameDriver driver;

	@Before
	public void startOnTheMainMenu() throws Exception {
		GameDriver.prefs().edit().putBoolean("ShowHelp", false).commit();
		driver = new GameDriver();
	}

	/** Saved progress as after playing up to the given level (so past the first-time tutorial). */
	void progress(int level) {
		GameDriver.prefs().edit().putInt("level", level).putBoolean("firstTimepref", false).commit();
	}

	int savedProgress() {
		return GameDriver.prefs().getInt("level", 1);
	}

	View banner() {
		shadowOf(Looper.getMainLooper()).idle();
		return driver.activity.googleAdView;
	}

	@Test
	public void everyLevelPlaysToItsFlagAndOpensTheNext() throws Exception {
		driver.openLevel(1);
		for (int level = 1; level <= 17; level++) {
			assertEquals(level, GameScreen.level);
			assertEquals("level " + level, GameScreen.LEVEL_CLEARED, driver.play(ROUTES[level - 1]));
			assertEquals(level + 1, savedProgress());
			Screen cleared = driver.screen();
			driver.tapWorld(GameScreen.nextLevelRectangle);
			if (level < 17) {
				assertNotSame(cleared, driver.screen());
				driver.untilLevelLoads();
			} else {
				assertSame(cleared, driver.screen());
			}
		}
	}

	@Test
	public void aTurnAfterALandingStopsAtItsQuarter() throws Exception {
		progress(14);
		driver.openLevel(14);
		// He jumps at the start and lands rocking against the wall, so the turn begins while he moves.
		long[] turnStart = { 0 };
		assertEquals(GameScreen.LEVEL_CLEARED, driver.play("R x>175 J", () -> {
			if (Math.abs(GameWorld.bottleModel.getAngularVelocity()) < 0.1f)
				turnStart[0] = 0;
			else if (turnStart[0] == 0)
				turnStart[0] = System.currentTimeMillis();
			else
				assertTrue("the world still turns after 3 s", System.currentTimeMillis() - turnStart[0] < 3000);
		}));
	}

	/**
	 * GameRender draws GameWorld's region of the level image at the path body, scaled by levelScale
	 * about the path's origin read as pixels: every solid part of the path must lie inside it.
	 */
	@Test
	public void everyLevelsPathLiesWhereItsImageIsDrawn() throws Exception {
		GameScreen.camera = new OrthographicCamera(GameDriver.WIDTH, GameDriver.HEIGHT); // GameWorld centres it on the boy
		Vector2 vertex = new Vector2();
		for (int level = 1; level <= 17; level++) {
			BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("data/level" + level + ".json"));
			GameWorld world = new GameWorld(level, new Texture(Gdx.files.internal("data/level" + level + ".png")), loader);
			Vector2 origin = loader.getOrigin("path", world.scaleBodyLoader).scl(world.levelScale);
			Vector2 at = GameWorld.bottleModel.getPosition().cpy().scl(100);
			Rectangle image = new Rectangle(at.x - origin.x - 0.5f, at.y - origin.y - 0.5f,
					world.levelScale * world.levelTextureRgn.getRegionWidth() + 1,
					world.levelScale * world.levelTextureRgn.getRegionHeight() + 1);
			for (Fixture fixture : GameWorld.bottleModel.getFixtureList()) {
				PolygonShape shape = (PolygonShape) fixture.getShape();
				for (int i = 0; i < shape.getVertexCount(); i++) {
					shape.getVertex(i, vertex);
					Vector2 point = GameWorld.bottleModel.getWorldPoint(vertex).scl(100);
					assertTrue("level " + level + ": " + point + " lies outside " + image, image.contains(point.x, point.y));
				}
			}
		}
	}

	/** A turn at a ledge's corner after four wall turns (the path at -360 degrees) ends a quarter on. */
	@Test
	public void aCornerTurnAfterFourWallTurnsEndsAQuarterOn() throws Exception {
		GameScreen.camera = new OrthographicCamera(GameDriver.WIDTH, GameDriver.HEIGHT);
		BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("data/level1.json"));
		GameWorld world = new GameWorld(1, new Texture(Gdx.files.internal("data/level1.png")), loader);
		for (String name : world.bodyNames) {
			Body body = GameWorld.bodyMap.get(name);
			body.setTransform(body.getPosition(), body.getAngle() - MathUtils.PI2);
		}
		GameRender.prevState = GameWorld.MoveRight;
		GameWorld.rotatePlus = true;
		for (int step = 0; step < 300 && GameWorld.rotatePlus; step++) {
			world.update();
			world.world.step(1 / 30f, 6, 3);
		}
		assertFalse(GameWorld.rotatePlus);
		assertEquals(-270, GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees, 1);
	}

	@Test
	public void clearingSavesProgressOnceAndReplayOrMenuFollow() throws Exception {
		int menuBuffers = BufferUtils.getAllocatedBytesUnsafe();
		progress(2);
		driver.openLevel(2);
		assertTrue(driver.screen() instanceof GameScreen);
		assertEquals(2, GameScreen.level);
		int levelTextures = Texture.getNumManagedTextures();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(GameScreen.LEVEL_CLEARED, driver.play(ROUTES[1]));
		assertEquals(3, savedProgress());

		Screen cleared = driver.screen();
		driver.tapWorld(GameScreen.replayRectangle);
		assertNotSame(cleared, driver.screen());
		assertEquals(2, GameScreen.level);
		driver.untilLevelLoads();
		assertEquals("a replay holds more textures than the first play", levelTextures, Texture.getNumManagedTextures());
		progress(5);
		assertEquals(GameScreen.LEVEL_CLEARED, driver.play(ROUTES[1]));
		assertEquals(5, savedProgress());

		driver.tapWorld(GameScreen.mainmenuRectangle);
		assertTrue(driver.screen() instanceof MainMenu);
		assertEquals("the screens left behind keep their buffers", menuBuffers, BufferUtils.getAllocatedBytesUnsafe());
		assertTrue(MyGdxGame.showInterstitialAdds); // asked for; the UI thread drops it, as no ad is ready
		assertEquals(View.GONE, banner().getVisibility());
		driver.tapActor(((MainMenu) driver.screen()).Play);
		int open = 0;
		for (TextButton button : GameDriver.buttons(((LevelScreen) driver.screen()).table1))
			if (!button.isDisabled())
				open++;
		assertEquals(5, open);
	}

	@Test
	public void aDragonEndsTheGameAndTheMenuFollowsTheSplash() throws Exception {
		progress(5);
		driver.openLevel(5);
		assertEquals(GameScreen.GAME_OVER, driver.play("R"));
		Screen over = driver.screen();
		driver.tapWorld(GameScreen.mainmenuRectangle); // ignored during the blood splash
		assertSame(over, driver.screen());
		driver.run(driver.assets().bloodAnimation.animationDuration + 0.2);
		driver.tapWorld(GameScreen.mainmenuRectangle);
		assertTrue(driver.screen() instanceof MainMenu);
	}

	@Test
	public void withoutItsGoggleBlockOneLetsTheBoyFallToHisEnd() throws Exception {
		progress(8);
		driver.openLevel(8);
		// Jumping over the goggle leaves block 1 a sensor: he walks through it and falls.
		float[] fall = { 0 };
		assertEquals(GameScreen.GAME_OVER,
				driver.play("R x>215 J", () -> fall[0] = Math.min(fall[0], GameWorld.bob.getLinearVelocity().y)));
		assertTrue(fall[0] < -10);
		assertTrue(GameWorld.bodyMap.get("block1").getFixtureList().get(0).isSensor());

		driver.run(driver.assets().bloodAnimation.animationDuration + 0.2);
		driver.tapWorld(GameScreen.replayRectangle);
		driver.untilLevelLoads();
		driver.down(150, 100);
		driver.until("the boy to pass the goggle", 10, () -> driver.bobX() > 340);
		assertFalse(GameWorld.bodyMap.get("block1").getFixtureList().get(0).isSensor());
		assertEquals("path", GameWorld.bodyMap.get("block1").getUserData());
		assertEquals(GameScreen.LEVEL_CLEARED, driver.play("R"));
	}

	@Test
	public void aDoorSendsTheBoyToItsPartner() throws Exception {
		progress(9);
		driver.openLevel(9);
		float[] before = { 0 };
		driver.down(150, 100);
		driver.until("the boy to go through door 3", 10, () -> {
			if (driver.bobX() > before[0] - 100) {
				before[0] = driver.bobX();
				return false;
			}
			return true;
		});
		assertEquals(GameRender.door4.x, driver.bobX(), 1);
		assertEquals(GameScreen.LEVEL_CLEARED, driver.play("R"));
	}

	@Test
	public void backPausesAndResumeOrMenuFollow() throws Exception {
		progress(12);
		driver.openLevel(12);
		assertEquals(12, GameScreen.level);
		driver.run(0.5);
		driver.back();
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);
		driver.tapWorld(GameScreen.resumeRectangle);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);
		driver.back();
		driver.tapWorld(GameScreen.mainmenuRectangle);
		assertTrue(driver.screen() instanceof MainMenu);
	}

	@Test
	public void helpPlaysTheTutorialStepsInOrder() throws Exception {
		driver.tapActor(((MainMenu) driver.screen()).Help);
		driver.untilLevelLoads();
		assertEquals(GameScreen.Tutorial, GameScreen.state);
		assertTrue(GameDriver.analytics().contains("event tutorial"));
		driver.back();
		driver.tapWorld(GameScreen.resumeRectangle);
		assertEquals(GameScreen.Tutorial, GameScreen.state);

		// The step shown when the world turns at the wall, when it turns back at the ledge corner,
		// when he jumps the dragon, and when he reaches the flag.
		List<Integer> steps = new ArrayList<Integer>();
		boolean[] turned = { false, false };
		assertEquals(GameScreen.LEVEL_CLEARED, driver.play(ROUTES[0], () -> {
			float angle = GameWorld.bottleModel.getAngle() * MathUtils.radiansToDegrees;
			if (!turned[0] && angle < -45) {
				turned[0] = true;
				steps.add(GameScreen.tutorialCounter);
			} else if (turned[0] && !turned[1] && angle > -45) {
				turned[1] = true;
				steps.add(GameScreen.tutorialCounter);
			} else if (GameWorld.bobState == GameWorld.Jump && steps.size() == 2) {
				steps.add(GameScreen.tutorialCounter);
			}
		}));
		steps.add(GameScreen.tutorialCounter);
		assertEquals(List.of(1, 2, 3, 4), steps);
	}
}
