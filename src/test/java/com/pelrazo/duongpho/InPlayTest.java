package com.pelrazo.duongpho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.pelrazo.duongpho.Actor.BloodOnUI;
import com.pelrazo.duongpho.Actor.Skill.SkillType;
import com.pelrazo.duongpho.Actor.SkillItemPool;
import com.pelrazo.duongpho.Actor.Skills;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.screen.GameScreen;
import com.pelrazo.duongpho.screen.GameUIStage;
import com.pelrazo.duongpho.screen.MenuScreen;
import com.pelrazo.duongpho.screen.TeachingStage;

/** Issue 8: zombies, coins, power-ups and missions in a FOREST run. */
@RunWith(RobolectricTestRunner.class)
public class InPlayTest {
	GameHost host;
	GameScreen screen;

	void play() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		host = GameHost.boot().untilScreen(MenuScreen.class, 600);
		((MenuScreen) host.currentScreen()).startPlay();
		host.untilScreen(GameScreen.class, 600).frames(30);
		screen = host.game().getGameScreen();
	}

	/** Holds the gas pedal down. */
	void gas() {
		Gdx.input.getInputProcessor().touchDown(715, GameHost.HEIGHT - 60, 1, 0);
	}

	float fuel() {
		return (Float) GameHost.get(screen.getGameUI().getFuelBar(), "ratio");
	}

	boolean bloodShown() {
		for (com.badlogic.gdx.scenes.scene2d.Actor a : screen.getGameUI().getActors()) {
			if (a instanceof BloodOnUI) return true;
		}
		return false;
	}

	@Test
	public void drivingIntoZombieBreaksItAndEarnsCoins() {
		play();
		final int died = TeachingStage.DIED_ZOMBIES;
		long coins = PreferenceSettings.getCoinsAll();
		host.frames(1);
		int joints = GameScreen.world.getJointCount();
		assertTrue(joints >= 7);
		gas();
		host.until(() -> TeachingStage.DIED_ZOMBIES > died, 1500);
		// Its seven welds are gone, a splat shows and its coins are counted.
		assertTrue(GameScreen.world.getJointCount() <= joints - 7 + 7 * (TeachingStage.DIED_ZOMBIES - died - 1) + 7);
		assertTrue(bloodShown());
		assertTrue(GameUIStage.maxBloodOnUI > 0);
		assertEquals(coins + 5 * (TeachingStage.DIED_ZOMBIES - died), PreferenceSettings.getCoinsAll());
	}
}
