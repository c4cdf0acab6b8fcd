/*
 * Implements a scene2d Drawable that paints a frame region and an optional icon region, each moved
 * by its own offset and scaled about the centre of the drawn area. initButton builds two of these
 * faces, one released and one pressed, from atlas region names. It centres the icon on each frame
 * and the pressed frame on the released one, and marks the pressed face bigger. The padding and
 * minimum-size fields only meet the Drawable interface; draw itself uses only the offsets and the
 * scale.
 */
package com.pelrazo.duongpho.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A button face: a frame region with an optional icon region over it, each at its own offset;
 * setBigger draws both enlarged about the centre for the pressed look.
 */
public class MyDrawable implements Drawable {
	TextureRegion frame, icon;
	/**
	 * Offsets are added to the x and y that draw receives.
	 */
	Vector2 frameOffSet = new Vector2(), iconOffSet = new Vector2();
	/**
	 * Scale is 1 by default; setBigger makes it 1.1.
	 */
	float scale = 1;
	float leftWidth, rightWidth, topHeight, bottomHeight, minWidth, minHeight;

	public MyDrawable(TextureRegion frame) {
		this(frame, null);
	}

	public MyDrawable(TextureRegion frame, TextureRegion icon) {
		this.frame = frame;
		this.icon = icon;
		// The minimum size is the larger of frame and icon in each dimension, and is set only
		// here.
		minWidth = getMaxWidth();
		minHeight = getMaxHeight();
	}

	public void setOffSet(Vector2 frameOffSet) {
		this.frameOffSet.set(frameOffSet);
	}

	public void setOffSet(Vector2 frameOffSet, Vector2 iconOffSet) {
		this.frameOffSet.set(frameOffSet);
		this.iconOffSet.set(iconOffSet);
	}

	public void setBigger() {
		scale = 1.1f;
	}

	/**
	 * A button of the atlas' frame regions with the icon centred on each; the pressed frame is
	 * centred on the released one and drawn bigger.
	 */
	public static Button initButton(TextureAtlas atlas, String frameUp, String frameDown, String icon) {
		TextureRegion frameUpRegion = atlas.findRegion(frameUp);
		TextureRegion frameDownRegion = atlas.findRegion(frameDown);
		TextureRegion iconRegion = atlas.findRegion(icon);
		MyDrawable up = new MyDrawable(frameUpRegion, iconRegion);
		// The icon offset is half the size difference, with integer division: a 101x60 frame and a
		// 40x20 icon give (30, 20).
		up.setOffSet(new Vector2(0, 0),
				new Vector2((frameUpRegion.getRegionWidth() - iconRegion.getRegionWidth()) / 2,
						(frameUpRegion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
		MyDrawable down = new MyDrawable(frameDownRegion, iconRegion);
		// The pressed frame is centred on the released frame; when both names give the same
		// region, this offset is (0, 0).
		down.setOffSet(new Vector2((frameUpRegion.getRegionWidth() - frameDownRegion.getRegionWidth()) / 2,
						(frameUpRegion.getRegionHeight() - frameDownRegion.getRegionHeight()) / 2),
				new Vector2((frameDownRegion.getRegionWidth() - iconRegion.getRegionWidth()) / 2,
						(frameDownRegion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
		down.setBigger();
		Button button = new Button(up, down);
		// The button is sized from the released face.
		button.setSize(up.getMaxWidth(), up.getMaxHeight());
		return button;
	}

	public float getMaxWidth() {
		// A null icon counts as width 0, so the frame alone sets the size.
		return Math.max(frame.getRegionWidth(), icon == null ? 0 : icon.getRegionWidth());
	}

	public float getMaxHeight() {
		return Math.max(frame.getRegionHeight(), icon == null ? 0 : icon.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		draw(batch, frame, frameOffSet, x, y, width, height);
		if (icon != null) {
			draw(batch, icon, iconOffSet, x, y, width, height);
		}
	}

	private void draw(Batch batch, TextureRegion region, Vector2 offSet, float x, float y, float width, float height) {
		// The region is drawn at its own size, not at width and height. The origin width / 2 -
		// offset puts the scaling pivot at the centre of the drawn area, so at 1.1 both regions
		// grow around that centre.
		batch.draw(region, x + offSet.x, y + offSet.y, width / 2 - offSet.x, height / 2 - offSet.y,
				region.getRegionWidth(), region.getRegionHeight(), scale, scale, 0);
	}

	public float getLeftWidth() {
		return leftWidth;
	}

	public void setLeftWidth(float leftWidth) {
		this.leftWidth = leftWidth;
	}

	public float getRightWidth() {
		return rightWidth;
	}

	public void setRightWidth(float rightWidth) {
		this.rightWidth = rightWidth;
	}

	public float getTopHeight() {
		return topHeight;
	}

	public void setTopHeight(float topHeight) {
		this.topHeight = topHeight;
	}

	public float getBottomHeight() {
		return bottomHeight;
	}

	public void setBottomHeight(float bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	public float getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(float minWidth) {
		this.minWidth = minWidth;
	}

	public float getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(float minHeight) {
		this.minHeight = minHeight;
	}
}
