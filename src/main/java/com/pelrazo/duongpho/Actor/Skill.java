/*
 * Shows one timed power-up as a HUD icon: a dim copy that is always drawn, plus a full-colour copy
 * that empties from the top while the power-up runs. The constructor picks the atlas region and
 * duration for the type. setEnabled starts the countdown, act lowers it each frame and turns the
 * ratio left into the overlay height, and reset switches the skill off with a full timer.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Skill extends Group {
	public enum SkillType {
		Boom,Oil,Power,Gold,Speed
	}
	private SkillType type;
	private TextureRegion region;	
	private Texture texture;
	/**
	 * Seconds left; setEnabled and reset set it to skillTime, and act lowers it every frame while
	 * the actor is visible.
	 */
	float actTime;
	int skillTime;
	boolean enable = false;
	/**
	 * Share of the duration still left, from 0 to 1, which draw uses to crop the overlay.
	 */
	float ratio = 1f;	
	Image skillImg;
	public Skill(SkillType skill_type, TextureAtlas atlas) {
		setTransform(false);
		type = skill_type;
		// Boom lasts 1 second and the other four types last 15 seconds; each type has its own
		// atlas region.
		switch (type) {
			case Boom:
				region = atlas.findRegion("boom");
				skillImg = new Image(region);
				skillTime = 1;
				break;
			case Oil:
				region = atlas.findRegion("gas");	
				skillImg = new Image(region);
				skillTime = 15;
				break;
			case Power:
				region = atlas.findRegion("power");
				skillImg = new Image(region);
				skillTime = 15;
				break;
			case Gold:
				region = atlas.findRegion("gold");
				skillImg = new Image(region);
				skillTime = 15;
				break;
			case Speed:
				region = atlas.findRegion("speed");
				skillImg = new Image(region);
				skillTime = 15;
				break;
		}
		// draw crops the raw texture by hand using the region's pixel offsets, so the texture is
		// kept here.
		texture = region.getTexture();
		addActor(skillImg);
		enable = false;		
	}
	public void setEnabled() {
		enable = true;
		actTime = skillTime;
	}
	public void reset() {
		enable = false;
		actTime = skillTime;
	}
	/**
	 * draw calls skillImg.draw directly instead of drawing it as a child, so the image must hold
	 * the same coordinates as the group.
	 */
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		skillImg.setX(x);
		skillImg.setY(y);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if (!isVisible()) {return;}
		
		// Uses the global frame time, not the delta that is passed in.
		actTime -= Gdx.graphics.getDeltaTime();
		if (actTime <= 0) {
			enable = false;
		}else {
			// Example: skillTime 15 with 6 s left gives ratio 0.4; ratio is not updated once
			// actTime reaches zero.
			ratio = actTime/skillTime;
		}		
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {		
		// Image.draw changes the batch colour, so the colour is saved and put back before the
		// overlay is drawn; the base icon is drawn at half alpha.
		Color c = batch.getColor();
		skillImg.draw(batch, parentAlpha * 0.5f);
		batch.setColor(c);
		if (enable) {
			// Example: a region 40 pixels high with ratio 0.4 gives 16; the source starts 16 rows
			// above the region's lower edge, so only the bottom 16 rows are drawn.
			int drawHeight = (int)(region.getRegionHeight()* ratio);
			batch.draw(texture, getX(), getY(), region.getRegionX(), region.getRegionY() + region.getRegionHeight() - drawHeight, region.getRegionWidth(), drawHeight);
		}
	}
}
