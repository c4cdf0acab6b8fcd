package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.pelrazo.duongpho.HillClimbGame;

/**
 * Pool of the CoinFragments that fly earned coins to the coin counter at (360, 430).
 */
public class CoinPackage {
	private static CoinPackage instance = null;
	private TextureAtlas atlas;
	private Array<CoinFragment> pool = new Array<CoinFragment>();

	public static CoinPackage getInstance() {
		if (instance == null) {
			instance = new CoinPackage();
		}
		return instance;
	}

	/**
	 * Sends num coins from (x, y) of parent to the counter, one after another; coinImg pulses as
	 * each arrives.
	 */
	public void flyCoins(Group parent, float x, float y, int num, Image coinImg) {
		// The same asset key returns the same atlas object until it is loaded again.
		TextureAtlas current = HillClimbGame.getGame().getAssetManager().get("gfx/gameUI.atlas", TextureAtlas.class);
		// A stage loaded again brings a new atlas; fragments of the old one are dropped.
		if (current != atlas) {
			atlas = current;
			pool.clear();
		}
		for (int i = 0; i < num; i++) {
			// Pooled fragments are reused; new ones only when the pool is empty.
			CoinFragment coin = pool.size > 0 ? pool.pop() : new CoinFragment(atlas.findRegion("money"));
			// Half the counter's icon, so it lands on the icon's centre.
			coin.setSize(20, 20);
			coin.setPosition(x, y);
			coin.setCoinImg(coinImg);
			// 0.08 s apart, 0.6 s each: the fifth coin leaves at 0.32 s and lands at 0.92 s.
			coin.addAction(Actions.delay(i * 0.08f, Actions.moveTo(360, 430, 0.6f)));
			parent.addActor(coin);
		}
	}

	/**
	 * Reset before it goes back, so a reused fragment starts clean.
	 */
	public void releaseCoinImage(CoinFragment coin) {
		coin.reset();
		pool.add(coin);
	}
}
