/*
 * Plays through the pause menu and the tutorial on a booted MainActivity. driveForest() moves the
 * menu from cover to level to garage by calling its methods, starts a FOREST run and drives 2 s
 * before releasing the pedal. The pause tests find the Pause actor on the game UI and tap its
 * buttons by field name. The tutorial test starts from fresh preferences, so the FOREST card leads
 * into the TEACH stage, and it steers with a held pedal until the tutorial's own "finishTeach"
 * flag is set.
 */
package com.pelrazo.duongpho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.Actor.CarsObject;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.screen.GameScreen;
import com.pelrazo.duongpho.screen.MenuScreen;
import com.pelrazo.duongpho.screen.Pause;
import com.pelrazo.duongpho.screen.TeachingStage;

/** Issue 9: the pause menu over a run, and the tutorial from the level page to its end. */
@RunWith(RobolectricTestRunner.class)
public class PauseTeachTest {
	/**
	 * Set by driveForest() or by the tutorial test before any tap.
	 */
	GameHost host;

	void tap(Object owner, String field) {
		// Reads the named private field of owner and taps the middle of that actor.
		host.tap((Actor) GameHost.get(owner, field));
	}

	GameScreen driveForest() {
		host = GameHost.boot().untilScreen(MenuScreen.class, 600);
		MenuScreen menu = (MenuScreen) host.currentScreen();
		// Each menu call is followed by untilPage, because a page switch takes frames and drops
		// input until it ends.
		menu.setCover2Level();
		host.untilPage(Var.MenuPage.LEVEL);
		menu.setLevel2SelectCar();
		host.untilPage(Var.MenuPage.CAR);
		menu.startPlay();
		host.untilScreen(GameScreen.class, 600).frames(30);
		host.hold(715, 60, true);
		// 120 frames are 2 s of gas, enough to pass the 300 px the restart test asserts.
		host.frames(120);
		host.hold(715, 60, false);
		return (GameScreen) host.currentScreen();
	}

	Pause pause(GameScreen screen) {
		// Returns the first Pause among the UI stage's actors, or null when none is shown.
		for (Actor a : screen.getGameUI().getActors()) {
			if (a instanceof Pause) return (Pause) a;
		}
		return null;
	}

	@Test
	public void pauseThenResumeGoesOnWithSameRun() {
		GameScreen screen = driveForest();
		Object car = screen.getCar();
		tap(screen.getGameUI(), "pauseButton");
		Pause pause = pause(screen);
		assertNotNull(pause);
		assertTrue(GameScreen.paused);
		int meters = MissionData.getRunMeters();
		assertTrue(meters > 3);
		// Preferences start cleared, so pausing has stored this run's meters as the FOREST best.
		assertEquals(meters, PreferenceSettings.getBestMeter(Var.Stages.FOREST));
		float at = Var.leftPosition;
		host.frames(60);
		// Frames run while paused must leave the car's position unchanged.
		assertEquals(at, Var.leftPosition, 0f);
		AudioController audio = AudioController.getInstance();
		tap(pause, "sound");
		tap(pause, "music");
		assertTrue(audio.isMuteSound() && audio.isMuteMusic());
		tap(pause, "sound");
		// Tapping each toggle a second time unmutes both.
		tap(pause, "music");
		assertFalse(audio.isMuteSound() || audio.isMuteMusic());

		tap(pause, "resume");
		assertFalse(GameScreen.paused);
		assertNull(pause.getParent());
		// Resume keeps the same car object, so the run goes on rather than restarting.
		assertSame(car, screen.getCar());
		host.hold(715, 60, true);
		host.frames(60);
		assertTrue(Var.leftPosition > at + 100);
	}

