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
import com.badlogic.gdx.scenes.scene2d.Actor;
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
		((MenuScreen) host.currentScreen()).startPlay();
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
		float start = 50;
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
		assertEquals(Var.MenuPage.COVER, host.menuPage());
	}

	@Test
	public void tutorialRunsToItsEndAndIsStored() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		host = GameHost.boot();
		for (int i = 0; i < 100 && !(host.currentScreen() instanceof MenuScreen); i++) { host.frames(1); if (i % 20 == 0) System.out.println("DBG " + i + " " + host.game().getAssetManager().getProgress() + " q=" + host.game().getAssetManager().getQueuedAssets() + "\n" + host.game().getAssetManager().getDiagnostics()); }
		host = GameHost.boot().untilScreen(MenuScreen.class, 600);
		MenuScreen menu = (MenuScreen) host.currentScreen();
		tap(GameHost.get(menu, "cover"), "play");
		host.until(() -> host.menuPage() == Var.MenuPage.LEVEL && Gdx.input.getInputProcessor() != null, 600);
		Object level = GameHost.get(menu, "level");
		tap(((Actor[]) GameHost.get(level, "stageImage"))[0]);
		for (int i = 0; i < 300 && !(host.currentScreen() instanceof GameScreen); i++) { host.frames(1); if (i % 50 == 0) System.out.println("DBG " + i + " " + host.game().getAssetManager().getProgress() + " q=" + host.game().getAssetManager().getQueuedAssets() + "\n" + host.game().getAssetManager().getDiagnostics()); }
		host.untilScreen(GameScreen.class, 600).frames(5);
		assertEquals(Var.Stages.TEACH, Var.currentStage);
		TeachingStage teach = (TeachingStage) Gdx.input.getInputProcessor();

		// Gas until the brake step stops the car past 1000 px.
		hold(715, 60, true);
		host.until(() -> Var.leftPosition >= 1000, 1200).frames(10);
		assertTrue(GameScreen.paused);
		assertSame(teach.getRoot(), ((Actor) GameHost.get(teach, "brake")).getParent());
		float at = Var.leftPosition;
		hold(715, 60, false);
		hold(80, 60, true);
		host.frames(20);
		hold(80, 60, false);
		assertTrue(Var.leftPosition < at);

		// On through the zombies and the fuel can to the last message.
		hold(715, 60, true);
		host.until(() -> (Boolean) GameHost.get(teach, "finishTeach"), 3000);
		assertTrue(TeachingStage.DIED_ZOMBIES > 0);
		assertTrue((Boolean) GameHost.get(teach, "collectTank"));
		hold(715, 60, false);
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
