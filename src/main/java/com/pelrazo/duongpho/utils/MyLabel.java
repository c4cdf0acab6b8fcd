/*
 * Lays out text as a group of pooled CharImage actors, one per character, using glyph regions from
 * gfx/font.atlas. Each setText or setMaxWidth returns the old glyphs to the pool, splits the text
 * into lines at '\n' and wraps at spaces when maxWidth > 0. It then stacks the lines from the top
 * down and sizes the group to its widest line and total height.
 */
package com.pelrazo.duongpho.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.pelrazo.duongpho.Actor.CharImage;
import com.pelrazo.duongpho.HillClimbGame;

/**
 * Text drawn with the glyphs of gfx/font.atlas, one pooled CharImage a letter. '\n' breaks a line,
 * setMaxWidth wraps at spaces; the label's size follows its text.
 */
public class MyLabel extends Group {
	/**
	 * The font comes from the game's AssetManager when the label is built, so font.atlas must
	 * already be loaded.
	 */
	TextureAtlas font = HillClimbGame.getGame().getAssetManager().get("gfx/font.atlas", TextureAtlas.class);
	String text = "";
	float maxWidth;

	public void setText(String text) {
		this.text = text;
		layout();
	}

	public void setMaxWidth(float maxWidth) {
		this.maxWidth = maxWidth;
		layout();
	}

	private TextureRegion glyph(char c) {
		// Glyph regions are named by the character's code: 'A' looks up "65".
		return font.findRegion("" + (int) c);
	}

	private float width(String s) {
		float w = 0;
		for (int i = 0; i < s.length(); i++) {
			w += glyph(s.charAt(i)).getRegionWidth();
		}
		return w;
	}

	private void layout() {
		// Old glyph images go back to the pool before the children are cleared.
		for (Actor a : getChildren()) {
			Pools.free(a);
		}
		clearChildren();
		Array<String> lines = new Array<String>();
		// The limit -1 keeps trailing empty parts, so "A\n" gives two lines, the second one empty.
		for (String paragraph : text.split("\n", -1)) {
			String line = null;
			for (String word : paragraph.split(" ", -1)) {
				if (line == null) {
					line = word;
				} else if (maxWidth > 0 && width(line + " " + word) > maxWidth) {
					lines.add(line);
					line = word;
				} else {
					line += " " + word;
				}
			}
			lines.add(line);
		}
		// The space glyph's height sets the height of every line.
		float lineHeight = glyph(' ').getRegionHeight();
		float w = 0;
		for (int i = 0; i < lines.size; i++) {
			float x = 0;
			for (char c : lines.get(i).toCharArray()) {
				CharImage image = Pools.obtain(CharImage.class);
				image.setDrawable(new TextureRegionDrawable(glyph(c)));
				image.setSize(image.getPrefWidth(), image.getPrefHeight());
				image.setPosition(x, (lines.size - 1 - i) * lineHeight);
				addActor(image);
				x += image.getWidth();
			}
			w = Math.max(w, x);
		}
		setSize(w, lines.size * lineHeight);
	}
}
