/*
 * Draws the menu header: a full background, the coin total and the achievement count, plus a
 * top-centred highlight toggled by setLight. Coins come from PreferenceSettings, and updateScore
 * refreshes both counters after letting MissionData re-check accumulated missions.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.utils.MyLabel;

public class Common extends Group {

	MenuScreen menu;
	Image bg ;
	Image coin;
	Image achive;
	Image highlight;
	MyLabel coinNum;
	MyLabel achiveGot;
	AssetManager assetManager;
	TextureAtlas atlas;
	/**
	 * Denominator of the achievement counter, one for each mission text.
	 */
	private int totalAchieveNum = MissionData.missionText.length;
	
	public Common(MenuScreen menu) {
		this.menu = menu;
		assetManager = menu.game.getAssetManager();

		loadImage();
		setPosition();
		coinNum.setText(PreferenceSettings.getCoinsAll() + "");
	}
	
	public void setLight(boolean visible){
		if(visible){
			highlight.setVisible(true);
		}else{
			highlight.setVisible(false);
		}
	}
	
	private void loadImage(){
		highlight = new Image(HillClimbGame.getGame().getAssetManager()
				.get("gfx/alpha.atlas", TextureAtlas.class).findRegion("liangguang"));
		// Centred horizontally in the 800-wide layout and aligned to the top of the 480-high
		// screen.
		highlight.setPosition((800 - highlight.getWidth())/2, 480 - highlight.getHeight());
		highlight.setVisible(false);
		
		atlas = assetManager.get("gfx/menu.atlas", TextureAtlas.class);
		bg = new Image(atlas.findRegion("background"));
		coin = new Image(atlas.findRegion("money"));
		achive = new Image(atlas.findRegion("star"));
		
		coinNum = new MyLabel();
		achiveGot = new MyLabel();
		
		coinNum.setText(PreferenceSettings.getCoinsAll() + "");
		// Shows "10" until updateScore replaces it with the passed / total form.
		achiveGot.setText("10");
		
		addActor(bg);
		// Added right after the background, so it draws above it but under the icons and labels.
		addActor(highlight);
		addActor(coin);
		addActor(achive);
		addActor(coinNum);
		addActor(achiveGot);
	}
	
	private void setPosition(){
		bg.setPosition(0, 0);
		coin.setPosition(260, 414);
		// Each label sits 45 px to the right of its icon.
		coinNum.setPosition(305, 418);
		achive.setPosition(420, 416);
		achiveGot.setPosition(465, 418);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public void updateScore() {
		// Runs first so that missions completed by accumulated totals count in passNum; with 3 of
		// 20 missions passed, the label reads "3 / 20".
		MissionData.checkAllAccumulateMission();
		coinNum.setText(String.valueOf(PreferenceSettings.getCoinsAll()));
		int passNum = MissionData.getMissionPassed().length;
		achiveGot.setText(passNum + " / " 
				+ totalAchieveNum);
	}

}
