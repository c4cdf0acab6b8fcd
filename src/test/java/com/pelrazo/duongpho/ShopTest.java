/*
 * Drives the game through GameHost into the coin shop and checks how tapping a coin pack changes
 * the stored coins and the ads-free flag when Billing answers unpaid or paid, and that going back
 * returns to the garage. Each test builds a fresh host through toShop.
 */
package com.pelrazo.duongpho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.view.Billing;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	GameHost host;
	Object menu, shop;

	void tap(Object o) {
		host.tap((Actor) o);
	}

	/** A player past the tutorial goes cover, level page, FOREST, garage, then the garage's shop button. */
	void toShop() {
		host = new GameHost();
		PreferenceSettings.prefs.putBoolean("teach", true).flush();
		host.start().toPage(Var.MenuPage.CAR);
		menu = host.currentScreen();
		tap(GameHost.get(GameHost.get(menu, "selectCar"), "shop"));
		host.untilPage(Var.MenuPage.CAR);
		shop = GameHost.get(menu, "shop");
		assertNotNull(((Actor) shop).getStage());
	}

	Actor pack(int i) {
		// Packs are read from the shop's group array in index order, so pack(1) is the second
		// pack.
		return ((Actor[]) GameHost.get(shop, "group"))[i];
	}

	@After
	public void unpaid() {
		// Billing's paid flag is static, so without this reset a paid test would leave later tests
		// buying successfully.
		Billing.setPaid(false);
	}

	@Test
	public void unpaidPurchaseLeavesCoinsAndBackKeyReturnsToTheGarage() {
		toShop();
		tap(pack(1));
		assertEquals(1000, PreferenceSettings.getCoinsAll());
		assertFalse(PreferenceSettings.isAdsFree());
		host.key(Input.Keys.BACK).untilPage(Var.MenuPage.CAR);
		assertNotNull(((Actor) GameHost.get(menu, "selectCar")).getStage());
	}

	@Test
	public void paidSecondPackAddsItsCoinsAndEndsTheAds() {
		toShop();
		Billing.setPaid(true);
		tap(pack(0));
		assertEquals(6000, PreferenceSettings.prefs.getLong("coin", 0));
		assertFalse(PreferenceSettings.isAdsFree());
		tap(pack(1));
		// The second pack adds 20000 to the 6000 and, unlike the first, also sets ads-free; the
		// coin label must then show the same total.
		assertEquals(26000, PreferenceSettings.prefs.getLong("coin", 0));
		assertTrue(PreferenceSettings.isAdsFree());
		assertEquals("26000", GameHost.get(GameHost.get(GameHost.get(menu, "common"), "coinNum"), "text"));
		tap(GameHost.get(shop, "back"));
		host.untilPage(Var.MenuPage.CAR);
		assertNotNull(((Actor) GameHost.get(menu, "selectCar")).getStage());
	}
}
