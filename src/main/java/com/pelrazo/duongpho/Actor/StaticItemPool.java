/*
 * Keeps a static free list of StaticItemOnBackGround objects, linked through next. allocItem takes
 * the head of the list or creates a new item, then calls init with the type and position.
 * releaseStaticItem pushes the item back and calls its release.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.math.Vector2;
import com.pelrazo.duongpho.assets.Var;

public class StaticItemPool {
	public static StaticItemOnBackGround pool = null;
	
	public static StaticItemOnBackGround allocItem(Var.StaticItemType type, Vector2 pos) {
		StaticItemOnBackGround result;
		if (pool == null) {
			result = new StaticItemOnBackGround();
		}else {
			result = pool;
			pool = pool.next;
		}
		
		// next is cleared before init, so an item in use never links into the free list.
		result.next = null;
		result.init(type, pos);
		
		return result;
	}
	public static void releaseStaticItem(StaticItemOnBackGround item) {
		item.next = pool;
		pool = item;		
		
		item.release();
	}
}
