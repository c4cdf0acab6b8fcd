package com.pelrazo.duongpho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.MenuScreen;
import com.pelrazo.duongpho.view.Billing;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	GameHost host;
	Object menu, shop;

	void tap(Object o) {
		Actor a = (Actor) o;
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		host.tap(v.x, v.y);
	}

	/** Waits until the named page shows and the page switch is over. */
	void idle(final String page) {
		host.until(() -> ((Actor) GameHost.get(menu, page)).getStage() != null
				&& ((Actor) GameHost.get(menu, "menuChange")).getStage() == null
				&& Gdx.input.getInputProcessor() != null, 600);
	}

	/** A player past the tutorial goes cover, level page, FOREST, garage, then the garage's shop button. */
	void toShop() {
		host = new GameHost();
		PreferenceSettings.prefs.putBoolean("teach", true).flush();
		host.start().untilScreen(MenuScreen.class, 600);
		menu = host.currentScreen();
		tap(GameHost.get(GameHost.get(menu, "cover"), "play"));
		idle("level");
		tap(((Actor[]) GameHost.get(GameHost.get(menu, "level"), "stageImage"))[0]);
		idle("selectCar");
		tap(GameHost.get(GameHost.get(menu, "selectCar"), "shop"));
		idle("shop");
		shop = GameHost.get(menu, "shop");
	}

	Actor pack(int i) {
		return ((Actor[]) GameHost.get(shop, "group"))[i];
	}

	@After
	public void unpaid() {
		Billing.setPaid(false);
	}

	@Test
	public void unpaidPurchaseLeavesCoinsAndBackKeyReturnsToTheGarage() {
		toShop();
		tap(pack(1));
		assertEquals(1000, PreferenceSettings.getCoinsAll());
		assertFalse(PreferenceSettings.isAdsFree());
		host.key(Input.Keys.BACK);
		idle("selectCar");
		assertEquals(Var.MenuPage.CAR, host.menuPage());
	}

	@Test
	public void paidSecondPackAddsItsCoinsAndEndsTheAds() {
		toShop();
		Billing.setPaid(true);
		tap(pack(0));
		assertEquals(6000, PreferenceSettings.prefs.getLong("coin", 0));
		assertFalse(PreferenceSettings.isAdsFree());
		tap(pack(1));
		assertEquals(26000, PreferenceSettings.prefs.getLong("coin", 0));
		assertTrue(PreferenceSettings.isAdsFree());
		assertEquals("26000", GameHost.get(GameHost.get(GameHost.get(menu, "common"), "coinNum"), "text"));
		tap(GameHost.get(shop, "back"));
		idle("selectCar");
		assertEquals(Var.MenuPage.CAR, host.menuPage());
	}
}
