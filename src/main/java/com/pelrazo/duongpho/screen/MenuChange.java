package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Full-screen shade put on top of the menu for every page switch: it fades in to cover the old
 * page and fades out to show the new one.
 */
public class MenuChange extends Image {
	/** Seconds each half of a switch takes. */
	static final float ACTION_TIME = 0.3f;

	public MenuChange(MenuScreen menu) {
		super(menu.game.getAssetManager().get("gfx/menu.atlas", TextureAtlas.class).findRegion("change"));
		// Covers the whole 800x480 view.
		setSize(800, 480);
	}

	public float getActionTime() {
		return ACTION_TIME;
	}

	public void startGoForward() {
		// Stopping the earlier fade and forcing the start alpha makes a switch begun mid-fade
		// still run from the full end.
		clearActions();
		getColor().a = 0;
		addAction(Actions.fadeIn(ACTION_TIME));
	}

	public void startGoBack() {
		clearActions();
		getColor().a = 1;
		addAction(Actions.fadeOut(ACTION_TIME));
	}
}
