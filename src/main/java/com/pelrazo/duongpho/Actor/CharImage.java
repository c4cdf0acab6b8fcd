/*
 * An Image that can be held in a libGDX Pool, with nothing to reset.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public class CharImage extends Image implements Pool.Poolable {
	@Override
	public void reset() {
	}
}
