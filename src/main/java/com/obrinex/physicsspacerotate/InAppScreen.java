/*
 * Shows a purchase prompt over the level background: a dialogue box, a text region and two
 * buttons, "later" and "pay now". Each render call first polls input in update() and then draws in
 * draw(). Taps are unprojected into the fixed 1024x682 camera space and tested against two
 * rectangles that also set where the button regions are drawn. The back key and "later" both
 * replace this screen with a new MainMenu, while "pay now" hands off to the resolver's showInapp.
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

public class InAppScreen implements Screen{

	/**
	 * Virtual world size; the camera is centred on half of it, so world coordinates run from 0 to
	 * 1024 across and 0 to 682 up, whatever the device resolution.
	 */
	int frustumWidth = 1024;
	int frustumHeight = 682;
	Game game;
	Assets assets;
	Texture background;
	private Vector3 touchPoint;
	SpriteBatch batch;
	OrthographicCamera camera;
	TextureRegion dialogue;
	TextureRegion later;
	TextureRegion payNow;
	TextureRegion payText;
	Rectangle laterRect;
	Rectangle payNowRect;
	public InAppScreen(Game game, Assets assets) {
		this.game=game;
		this.assets=assets;
		this.background=assets.levelBackground;
		touchPoint=new Vector3();
		batch = new SpriteBatch();
		camera = new OrthographicCamera(frustumWidth, frustumHeight);
		// Centring at half the frustum puts the world origin at the bottom-left, which is the
		// space the draw calls and the hit rectangles both assume.
		camera.position.set(frustumWidth/2, frustumHeight/2, 0);
		camera.update();

		
		dialogue=assets.dialogueAtlas.findRegion("dialoguebox");
		later=assets.animationTextureAtlas.findRegion("later");
		payNow=assets.animationTextureAtlas.findRegion("pay-now");
		payText=assets.animationTextureAtlas.findRegion("pay-text");
		
	// Each rectangle serves both as the hit area in update() and as the draw position in draw(),
	// so moving a button here moves both. Worked numbers: x is 0.6*1024 = 614.4 plus the region
	// width; y is 0.43*682 = 293.26 for "later" and 0.57*682 = 388.74 for "pay now", which puts
	// "pay now" higher on screen.
	laterRect=new Rectangle(frustumWidth*0.6f+later.getRegionWidth(),frustumHeight*0.43f,later.getRegionWidth(),later.getRegionHeight());
	payNowRect=new Rectangle(frustumWidth*0.6f+payNow.getRegionWidth(),frustumHeight*0.57f,payNow.getRegionWidth(),payNow.getRegionHeight());
	}
	@Override
	public void dispose() {
		// Only the batch is created here; the textures and regions come from Assets and are not
		// released by this screen.
		batch.dispose();
	}

	@Override
	public void hide() {
		
		
	}

	@Override
	public void pause() {
		
		
	}

	@Override
	public void render(float delta) {
		update();
		draw();
	}

	private void draw() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		camera.update();
		batch.begin();
		batch.draw(background, 0, 0);
		batch.draw(dialogue, frustumWidth/6,frustumHeight/5, 0, 0, dialogue.getRegionWidth(), dialogue.getRegionHeight(), 1, 1, 0);
		batch.draw(payText, frustumWidth*0.35f,frustumHeight*0.5f, 0, 0, payText.getRegionWidth(), payText.getRegionHeight(), 1, 1, 0);
		batch.draw(later, laterRect.x, laterRect.y);
		batch.draw(payNow, payNowRect.x, payNowRect.y);
		batch.end();
	}

	private void update() {
		// The key is polled every frame, so the shared MainMenu.backtime stamp ignores it until
		// 500 ms after the last accepted press, and a held key does not switch screens again and
		// again.
		if (Gdx.input.isKeyPressed(Keys.BACK) && MainMenu.backtime<System.currentTimeMillis() ) {
			MainMenu.backtime=System.currentTimeMillis()+500;
			game.setScreen(new MainMenu(game, assets));
			
		}
		
		if(Gdx.input.justTouched()){
			// unproject turns screen pixels (y pointing down) into world coordinates (y pointing
			// up) in place, so touchPoint can be tested directly against the rectangles.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));	
			
			if(laterRect.contains(touchPoint.x, touchPoint.y)){
				if (Settings.soundEnabled) {
					Assets.clickSound.play();
				}
				game.setScreen(new MainMenu(game, assets));
			}
			if(payNowRect.contains(touchPoint.x, touchPoint.y)){
				if (Settings.soundEnabled) {
					Assets.clickSound.play(1);
				}
				MyGdxGame.resolver.showInapp();
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		
		
	}

	@Override
	public void resume() {
		
		
	}

	@Override
	public void show() {
		
		
	}

}
