/*
 * Lays out the five Skill icons 50 pixels apart in one HUD group. The icons are held in static
 * fields, so other code can query and enable skills through the static methods without a reference
 * to the group. The constructor must run before any static call, and each new instance replaces
 * the icons the statics point to.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelrazo.duongpho.Actor.Skill.SkillType;

public class Skills extends Group {
	static Skill boom, oil, power, gold, speed;
	public Skills(TextureAtlas atlas) {
		boom = new Skill(SkillType.Boom, atlas);
		oil = new Skill(SkillType.Oil, atlas);
		power = new Skill(SkillType.Power, atlas);
		gold = new Skill(SkillType.Gold, atlas);
		speed = new Skill(SkillType.Speed, atlas);
		
		boom.setPosition(0, 0);
		oil.setPosition(50, 0);
		power.setPosition(100, 0);
		gold.setPosition(150, 0);
		speed.setPosition(200, 0);
		clear();
		addActor(boom);
		addActor(oil);
		addActor(power);
		addActor(gold);
		addActor(speed);
	}
	
	/**
	 * Each reports the icon's enable flag, which Skill.act clears when its countdown runs out.
	 */
	public static boolean isBoom() {return boom.enable;}
	public static boolean isDoubleCoin() {return gold.enable;}
	public static boolean isGas() {return oil.enable;}
	public static boolean isSpeed() {return speed.enable;}
	public static boolean isPower() {return power.enable;}
	
	/**
	 * Switches every skill off and refills its timer.
	 */
	public static void restartAllSkill() {
		boom.reset();
		oil.reset();
		power.reset();
		gold.reset();
		speed.reset();
	}
	/**
	 * Calling this again for an active skill restarts its full duration, because setEnabled sets
	 * actTime back to skillTime.
	 */
	public static void setEnableSkill(SkillType skillType) {	
		switch (skillType) {
		case Boom:
			boom.setEnabled();
			break;
		case Oil:
			oil.setEnabled();
			break;
		case Power:
			power.setEnabled();
			break;
		case Gold:
			gold.setEnabled();
			break;
		case Speed:
			speed.setEnabled();
			break;
	}
	}
	
}
