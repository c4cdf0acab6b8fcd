/*
 * Keeps a static free list of SkillItem objects, linked through their next field. allocSkillItem
 * announces the skill in the HUD note, takes the head of the list or builds a new item, and
 * initialises it. releaseSkillItem pushes the item back onto the list. initPool seeds the list
 * with one item and clearPool empties it.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.Actor.Skill.SkillType;

public class SkillItemPool {
	private static SkillItem skillItemPool;
	private final static String tag = "SkillItemPool";
	public static void initPool() {
		skillItemPool = new SkillItem();
	}
	public static void clearPool() {
		skillItemPool = null;
	}
	public static SkillItem allocSkillItem(SkillType type, Vector2 pos) {	
		SkillItem result = null;
		Gdx.app.log(tag, "skillItem alloc: "+ type);
		// A null type returns null before the note is shown or an item is taken.
		if (type == null) return null;	
		// The pickup message is shown before the item starts to fly.
		HillClimbGame.getGame().getGameScreen().getGameUI().getSkillNote().setSkill(type);
		
		if (skillItemPool == null) {
			result = new SkillItem();
		}else {
			result = skillItemPool;
			// Removes the head of the list.
			skillItemPool = skillItemPool.next;	
		}
		
		result.init(type,pos);
		// Cuts the link into the free list so the item in use points nowhere.
		result.next = null;
		return result;
	}
	public static void releaseSkillItem(SkillItem item) {
		Gdx.app.log(tag, "skillItem release");
		// Pushes the item onto the front, so it is the next one handed out.
		item.next = skillItemPool;
		skillItemPool = item;		
		item.reset();
	}
}
