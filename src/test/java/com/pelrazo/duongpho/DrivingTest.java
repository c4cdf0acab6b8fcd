/*
 * Plays FOREST runs by holding a second finger on the on-screen pedals and checks distance, speed,
 * fuel use, refills and the two ways a run ends. Each test boots a fresh host, starts play and
 * then advances fixed frame counts, each 1/60 s of game time. fuel() and the game-over checks read
 * private fields by reflection, so they depend on those field names.
 */
package com.pelrazo.duongpho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.screen.GameScreen;
import com.pelrazo.duongpho.screen.MenuScreen;

/** Issue 7: a FOREST run from the garage's play button, driven with the pedals. */
@RunWith(RobolectricTestRunner.class)
public class DrivingTest {
	GameHost host;

	/**
	 * Calls startPlay() on the menu directly instead of tapping through its pages, then waits 30
	 * more frames so the run is under way before any input.
	 */
	void play() {
		host = GameHost.boot().untilScreen(MenuScreen.class, 600);
		((MenuScreen) host.currentScreen()).startPlay();
		host.untilScreen(GameScreen.class, 600).frames(30);
	}

	/**
	 * The fuel bar's private "ratio" is the share of the tank left, where 1f is full.
	 */
	float fuel() {
		GameScreen screen = host.game().getGameScreen();
		return (Float) GameHost.get(screen.getGameUI().getFuelBar(), "ratio");
	}

	@Test
	public void gasDrivesForwardAndBurnsFuel() {
		play();
		float start = Var.leftPosition;
		host.hold(715, 60, true);
		// 180 frames are 3 s of game time; in that span the car must cover more than 500 and the
		// fuel must drop below 0.95 but stay above 0.8.
		host.frames(180);
		assertTrue("moved " + (Var.leftPosition - start), Var.leftPosition - start > 500);
		assertTrue(host.game().getGameScreen().getCar().getSpeedX() > 1);
		assertTrue("fuel " + fuel(), fuel() < 0.95f && fuel() > 0.8f);
	}

	@Test
	public void fuelCanRefills() {
		play();
		host.hold(715, 60, true);
		// Waits for the fuel to fall below 0.9 first, so the later reading of exactly 1f can only
		// come from a can that refilled the tank.
		host.until(() -> fuel() < 0.9f, 2400);
		host.until(() -> fuel() == 1f, 2400);
		assertTrue(Var.leftPosition > 6000);
	}

	@Test
	public void emptyTankEndsRunAndStoresBest() {
		play();
		host.hold(715, 60, true);
		host.frames(120);
		host.hold(715, 60, false);
		// Braking backs the car to the start block, where the rest of the tank burns.
		host.hold(95, 60, true);
		final GameScreen screen = host.game().getGameScreen();
		host.until(() -> (Boolean) GameHost.get(screen, "gameOver"), 3000);
		int meters = MissionData.getRunMeters();
		assertTrue(meters > 5);
		// GameHost cleared the preferences, so the stored best for FOREST can only be this run's
		// meters.
		assertEquals(meters, PreferenceSettings.getBestMeter(Var.Stages.FOREST));
		assertTrue(GameScreen.paused);
		host.hold(95, 60, false);
		host.tap(410 + 80, 215).untilScreen(MenuScreen.class, 600);
	}

	@Test
	public void headOnGroundEndsRunAndRestartStartsOver() {
		play();
		final GameScreen screen = host.game().getGameScreen();
		// Turning the car upside down should end the run within 300 frames, or 5 s.
		screen.getCar().setCarRotation(180);
		host.until(() -> (Boolean) GameHost.get(screen, "gameOver"), 300);
		// The tank is still above 0.9, which shows the flip ended the run and not the fuel.
		assertTrue(fuel() > 0.9f);
		host.tap(230 + 80, 215);
		assertTrue(!GameScreen.paused && !(Boolean) GameHost.get(screen, "gameOver"));
		// After restart the car is back at its start x of 50, give or take 1.
		assertEquals(50, Var.leftPosition, 1);
	}
}
