/*
 * Builds the in-game pause overlay as a group: a gray backdrop, three stacked action buttons,
 * sound and music mute toggles, a title, a hidden best-score label and the in-game mission dialog.
 * The constructor loads art from the gameUI atlas, positions the actors, then wires the listeners.
 * show() must run each time the overlay appears: it syncs the toggles with AudioController, pauses
 * the music, saves mission progress and records a new best distance. The menu, restart and resume
 * buttons each clear GameScreen.paused and remove this group from its parent.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.mission.MissionDialogInGame;
import com.pelrazo.duongpho.utils.MyDrawable;
import com.pelrazo.duongpho.utils.MyLabel;
import com.pelrazo.duongpho.view.AdManager;

public class Pause extends Group{
	GameUIStage ui;
	TextureAtlas atlas;
	Image grayBack;
	Button resume;
	Button restart;
	Button menu;
	Button sound;
	Button music;
	MissionDialogInGame missionInGame;
	MyLabel title;
	MyLabel bestScore;
	public Pause(GameUIStage ui){
		this.ui = ui;
		atlas = ui.screen.game.getAssetManager().get("gfx/gameUI.atlas", TextureAtlas.class);
		loadImage();
		setPosition();
		setupListeners();
	}
	
	private void loadImage(){
		// The nine-patch borders are 55 left, 55 right, 30 top and 80 bottom, with the middle
		// stretched to 800x480. That gives a 910x590 image, and placing it at (-55, -80) makes its
		// middle cover the 800x480 area exactly.
		NinePatch nine = new NinePatch(atlas.findRegion("key_1_off"), 55, 55, 30, 80);
		nine.setMiddleHeight(480);
		nine.setMiddleWidth(800);
		
		grayBack = new Image(new NinePatchDrawable(nine));
		
		resume = initButton("key_3_off", "key_3_off", "resume", "resume");
		menu = initButton("key_3_off", "key_3_off", "menu", "menu");
		restart = initButton("key_3_off", "key_3_off", "restart", "restart");
		// The toggles show the "off" icon when checked, so checked means muted.
		sound = initButton("key_0_off", "key_0_off", "sound", "sound off");
		music = initButton("key_0_off", "key_0_off", "music", "musicoff");
		
		title = new MyLabel();
		bestScore = new MyLabel();
		
		missionInGame = new MissionDialogInGame(ui.screen);

		title.setText("TRÒ CHƠI ĐANG TẠM DỪNG");
		// Title sits at (300, 400).
		title.setPosition(320 - 20, 400);
		title.setVisible(true);
		bestScore.setVisible(false);
		
		this.addActor(grayBack);
		this.addActor(resume);
		this.addActor(menu);
		this.addActor(restart);
		this.addActor(sound);
		this.addActor(music);
		this.addActor(title);
		this.addActor(bestScore);
		this.addActor(missionInGame);
		
	}
	
	private void setPosition(){
		grayBack.setPosition(-55, -80);
		missionInGame.setMiddle();
		menu.setPosition(350, 120);
		restart.setPosition(350, 220);
		resume.setPosition(350, 320);
		sound.setPosition(20, 400);
		// This gap-based x is replaced by fixed values in show().
		music.setPosition(sound.getX() + sound.getWidth() + 20, 400);
	}
	
	private void setupListeners(){
		menu.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				// Returns to the menu by loading it through the load screen with the LoadMenu
				// task.
				ui.screen.getGame().getLoadScreen().setLoadTask(Var.LoadTask.LoadMenu);
				ui.screen.getGame().setScreen(ui.screen.getGame().getLoadScreen());
				Pause.this.remove();
				GameScreen.paused = false;
				HillClimbGame.hideFeatureView();
			}
		});
		
		restart.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Restart plays no click sound and shows an interstitial ad after restarting.
				ui.screen.restart();
				Pause.this.remove();
				GameScreen.paused = false;
				AdManager.showInterstitialAd();
			}
		});
		
		resume.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				AudioController.getInstance().resumeMusic();
				GameScreen.paused = false;
				// Resets the in-game UI tint to opaque white before leaving the pause.
				ui.inGameUI.setColor(1,1,1,1);
				Pause.this.remove();
				HillClimbGame.hideFeatureView();
			}
		});
		
		music.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(2);
				// Checked mutes the music. Because show() calls setChecked, this listener also
				// runs when the stored state differs from the button's, and it applies the state
				// just read.
				if(music.isChecked()){
					AudioController.getInstance().muteMusic(true);
				}else{
					AudioController.getInstance().muteMusic(false);
				}
			}
		});
		
		sound.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(2);
				if(sound.isChecked()){
					AudioController.getInstance().muteSound(true);
				}else{
					AudioController.getInstance().muteSound(false);
				}
			}
		});
	}
	
	/**
	 * The up state draws frameUp with the "on" icon centred inside it, using half the size
	 * difference as the offset. For example, a 100-wide frame with a 60-wide icon gives 20. The
	 * down state uses frameDown, shifted so it stays centred on the up frame, and is enlarged. The
	 * checked state pairs frameUp with the "off" icon. All callers pass the same region for up and
	 * down, so offSet is (0, 0).
	 */
	private Button initButton(String frameUp, String frameDown, String on, String off){
		TextureRegion frameUpRegion = atlas.findRegion(frameUp);
		TextureRegion frameDownRegion = atlas.findRegion(frameDown);
		TextureRegion onRegion = atlas.findRegion(on);
		TextureRegion offRegion = atlas.findRegion(off);
		Vector2 offSet = new Vector2((frameUpRegion.getRegionWidth() - frameDownRegion.getRegionWidth())/2, (frameUpRegion.getRegionHeight() - frameDownRegion.getRegionHeight())/2);
		
		MyDrawable up = new MyDrawable(frameUpRegion, onRegion);
		up.setOffSet(new Vector2(0, 0), new Vector2((frameUpRegion.getRegionWidth() - onRegion.getRegionWidth())/2, (frameUpRegion.getRegionHeight() - onRegion.getRegionHeight())/2));
		
		MyDrawable down = new MyDrawable(frameDownRegion, onRegion);
		down.setOffSet(offSet, new Vector2((frameDownRegion.getRegionWidth() - onRegion.getRegionWidth())/2, (frameDownRegion.getRegionHeight() - onRegion.getRegionHeight())/2));
		down.setBigger();
		
		MyDrawable checked = new MyDrawable(frameUpRegion, offRegion);
		checked.setOffSet(new Vector2(0, 0), new Vector2((frameUpRegion.getRegionWidth() - offRegion.getRegionWidth())/2, (frameUpRegion.getRegionHeight() - offRegion.getRegionHeight())/2));
		
		Button button = new Button(up, down, checked);
		// The button takes the size of its up drawable.
		button.setSize(up.getMaxWidth(), up.getMaxHeight());
		return button;
	}
	
	
	
	
	public void show(){
		show(true);
	}
	
	public void show(boolean showAnimation){

		AdManager.showBannerAd();
		sound.setChecked(AudioController.getInstance().isMuteSound());
		music.setChecked(AudioController.getInstance().isMuteMusic());
		AudioController.getInstance().pauseMusic();
		MissionData.checkCurrentMissionInGame();
		MissionData.saveToFile();
		// The stage's best distance is overwritten only when this run went further than the stored
		// value.
		if(MissionData.getRunMeters() > PreferenceSettings.getBestMeter(Var.currentStage)){
			PreferenceSettings.updateBestMeter(Var.currentStage, MissionData.getRunMeters());
		}
		bestScore.setText(String.valueOf(PreferenceSettings.getBestMeter(Var.currentStage)));
		bestScore.setPosition(700, 20);
		if(showAnimation){
			// With animation, the toggles slide in from off-screen left to x 20 and 108 over 0.3
			// seconds; otherwise they are placed there at once.
			sound.setX(-176);
			sound.addAction(Actions.moveTo(20, 400, 0.3f));
			music.setX(-88);
			music.addAction(Actions.moveTo(108, 400, 0.3f));
		}else{
			sound.setX(20);
			music.setX(108);
		}
		
	
	}
	
	

}
