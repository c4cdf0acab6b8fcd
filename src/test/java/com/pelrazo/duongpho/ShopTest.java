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

	void tap(Actor a) {
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		host.tap(v.x, v.y);
	}

	/** Cover, level page, garage, then the garage's shop button. */
	void toShop() {
		host = GameHost.boot().untilScreen(MenuScreen.class, 600);
		menu = host.currentScreen();
		tap((Actor) GameHost.get(GameHost.get(menu, "cover"), "play"));
		host.until(() -> host.menuPage() == Var.MenuPage.LEVEL && Gdx.input.getInputProcessor() != null, 600);
		tap(((Actor[]) GameHost.get(GameHost.get(menu, "level"), "stageImage"))[0]);
		host.until(() -> host.menuPage() == Var.MenuPage.CAR && Gdx.input.getInputProcessor() != null, 600);
		tap((Actor) GameHost.get(GameHost.get(menu, "selectCar"), "shop"));
		shop = GameHost.get(menu, "shop");
		host.until(() -> ((Actor) shop).getStage() != null && Gdx.input.getInputProcessor() != null, 600);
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
		host.until(() -> ((Actor) GameHost.get(menu, "selectCar")).getStage() != null
				&& ((Actor) shop).getStage() == null && Gdx.input.getInputProcessor() != null, 600);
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
		tap((Actor) GameHost.get(shop, "back"));
		host.until(() -> ((Actor) GameHost.get(menu, "selectCar")).getStage() != null
				&& Gdx.input.getInputProcessor() != null, 600);
	}
}