	@Test
	public void pauseThenRestartStartsOver() {
		GameScreen screen = driveForest();
		float start = 50; // the car's x at the start
		assertTrue(Var.leftPosition > start + 300);
		// The back key pauses the run just as the pause button does.
		host.key(Input.Keys.BACK);
		Pause pause = pause(screen);
		assertTrue(GameScreen.paused);
		tap(pause, "restart");
		assertFalse(GameScreen.paused);
		assertNull(pause.getParent());
		// Restart puts the car back within 5 px of x 50 and resets the run meters to 0.
		assertEquals(start, Var.leftPosition, 5f);
		assertEquals(0, MissionData.getRunMeters());

		host.key(Input.Keys.BACK);
		tap(pause(screen), "menu");
		host.untilScreen(MenuScreen.class, 600);
		assertFalse(GameScreen.paused);
		// Leaving through the pause menu goes back to the garage page, not the cover.
		assertEquals(Var.MenuPage.CAR, host.menuPage());
		assertNotNull(((Actor) GameHost.get(host.currentScreen(), "selectCar")).getStage());
	}

	@Test
	public void tutorialRunsToItsEndAndIsStored() {
		// No "teach" flag is stored, so the FOREST card starts the tutorial stage instead of the
		// garage.
		host = GameHost.boot().toPage(Var.MenuPage.LEVEL);
		MenuScreen menu = (MenuScreen) host.currentScreen();
		Object level = GameHost.get(menu, "level");
		host.tap(((Actor[]) GameHost.get(level, "stageImage"))[0]);
		host.untilScreen(GameScreen.class, 600).frames(5);
		assertEquals(Var.Stages.TEACH, Var.currentStage);
		// While the tutorial runs, its stage is libGDX's input processor.
		TeachingStage teach = (TeachingStage) Gdx.input.getInputProcessor();
		CarsObject car = ((GameScreen) host.currentScreen()).getCar();

		// Gas (held below the pointing finger) until the brake step stops the car past 1000 px.
		host.hold(715, 30, true);
		// 10 more frames let the brake step pause the run and put its brake hint on the root.
		host.until(() -> Var.leftPosition >= 1000, 1200).frames(10);
		assertTrue(GameScreen.paused);
		assertSame(teach.getRoot(), ((Actor) GameHost.get(teach, "brake")).getParent());
		float speed = car.getSpeedX();
		host.hold(715, 30, false);
		host.hold(80, 30, true);
		host.frames(20);
		// Braking for 20 frames ends the step: the run resumes and the car is slower than when it
		// paused.
		host.hold(80, 30, false);
		assertFalse(GameScreen.paused);
		assertTrue(car.getSpeedX() < speed);

		// On through the zombies and the fuel can to the last message.
		// A player's thumb leaves the gas while the nose is up, so the jeep does not flip over,
		// and presses it when a hint stops the run.
		Body body = (Body) GameHost.get(car, "body");
		// Tracks whether the finger is down, so hold() is called only when the wanted state
		// changes.
		boolean gas = false;
		for (int i = 0; i < 3000 && !(Boolean) GameHost.get(teach, "finishTeach"); i++) {
			// Gas is wanted while the body's angle is below 0.4 rad or the run is paused; the loop
			// stops at 3000 frames or when finishTeach is set.
			if (gas != (body.getAngle() < 0.4f || GameScreen.paused)) host.hold(715, 30, gas = !gas);
			host.frames(1);
		}
		assertTrue((Boolean) GameHost.get(teach, "finishTeach"));
		assertTrue(TeachingStage.DIED_ZOMBIES > 0);
		assertTrue((Boolean) GameHost.get(teach, "collectTank"));
		// Lifts the finger if it is still down, so it does not press anything on the screens that
		// follow.
		if (gas) host.hold(715, 30, false);
		// After 60 frames a tap at the middle of the screen leaves the last message for the menu,
		// which must open on the LEVEL page.
		host.frames(60).tap(400, 240).untilScreen(MenuScreen.class, 600);
		assertTrue(PreferenceSettings.isTeachFinished());
		assertEquals(Var.MenuPage.LEVEL, host.menuPage());

		// The card now leads to the garage, where the guide greets the player.
		host.frames(5);
		host.tap(((Actor[]) GameHost.get(level, "stageImage"))[0]);
		host.untilPage(Var.MenuPage.CAR);
		// The guide shows on the garage only on this first visit after the tutorial, so its actor
		// must be on a stage.
		assertNotNull(((Actor) GameHost.get(GameHost.get(menu, "selectCar"), "helpMan")).getStage());
	}
}
