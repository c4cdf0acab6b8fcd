/*
 * Flies a collected skill icon from the pickup point toward that skill's HUD slot along a
 * quadratic Bézier curve lasting 0.7 seconds. When it arrives, it enables the skill in Skills and
 * hands itself back to SkillItemPool. init must run before act, and SkillItemPool.allocSkillItem
 * calls it.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.Actor.Skill.SkillType;

public class SkillItem extends Group implements Pool.Poolable {
	private SkillType type;
	private TextureAtlas atlas;
	private Image skillImg;
	/**
	 * Link to the next free item in SkillItemPool's list.
	 */
	SkillItem next;
	float accTime;
	float initX,initY, midX,midY, destX, destY;
	public SkillItem() {
		setTransform(false);
		atlas = HillClimbGame.getGame().getAssetManager().get("gfx/gameUI.atlas" ,TextureAtlas.class);	
		skillImg = new Image();
		addActor(skillImg);
	}
	public void init(SkillType type, Vector2 pos) {
		this.type = type;	
		// The destination x steps by 50 in enum order, the same spacing Skills gives its icons;
		// Gold, for example, lands at x 200.
		destX = 50;
		destY = 360;
		initX = pos.x - 30;
		initY = pos.y + 30;
		
		switch (type) {
		case Boom:
			skillImg = new Image(atlas.findRegion("boom"));
			break;
		case Oil:
			skillImg = new Image(atlas.findRegion("gas"));	
			destX += 50;
			break;
		case Power:
			skillImg = new Image(atlas.findRegion("power"));
			destX += 100;
			break;
		case Gold:
			skillImg = new Image(atlas.findRegion("gold"));
			destX += 150;
			break;
		case Speed:
			skillImg = new Image(atlas.findRegion("speed"));
			destX += 200;
			break;
	}
		// The control point is the midpoint shifted 70 left and 70 down, so the path bows; start
		// (330,130) and destination (100,360) give (145,175).
		midX = (initX + destX) / 2 - 70;
		midY = (initY + destY) / 2 - 70;
		accTime = 0;
		// Boom does not travel to the HUD: it rises 170 above the pickup through a point 50 up,
		// and its skill is enabled at once instead of on arrival.
		if (type == SkillType.Boom) {
			midX = initX;
			midY = initY + 50;
			destX = initX;
			destY = initY + 170;
			Skills.setEnableSkill(SkillType.Boom);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The image made in init is not added as a child, so it is drawn here explicitly.
		skillImg.draw(batch,parentAlpha);
	}

	@Override
	public void act(float delta) {		
		super.act(delta);		
		accTime += delta;
		// At the end the icon snaps to its destination, leaves the stage, enables its skill unless
		// it is Boom, and goes back to the pool.
		if (accTime >= 0.7f) {
			skillImg.setX(destX);
			skillImg.setY(destY);
			remove();
			if (type != SkillType.Boom) {
				Skills.setEnableSkill(type);
			}
			SkillItemPool.releaseSkillItem(this);
		}else {
			// t runs from 0 to 1 through B(t) = (1-t)²·start + 2t(1-t)·control + t²·end; at t =
			// 0.5 the point is a quarter of the start, half of the control point and a quarter of
			// the end.
			float t = accTime / 0.7f;
			float x = ((1-t) * (1-t) * initX + 2 * t * (1 - t) * midX + t * t * destX);
			float y = ((1-t) * (1-t) * initY + 2 * t * (1 - t) * midY + t * t * destY);
			skillImg.setX(x);
			skillImg.setY(y);
		}
		
	}
	/**
	 * init rewrites every field used per flight, so there is nothing to clear here.
	 */
	@Override
	public void reset() {
	}

}
