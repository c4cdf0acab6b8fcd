/*
 * A coin picture that flies to the HUD coin icon. When act finds it has reached the spot near
 * (360, 430), it makes the linked icon pulse, takes itself off the stage and hands itself back to
 * CoinPackage; reset clears the link, its actions and its position so the object can be used
 * again.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class CoinFragment extends Image {

	private Image coinImage;

	public void setCoinImg(Image coinImg) {
		coinImage = coinImg;
	}

	public CoinFragment(TextureRegion region) {
		super(region);
	}

	public void reset() {
		coinImage = null;
		this.clearActions();
		this.setX(0);
		this.setY(0);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Arrival means x within 3 of 360 and y within 3 of 430, since the 10 is taken off before
		// comparing.
		if (Math.abs(this.getX() - 10 - 350) < 3
				&& Math.abs(this.getY() - 10 - 420) < 3) {
			if (coinImage != null) {
				coinImage.clearActions();
				coinImage.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
						0.2f), Actions.scaleTo(1f, 1f, 0.2f)));
			}
			this.remove();
			CoinPackage.getInstance().releaseCoinImage(this);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
