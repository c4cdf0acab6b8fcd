package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The HUD fuel gauge: the gasoline3 bar is drawn at ratio of its width, 1 = full.
 */
public class FuelBar extends Group {
	Image fuel, back;
	TextureRegion region;
	float ratio = 1;

	public FuelBar(TextureAtlas atlas) {
		fuel = new Image(atlas.findRegion("gasoline1"));
		back = new Image(atlas.findRegion("gasoline2"));
		region = atlas.findRegion("gasoline3");
		back.setPosition(50, 413);
		// The images are not children: draw() draws them at these fixed points.
		fuel.setPosition(10, 403);
	}

	public void chargeFull() {
		ratio = 1;
	}

	/** Uses part of a full tank. */
	public void burn(float part) {
		// Never below 0, so burning past empty leaves the tank at 0.
		ratio = Math.max(0, ratio - part);
	}

	public boolean isEmpty() {
		return ratio <= 0;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		back.draw(batch, parentAlpha);
		// Width cut to whole pixels: ratio 0.5 of a 200 px region draws 100 px, between the back
		// and the gauge frame.
		batch.draw(region, 75f, 423f, (int) (region.getRegionWidth() * ratio), region.getRegionHeight());
		fuel.draw(batch, parentAlpha);
	}
}
