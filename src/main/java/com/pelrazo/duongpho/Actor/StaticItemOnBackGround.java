/*
 * An image for a background item that is reused through StaticItemPool. init records the type and
 * position but accepts only Something. release clears the type and position and sets released.
 * next links the item into the pool's free list.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.pelrazo.duongpho.assets.Var;

public class StaticItemOnBackGround extends Image{
	Var.StaticItemType itemType;
	String name;
	public StaticItemOnBackGround next;
	/**
	 * Set to true by release; init does not change it.
	 */
	public boolean released = false;
	Vector2 position = new Vector2();	
	
	public void init(Var.StaticItemType type, Vector2 pos) {
		itemType = type;
		position.set(pos);
		
		switch (type) {
		case Something:
			break;
		default:
			// Any other type throws GdxRuntimeException, and the exception reaches the caller of
			// StaticItemPool.allocItem.
			throw new GdxRuntimeException("new StaticItem error!");
		}
		
	}
	public void release() {
		itemType = null;
		position.set(0,0);
		
		released = true;
	}
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}
	public void dispose() {
		
	}
}
