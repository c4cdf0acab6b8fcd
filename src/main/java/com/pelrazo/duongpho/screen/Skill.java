/*
 * Holds the icon images for one of five skill kinds, loaded from the in-game UI atlas under a
 * region name chosen from the SkillType. setSkillVisible starts a countdown by loading the fixed
 * time of 5 seconds into currentTime. act only delegates to Group.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelrazo.duongpho.HillClimbGame;

public class Skill extends Group {

	/**
	 * Skill duration in seconds, copied into currentTime when the skill is shown.
	 */
	final float time=5f;
	float currentTime=0;
	
	enum SkillType{
		GOLD,BOOM,GAS,POWER,SPEED
	}
	
	Image skillImage,upHalf,downHalf;
	
	TextureAtlas atlas;
	
	/**
	 * 初始化
	 */
	public Skill(SkillType type){
	
		// Each type maps to the lowercase region of the same word, for example SPEED to speed.
		String imgName="";
		switch (type) {
		case GOLD:
			imgName="gold";
			break;
		case BOOM:
			imgName="boom";
			break;
		case GAS:
			imgName="gas";
			break;
		case POWER:
			imgName="power";
			break;
		case SPEED:
			imgName="speed";
			break;
		default:
			break;
		}
		// The icons are in the in-game atlas; the two halves have no region yet.
		atlas=HillClimbGame.getGame().getAssetManager().get("gfx/gameUI.atlas",TextureAtlas.class);
		skillImage=new Image(atlas.findRegion(imgName));
		upHalf=new Image(atlas.findRegion(""));
		downHalf=new Image(atlas.findRegion(""));
	}
	
	/**
	 * 释放技能，技能图标突现
	 */
	public void setSkillVisible(){
		currentTime=time;
	}
	
	/**
	 * 技能图标消失
	 */
	public void setDisappeared(){
		
	}
	
	/**
	 * 重设技能时间
	 */
	public void resetSkillTime(){
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}

}
