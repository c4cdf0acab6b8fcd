package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelrazo.duongpho.assets.PreferenceSettings;

/**
 * The limited-time offer. The event lasts EVENT_TIME from the first run; while it lasts the truck
 * sells at its special price.
 */
public class LimitTimeOffer extends Group {
	/** Three days, in milliseconds. */
	static final long EVENT_TIME = 3 * 24 * 60 * 60 * 1000L;
	/**
	 * Set when the class loads, because SelectCar's car tiles read it before MenuScreen builds the
	 * offer.
	 */
	public static boolean isInEvent = System.currentTimeMillis() - PreferenceSettings.getLimitEventStart() < EVENT_TIME;

	MenuScreen menu;

	public LimitTimeOffer(MenuScreen menu) {
		this.menu = menu;
	}

	public void dismiss() {
		// The menu's flag is cleared together with removing the group, so the two never disagree.
		menu.isLimitOfferOn = false;
		remove();
	}
}
