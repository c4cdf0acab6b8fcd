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
import com.badlogic.gdx.math.Vector2;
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
	GameHost host;

	void tap(Object owner, String field) {
		tap((Actor) GameHost.get(owner, field));
	}

	/** A tap on the middle of an actor on the stage taking input. */
	void tap(Actor a) {
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		host.tap(v.x, v.y);
	}

	/** A finger held on (x, y) of the 800x480 layout, or lifted. */
	void hold(float x, float y, boolean down) {
		int sy = GameHost.HEIGHT - 1 - (int) y;
		if (down) Gdx.input.getInputProcessor().touchDown((int) x, sy, 1, 0);
		else Gdx.input.getInputProcessor().touchUp((int) x, sy, 1, 0);
	}

	GameScreen driveForest() {
		host = GameHost.boot().untilScreen(MenuScreen.class, 600);
		MenuScreen menu = (MenuScreen) host.currentScreen();
		menu.setCover2Level();
		host.until(() -> host.menuPage() == Var.MenuPage.LEVEL && Gdx.input.getInputProcessor() != null, 600);
		menu.setLevel2SelectCar();
		host.until(() -> host.menuPage() == Var.MenuPage.CAR && Gdx.input.getInputProcessor() != null, 600);
		menu.startPlay();
		host.untilScreen(GameScreen.class, 600).frames(30);
		hold(715, 60, true);
		host.frames(120);
		hold(715, 60, false);
		return (GameScreen) host.currentScreen();
	}

	Pause pause(GameScreen screen) {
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
		int meters = MissionData.getRunSingleGame();
		assertTrue(meters > 3);
		assertEquals(meters, PreferenceSettings.getBestMeter(Var.Stages.FOREST));
		float at = Var.leftPosition;
		host.frames(60);
		assertEquals(at, Var.leftPosition, 0f);
		AudioController audio = AudioController.getInstance();
		tap(pause, "sound");
		tap(pause, "music");
		assertTrue(audio.isMuteSound() && audio.isMuteMusic());
		tap(pause, "sound");
		tap(pause, "music");
		assertFalse(audio.isMuteSound() || audio.isMuteMusic());

		tap(pause, "back");
		assertFalse(GameScreen.paused);
		assertNull(pause.getParent());
		assertSame(car, screen.getCar());
		hold(715, 60, true);
		host.frames(60);
		assertTrue(Var.leftPosition > at + 100);
	}

	@Test
	public void pauseThenRestartStartsOver() {
		GameScreen screen = driveForest();
		float start = 50; // the car's x at the start
		assertTrue(Var.leftPosition > start + 300);
		host.key(Input.Keys.BACK);
		Pause pause = pause(screen);
		assertTrue(GameScreen.paused);
		tap(pause, "restart");
		assertFalse(GameScreen.paused);
		assertNull(pause.getParent());
		assertEquals(start, Var.leftPosition, 5f);
		assertEquals(0, MissionData.getRunSingleGame());

		host.key(Input.Keys.BACK);
		tap(pause(screen), "menu");
		host.untilScreen(MenuScreen.class, 600);
		assertFalse(GameScreen.paused);
		assertEquals(Var.MenuPage.CAR, host.menuPage());
		assertNotNull(((Actor) GameHost.get(host.currentScreen(), "selectCar")).getStage());
	}

	@Test
	public void tutorialRunsToItsEndAndIsStored() {
		host = GameHost.boot().untilScreen(MenuScreen.class, 600);
		MenuScreen menu = (MenuScreen) host.currentScreen();
		tap(GameHost.get(menu, "cover"), "play");
		host.until(() -> host.menuPage() == Var.MenuPage.LEVEL && Gdx.input.getInputProcessor() != null, 600);
		Object level = GameHost.get(menu, "level");
		tap(((Actor[]) GameHost.get(level, "stageImage"))[0]);
		host.untilScreen(GameScreen.class, 600).frames(5);
		assertEquals(Var.Stages.TEACH, Var.currentStage);
		TeachingStage teach = (TeachingStage) Gdx.input.getInputProcessor();
		CarsObject car = ((GameScreen) host.currentScreen()).getCar();

		// Gas (held below the pointing finger) until the brake step stops the car past 1000 px.
		hold(715, 30, true);
		host.until(() -> Var.leftPosition >= 1000, 1200).frames(10);
		assertTrue(GameScreen.paused);
		assertSame(teach.getRoot(), ((Actor) GameHost.get(teach, "brake")).getParent());
		float speed = car.getSpeedX();
		hold(715, 30, false);
		hold(80, 30, true);
		host.frames(20);
		hold(80, 30, false);
		assertFalse(GameScreen.paused);
		assertTrue(car.getSpeedX() < speed);

		// On through the zombies and the fuel can to the last message.
		// A player's thumb leaves the gas while the nose is up, so the jeep does not flip over.
		Body body = (Body) GameHost.get(car, "body");
		boolean gas = false;
		for (int i = 0; i < 3000 && !(Boolean) GameHost.get(teach, "finishTeach"); i++) {
			if (gas != body.getAngle() < 0.4f) hold(715, 30, gas = !gas);
			host.frames(1);
		}
		assertTrue((Boolean) GameHost.get(teach, "finishTeach"));
		assertTrue(TeachingStage.DIED_ZOMBIES > 0);
		assertTrue((Boolean) GameHost.get(teach, "collectTank"));
		if (gas) hold(715, 30, false);
		host.frames(60).tap(400, 240).untilScreen(MenuScreen.class, 600);
		assertTrue(PreferenceSettings.isTeachFinished());
		assertEquals(Var.MenuPage.LEVEL, host.menuPage());

		// The card now leads to the garage, where the guide greets the player.
		host.frames(5);
		tap(((Actor[]) GameHost.get(level, "stageImage"))[0]);
		host.until(() -> host.menuPage() == Var.MenuPage.CAR, 600);
		assertNotNull(((Actor) GameHost.get(GameHost.get(menu, "selectCar"), "helpMan")).getStage());
	}
}
