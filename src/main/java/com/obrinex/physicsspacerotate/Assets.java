/*
 * Loads game media through a libGDX AssetManager in two phases. loadAssets only queues files;
 * getAssets needs the manager to have finished loading them, then pulls each into a field,
 * switches fonts and textures to linear filtering, builds frame animations from atlas regions and
 * creates the Skin. The path strings in both methods must match exactly, since the manager keys
 * assets by file name. Sounds are static so contact code can play them as Assets.gameoverSound
 * without an instance. Level images take a separate path: loadLevelTexture and unloadLevelTexture
 * go through the manager, while getLevelTexture builds its own Texture.
 */
package com.obrinex.physicsspacerotate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Assets
{

	/**
	 * Filled only by getAssets, and null until it runs, like the fonts, animations and skin below.
	 */
	TextureAtlas animationTextureAtlas, mainsheetAtlas, sidewallAtlas,
			dialogueAtlas;

	public AssetManager manager = new AssetManager();
	Texture mainMenuTexture, levelBackground, levelTexture;
	Skin skin;
	BitmapFont loadingFont, levelFont, scoreFont;
	Animation dragonAnimation, walkAnimation, jumpAnimation,
			toggleAnimation, bloodAnimation;

	Music gamePlayMusic, mainmenuMusic;
	/**
	 * Static so other classes can play them without an Assets instance; each stays null until
	 * getAssets has run, and a later run overwrites all five.
	 */
	static Sound clickSound, jumpSound, gameoverSound, levelupSound, powerSound;

	public void loadTexture(String fileName)
	{
		manager.load(fileName, Texture.class);
	}

	public void loadPixmap(String fileName)
	{
		manager.load(fileName, Pixmap.class);
	}

	public void loadBitmapFont(String fileName)
	{
		manager.load(fileName, BitmapFont.class);
	}

	public void loadSound(String fileName)
	{
		manager.load(fileName, Sound.class);
	}

	public void loadMusic(String fileName)
	{
		manager.load(fileName, Music.class);
	}

	/**
	 * The manager hands back the same instance for a path, so setting linear filtering on each
	 * fetch also affects every other holder of that texture.
	 */
	public Texture getTexture(String fileName)
	{
		Texture texture = manager.get(fileName, Texture.class);
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}

	public Pixmap getPixmap(String fileName)
	{
		return manager.get(fileName, Pixmap.class);
	}

	public BitmapFont getBitmapFont(String fileName)
	{
		return manager.get(fileName, BitmapFont.class);
	}

	public Sound getSound(String fileName)
	{
		return manager.get(fileName, Sound.class);
	}

	public Music getMusic(String fileName)
	{
		return manager.get(fileName, Music.class);
	}

	public TextureAtlas getTextureAtlas(String fileName)
	{
		return manager.get(fileName, TextureAtlas.class);
	}

	public void loadTextureAtlas(String fileName)
	{
		manager.load(fileName, TextureAtlas.class);
	}

	public void loadAssets()
	{
		loadTextureAtlas("data/animation sheet.txt");
		loadTextureAtlas("data/mainsheet.txt");
		loadTextureAtlas("data/dialoguesheet.txt");
		loadTextureAtlas("data/sidewallsheet.txt");
		loadTexture("data/levelbg.jpg");
		loadTexture("data/mainmenubg.jpg");
		loadTexture("data/gamePlayBg.jpg");

		loadBitmapFont("data/leveltype.fnt");
		loadBitmapFont("data/allscoretype.fnt");
		loadBitmapFont("data/loadingtext.fnt");

		loadMusic("data/bg.ogg");

		loadSound("data/click.ogg");
		loadSound("data/game_over.ogg");
		loadSound("data/jump.ogg");
		loadSound("data/level_up.ogg");
		loadSound("data/power.ogg");
	}

	public void getAssets()
	{
		levelFont = getBitmapFont("data/leveltype.fnt");
		// Filtering the font's page texture smooths glyphs that are drawn at a scale other than 1.
		levelFont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		scoreFont = getBitmapFont("data/allscoretype.fnt");
		scoreFont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		loadingFont = getBitmapFont("data/loadingtext.fnt");
		loadingFont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		mainMenuTexture = getTexture("data/mainmenubg.jpg");
		levelBackground = getTexture("data/levelbg.jpg");

		mainsheetAtlas = getTextureAtlas("data/mainsheet.txt");
		animationTextureAtlas = getTextureAtlas("data/animation sheet.txt");
		sidewallAtlas = getTextureAtlas("data/sidewallsheet.txt");
		dialogueAtlas = getTextureAtlas("data/dialoguesheet.txt");

		// Each frame is the first region with that name; a name absent from the atlas leaves
		// findRegions empty and get(0) throws. Six frames at 0.05 s give a 0.3 s walk cycle.
		walkAnimation = new Animation(0.05f, animationTextureAtlas.findRegions(
				"boywalk1").get(0), animationTextureAtlas.findRegions(
				"boywalk2").get(0), animationTextureAtlas.findRegions(
				"boywalk3").get(0), animationTextureAtlas.findRegions(
				"boywalk4").get(0), animationTextureAtlas.findRegions(
				"boywalk5").get(0), animationTextureAtlas.findRegions(
				"boywalk6").get(0));

		// Seven frames at 0.2 s make a 1.4 s jump sequence.
		jumpAnimation = new Animation(0.2f, animationTextureAtlas.findRegions(
				"boyjump1").get(0), animationTextureAtlas.findRegions(
				"boyjump2").get(0), animationTextureAtlas.findRegions(
				"boyjump3").get(0), animationTextureAtlas.findRegions(
				"boyjump4").get(0), animationTextureAtlas.findRegions(
				"boyjump5").get(0), animationTextureAtlas.findRegions(
				"boyjump6").get(0), animationTextureAtlas.findRegions(
				"boyjump7").get(0));

		// A frame time of 0.2 s over 5 frames gives a 1 s cycle.
		dragonAnimation = new Animation(0.2f, animationTextureAtlas.findRegions(
				"dragon1").get(0), animationTextureAtlas.findRegions("dragon2")
				.get(0),
				animationTextureAtlas.findRegions("dragon3").get(0),
				animationTextureAtlas.findRegions("dragon4").get(0),
				animationTextureAtlas.findRegions("dragon5").get(0));

		// Five frames at 0.2 s, a 1 s cycle like the dragon's.
		toggleAnimation = new Animation(0.2f, animationTextureAtlas.findRegions(
				"toogle1").get(0), animationTextureAtlas.findRegions("toogle2")
				.get(0),
				animationTextureAtlas.findRegions("toogle3").get(0),
				animationTextureAtlas.findRegions("toogle4").get(0),
				animationTextureAtlas.findRegions("toogle5").get(0));

		// Built from the dialogue atlas, not the animation atlas; six frames at 0.4 s last 2.4 s.
		bloodAnimation = new Animation(0.4f, dialogueAtlas.findRegions(
				"bloodsplash1").get(0), dialogueAtlas.findRegions(
				"bloodsplash2").get(0), dialogueAtlas.findRegions(
				"bloodsplash3").get(0), dialogueAtlas.findRegions(
				"bloodsplash4").get(0), dialogueAtlas.findRegions(
				"bloodsplash5").get(0), dialogueAtlas.findRegions(
				"bloodsplash6").get(0));

		// The skin resolves its drawables from mainsheetAtlas, so this line must stay after that
		// atlas is fetched.
		skin = new Skin(Gdx.files.internal("data/skin.json"), mainsheetAtlas);

		mainmenuMusic = getMusic("data/bg.ogg");
		// Looping is set once here on the manager's instance, so the track repeats every time it
		// is played.
		mainmenuMusic.setLooping(true);

		clickSound = getSound("data/click.ogg");
		gameoverSound = getSound("data/game_over.ogg");
		jumpSound = getSound("data/jump.ogg");
		levelupSound = getSound("data/level_up.ogg");
		powerSound = getSound("data/power.ogg");
	}

	/**
	 * Queues one level image by number, e.g. 3 gives data/level3.png; the manager still has to
	 * load it before it can be fetched.
	 */
	public void loadLevelTexture(int levelNum)
	{
		loadTexture("data/level" + levelNum + ".png");

	}

	/**
	 * Builds its own Texture straight from the file instead of taking the manager's copy.
	 * unloadLevelTexture therefore does not release it; the next call disposes it.
	 */
	public void getLevelTexture(int levelNum)
	{
		// Null on the first call; after that the previous level image is disposed before it is
		// replaced, so only one such texture is held at a time.
		if (levelTexture != null)
			levelTexture.dispose();
		levelTexture = new Texture(Gdx.files.internal("data/level" + levelNum
				+ ".png"));
		levelTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	/**
	 * Builds the same path as loadLevelTexture, so it must get the same level number that was
	 * queued.
	 */
	public void unloadLevelTexture(int levelNum)
	{
		manager.unload("data/level" + levelNum + ".png");
	}
}
