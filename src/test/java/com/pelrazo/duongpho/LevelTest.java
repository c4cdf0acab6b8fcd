package com.pelrazo.duongpho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	GameHost host;
	Object level;

	/** Starts a player with the given coins and the tutorial done and taps play on the cover. */
	void toLevelPage(long coins) {
		host = new GameHost();
		PreferenceSettings.prefs.putLong("coin", coins);
		// Set after the constructor clears preferences and before start(), so the menu reads them.
		PreferenceSettings.prefs.putBoolean("teach", true);
		// FOREST's best of 1234 m, stored under the stage's name and shown on its card.
		PreferenceSettings.prefs.putInteger(Var.Stages.FOREST.toString(), 1234);
		PreferenceSettings.prefs.flush();
		host.start().toPage(Var.MenuPage.LEVEL);
		level = GameHost.get(host.currentScreen(), "level");
	}

	/** The back key; it may leave no input processor for the key-up. */
	void back() {
		// Only keyDown: the back key may close the dialog or the page and leave no processor.
		Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
		host.frames(1);
	}

	/** Taps the GOBI card (bought for 10000 coins), then OK on the dialog it opens. */
	Actor buyGobi() {
		// Card 1 is GOBI.
		host.tap(((Actor[]) GameHost.get(level, "stageImage"))[1]);
		Actor dialog = (Actor) GameHost.get(level, "dialog");
		assertTrue(dialog.getStage() != null);
		host.tap((Actor) GameHost.get(dialog, "yes"));
		return dialog;
	}

	@Test
	public void stageIsBoughtWithCoins() {
		toLevelPage(50000);
		buyGobi();
		assertTrue(PreferenceSettings.isStageBought(Var.Stages.GOBI));
		// 50000 - 10000 = 40000, both in memory and in the stored "coin".
		assertEquals(40000, PreferenceSettings.getCoinsAll());
		assertEquals(40000, PreferenceSettings.prefs.getLong("coin", 0));
		assertTrue(((Actor[]) GameHost.get(level, "bestLabel"))[1].isVisible());
	}

	@Test
	public void tooFewCoinsBuyNothingAndBackClosesTheDialog() {
		// 1000 is short of the 10000 price: OK changes nothing and the dialog stays open.
		toLevelPage(1000);
		Actor dialog = buyGobi();
		assertFalse(PreferenceSettings.isStageBought(Var.Stages.GOBI));
		assertEquals(1000, PreferenceSettings.getCoinsAll());
		back();
		assertNull(dialog.getStage());
		assertEquals(Var.MenuPage.LEVEL, host.menuPage());
	}

	@Test
	public void boughtStageLeadsToTheCarPageWithTheEventPrice() {
		toLevelPage(1000);
		host.tap(((Actor[]) GameHost.get(level, "stageImage"))[0]).untilPage(Var.MenuPage.CAR);
		assertEquals(Var.Stages.FOREST, GameHost.get(host.currentScreen(), "currentStage"));
		// The first run is inside the limited-time event: the truck sells at its special price.
		Object truck = ((Object[]) GameHost.get(GameHost.get(host.currentScreen(), "selectCar"), "cars"))[1];
		assertEquals(20000, GameHost.get(truck, "money"));
	}

	@Test
	public void storedBestIsShownAndBackReturnsToCover() {
		toLevelPage(1000);
		Object best = ((Actor[]) GameHost.get(level, "bestLabel"))[0];
		assertEquals("KỶ LỤC: 1234m", GameHost.get(best, "text"));
		back();
		// Back on the level page returns to the cover.
		host.untilPage(Var.MenuPage.COVER);
	}
}
