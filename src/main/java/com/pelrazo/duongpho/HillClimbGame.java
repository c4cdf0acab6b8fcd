package com.pelrazo.duongpho;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pelrazo.duongpho.assets.Assets;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.GameScreen;
import com.pelrazo.duongpho.screen.LoadScreen;
import com.pelrazo.duongpho.screen.MenuScreen;

/**
 * Starts on the load screen with the menu task; the menu and game screens are made once, the
 * first time they are needed, and kept. showPopFeatureView, showMenuFeatureView and
 * hideFeatureView are stand-ins for the feature-view service: they only record whether it shows.
 */
public class HillClimbGame extends Game {
	/**
	 * Set by the constructor; getGame returns null before it runs.
	 */
	static HillClimbGame game;
	public static boolean isShowingFeatureView = false;
	Assets assets;
	SpriteBatch batch;
	LoadScreen loadScreen;
	MenuScreen menuScreen;
	GameScreen gameScreen;

	public HillClimbGame(){
		game = this;
	}

	public static HillClimbGame getGame(){
		return game;
	}

	@Override
	public void create() {
		// Preferences must be ready before the tutorial flag is read.
		PreferenceSettings.init();
		Var.teachFinished = PreferenceSettings.isTeachFinished();
		// The screens handle the back key themselves.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		assets = new Assets();
		// One batch for the whole game, handed out by getSpriteBatch.
		batch = new SpriteBatch();
		loadScreen = new LoadScreen(this);
		// The load screen brings in the menu's assets before the menu screen is made.
		loadScreen.setLoadTask(Var.LoadTask.LoadMenu);
		setScreen(loadScreen);
	}

	public Assets getAssets(){
		return assets;
	}

	public AssetManager getAssetManager(){
		return assets.getManager();
	}

	public SpriteBatch getSpriteBatch(){
		return batch;
	}

	public LoadScreen getLoadScreen(){
		return loadScreen;
	}

	public MenuScreen getMenuScreen(){
		// Made on first use and kept, so the menu's state lasts between visits.
		if(menuScreen == null){
			menuScreen = new MenuScreen(this);
		}
		return menuScreen;
	}

	public GameScreen getGameScreen(){
		if(gameScreen == null){
			gameScreen = new GameScreen(this);
		}
		return gameScreen;
	}

	/**
	 * Both show calls set the same flag; nothing tells the two views apart.
	 */
	public static void showPopFeatureView(){
		isShowingFeatureView = true;
	}

	public static void showMenuFeatureView(){
		isShowingFeatureView = true;
	}

	public static void hideFeatureView(){
		isShowingFeatureView = false;
	}
}
