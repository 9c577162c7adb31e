/*
 * Level-select screen built on a scene2d Stage, with up to 17 level buttons laid out in a
 * five-wide grid over two tables that sit at the same spot. The next and back image buttons
 * cross-fade between the two tables and swap which one takes touches. Levels up to the stored
 * "level" preference show their number and open a GameScreen; later ones are blank and disabled.
 * render draws the background with its own batch and then the stage. While checkGamePaused is set,
 * which resume() does unless an interstitial flag is up, drawPaused hides every actor and shows a
 * yes/no sound dialog until it is answered or back is pressed.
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
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LevelScreen implements Screen{

	TextButton button;

	ImageButton[] levelIcon;
	private int frustumWidth=1024;
	private int frustumHeight=682;
	Game game;
	Assets assets;
	private Vector3 touchPoint;
	Preferences pref;
	Texture levelBg;
	Stage stage;
	Table table1;
	Table table2;
	/**
	 * Running level number while the grid is built; it also stops the grid at maxLevel.
	 */
	int counter;
	int maxLevel;
	int levelCleared; 
	Actor nextLevels;
	Actor previousLevels;
	SpriteBatch batch;
	OrthographicCamera camera;
	private  boolean checkGamePaused;
	Rectangle soundDisableRectangle;
	Rectangle soundEnableRectangle;
	public LevelScreen(Game game,Assets assets) {
		this.game=game;
		this.assets=assets;
		this.touchPoint=new Vector3();
		pref=Gdx.app.getPreferences(MyGdxGame.prefName);
		this.levelBg=assets.levelBackground;
		
		// The stage gets the same virtual size as the camera that replaces its own further down,
		// so actors and batch drawing share one coordinate space.
		stage=new Stage(frustumWidth, frustumHeight, false);
		
		 table1 = new Table();
		 table2 = new Table();
		 
		 counter=0;
		 maxLevel=17;
		 // Highest unlocked level; the default of 1 keeps the first level playable on a fresh
		 // install.
		 levelCleared=pref.getInteger("level",1);
		 
		 nextLevels=new  ImageButton(new TextureRegionDrawable(assets.mainsheetAtlas.findRegion("next-btn")));
		 previousLevels=new  ImageButton(new TextureRegionDrawable(assets.mainsheetAtlas.findRegion("back-btn")));
		 
		 nextLevels.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				// Both tables sit at the same position. Bringing the shown table to the front
				// makes it receive the hits, and the faded one takes none. Returning true claims
				// the touch.
				table1.addAction(Actions.fadeOut(1.5f));
				table2.addAction(Actions.fadeIn(1.5f));
				LevelScreen.this.table2.toFront();
				table1.setTouchable(Touchable.disabled);
				table2.setTouchable(Touchable.childrenOnly);
				return true;
			}});
		 // The next button is right-aligned with a 20-unit margin, and the previous button mirrors
		 // it on the left.
		 nextLevels.setPosition(frustumWidth-nextLevels.getWidth()-20, 10);
		 previousLevels.setPosition(20,10);
		 previousLevels.addListener(new InputListener(){

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					
					table2.addAction(Actions.fadeOut(1.5f));
					table1.addAction(Actions.fadeIn(1.5f));
					LevelScreen.this.table1.toFront();
					table2.setTouchable(Touchable.disabled);
					table1.setTouchable(Touchable.childrenOnly);
					return true;
				}});
		 
	
		 
		// Builds a grid of 4 rows by 5 columns, capped at maxLevel. Rows 0 and 1 give levels 1 to
		// 10 to table1, and rows 2 and 3 give 11 to 15 and then 16 to 17 to table2. The break only
		// leaves the inner loop, so row() is still called for every row. Example: with
		// levelCleared=3, buttons 1 to 3 are labelled and active, and 4 to 17 are blank and
		// disabled.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j <5; j++) {	
				if(counter==maxLevel)break;
				counter++;
				if(i<2){
					if(counter<=levelCleared){
						// The label carries the level number that the touch listener parses back.
						setupButton(table1,new TextButton(""+counter,assets.skin),false);
					}else{
						setupButton(table1,new TextButton("",assets.skin),true);
					}
				}else{
					if(counter<=levelCleared){
						setupButton(table2,new TextButton(""+counter,assets.skin),false);
					}else{
						setupButton(table2,new TextButton("",assets.skin),true);
					}
				}
			}
			if(i<2){
				table1.row();
			}else{
				table2.row();
			}
		}
		
	
		batch=new SpriteBatch();
		camera=new OrthographicCamera(frustumWidth, frustumHeight);
		camera.position.set(frustumWidth/2, frustumHeight/2, 0);
		camera.update();
		// The stage shares the batch's camera, so actors and the background line up.
		stage.setCamera(camera);
		
		// Stage becomes the input processor so button listeners receive touches; the pause dialog
		// instead polls Gdx.input directly.
		Gdx.input.setInputProcessor(stage);
		
		table1.setX(frustumWidth/2);
		// Both tables are placed at the same point, so only the one in front and touchable is
		// usable at a time.
		table1.setY(frustumHeight/2-table1.getHeight()-50);
	
		stage.addActor(table1);
		table2.setX(frustumWidth/2);
		table2.setY(frustumHeight/2-table2.getHeight()-50);
		
	
		stage.addActor(table2);
		// table2 starts behind table1, so the first page draws on top until the next button swaps
		// them.
		table2.toBack();
		
		stage.addActor(nextLevels);
		stage.addActor(previousLevels);
		
		checkGamePaused=false;
		
		// Yes sits above No (y 400 versus 250), both at x 700; each rectangle is sized to its
		// atlas region and is used for both drawing and hit tests in drawPaused.
		soundDisableRectangle=new Rectangle(700, 250, assets.mainsheetAtlas.findRegion("no").getRegionWidth(), assets.mainsheetAtlas.findRegion("no").getRegionHeight());
		soundEnableRectangle=new Rectangle(700, 400, assets.mainsheetAtlas.findRegion("yes").getRegionWidth(), assets.mainsheetAtlas.findRegion("yes").getRegionHeight());
	}
	
	/**
	 * Called after stage.draw on each paused frame. It hides all actors, draws the sound dialog on
	 * top and handles its taps. Yes turns sound on, clears the pause and plays the music; No turns
	 * sound off and clears the pause, leaving the music paused.
	 */
	private void drawPaused(){
		
		// While sound is on, the menu music is paused on every frame the dialog shows.
		if(Settings.soundEnabled){
			assets.mainmenuMusic.pause();
		}
		
		for (Actor actor : stage.getActors()) {
			actor.setVisible(false);
			
		}
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		batch.draw(assets.dialogueAtlas.findRegion("dialoguebox"), 90, 140,assets.dialogueAtlas.findRegion("dialoguebox").getRegionWidth(), assets.dialogueAtlas.findRegion("dialoguebox").getRegionHeight());
		
		
		batch.draw(assets.mainsheetAtlas.findRegion("yes"), soundEnableRectangle.x, soundEnableRectangle.y);
		batch.draw(assets.mainsheetAtlas.findRegion("no"),soundDisableRectangle.x, soundDisableRectangle.y);
		
		batch.draw(assets.mainsheetAtlas.findRegion("sound-text"), 300, 300);
		batch.end();
		
		if(Gdx.input.justTouched()){
			
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));	
			if(soundEnableRectangle.contains(touchPoint.x, touchPoint.y)){
				for (Actor actor : stage.getActors()) {
					actor.setVisible(true);
					
				}
					Settings.soundEnabled=true;
					checkGamePaused=false;
					assets.mainmenuMusic.play();
					
				}
				else if(soundDisableRectangle.contains(touchPoint.x, touchPoint.y)) {
					for (Actor actor : stage.getActors()) {
						actor.setVisible(true);
						
					}
					
					Settings.soundEnabled=false;
					checkGamePaused=false;
					
					
				}
			
			}
		
		// render skips its own back check while paused, so this press closes the dialog without
		// also leaving the screen; both checks use the same backtime gate, here with a 400 ms
		// delay.
		if (Gdx.input.isKeyPressed(Keys.BACK)  && MainMenu.backtime<System.currentTimeMillis()){
			checkGamePaused=false;
			MyGdxGame.showInterstitialAdds=false;
			MainMenu.backtime=System.currentTimeMillis()+400;
			if(Settings.soundEnabled){
			assets.mainmenuMusic.play();}
		}

	}

	
	/**
	 * Padding order is top, left, bottom, right.
	 */
	private void setupButton(Table table ,final TextButton textbutton,boolean isDisabled) {
		
		textbutton.setDisabled(isDisabled);
		
		
		table.add(textbutton).pad(0,20,50,20);
		
		// Locked levels get no listener, so touching them does nothing.
		if (!textbutton.isDisabled()) {
			textbutton.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					
					if(Settings.soundEnabled) Assets.clickSound.play();
					
					textbutton.setBackground(new TextureRegionDrawable(assets.mainsheetAtlas.findRegion("level-boxselecter")));
					// Parsing is safe from the empty label because only enabled buttons, which
					// always carry a number, reach this listener.
					assets.getLevelTexture(Integer.parseInt(textbutton.getText().toString()));
					// The "firstTimepref" preference, defaulting to true, is passed to GameScreen
					// along with the level.
					game.setScreen(new GameScreen(assets, game, Integer.parseInt(textbutton.getText().toString()),pref.getBoolean("firstTimepref",true)));
					return true;
				}
				});
			
		}
		
		
	
	}
	@Override
	public void dispose() {
		batch.dispose();
		stage.dispose();
	}

	@Override
	public void hide() {
		table1.remove();
		table2.remove();
		// Leaving this screen empties the stage, detaching the level tables and navigation
		// buttons.
		stage.clear();
		
	}

	@Override
	public void pause() {
		
		
	}

	@Override
	public void render(float delta) {
		// Back returns to MainMenu only when the sound dialog is not showing, with a 400 ms gate
		// shared through MainMenu.backtime.
		if (!checkGamePaused && Gdx.input.isKeyPressed(Keys.BACK)  && MainMenu.backtime<System.currentTimeMillis()){
			MainMenu.backtime=System.currentTimeMillis()+400;
			game.setScreen(new MainMenu(game, assets));
		}
		
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(levelBg, 0, 0);
		
		batch.draw(assets.mainsheetAtlas.findRegion("select-level-text"), 300, 500);
		
		batch.end();
		// Actions such as the page fades advance only while unpaused; the stage is still drawn so
		// the dialog has something beneath it.
		if(!checkGamePaused)stage.act();
		stage.draw();
		if(checkGamePaused){
			drawPaused();
		}
	}

	@Override
	public void resize(int width, int height) {
		
		
	}

	@Override
	public void resume() {
		// Returning to the app opens the sound dialog unless showInterstitialAdds was set, meaning
		// the pause came from an interstitial ad. The flag is cleared either way, so only that one
		// resume is skipped.
		if(!MyGdxGame.showInterstitialAdds)checkGamePaused=true;
		MyGdxGame.showInterstitialAdds=false;
		
	}

	@Override
	public void show() {
		
		
	}

}
