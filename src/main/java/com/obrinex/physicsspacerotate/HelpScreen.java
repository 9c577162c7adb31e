/*
 * Help page: each frame it draws the shared level background, an enlarged dialog box and fixed
 * instruction text, and the back key returns to the main menu.
 */
package com.obrinex.physicsspacerotate;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HelpScreen implements Screen {

	private boolean checkGamePaused;
	Rectangle soundDisableRectangle;
	Rectangle soundEnableRectangle;
	int frustrumWidth = 1024;
	int frustrumHeight = 682;
	Game game;
	Assets assets;
	private Texture background;
	OrthographicCamera camera;
	SpriteBatch batch;
	Vector3 touchPoint;
	TextureRegion dialogRegion;
	
	public HelpScreen(Game game, Assets assets) {
		this.game = game;
		this.assets = assets;
		background = assets.levelBackground;
		camera = new OrthographicCamera(frustrumWidth, frustrumHeight);
		camera.position.set(frustrumWidth / 2, frustrumHeight / 2, 0);
		batch = new SpriteBatch();
		touchPoint = new Vector3();
		dialogRegion = assets.dialogueAtlas.findRegion("dialoguebox");
	}

	@Override
	public void render(float delta) {
	// Uses the same 400 ms back-key debounce through MainMenu.backtime as the game screens, so one
	// held press is not handled again on the following frames.
	if (Gdx.input.isKeyPressed(Input.Keys.BACK)
			&& MainMenu.backtime < System.currentTimeMillis()) {
		MainMenu.backtime=System.currentTimeMillis() + 400;
		game.setScreen(new MainMenu(game, assets));
	}

	Gdx.gl.glClearColor(1, 1, 1, 1);
	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	camera.update();
	batch.setProjectionMatrix(camera.combined);
	batch.begin();
	batch.draw(background, 0, 0);
	// Scaled 1.3 wide and 1.5 tall about its bottom-left origin with no rotation, so it grows up
	// and to the right from (50, 50).
	batch.draw(dialogRegion, 50, 50, 0, 0, dialogRegion.getRegionWidth(),
			dialogRegion.getRegionHeight(), 1.3f, 1.5f, 0);
	// The lines break at the \n characters in the string.
	assets.scoreFont
			.drawMultiLine(
					batch,
					"Guide A Boy To Walk  on the \n rotating wall To Reach The Flag. " +
					"\n Beware Of Crocodiles\t",
					200, 400);
	 batch.end();
		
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
	}

	@Override
	public void dispose() {
		// Only the batch is created by this screen; the background and dialog region come from
		// assets and are not disposed here.
		batch.dispose();
	}

}
