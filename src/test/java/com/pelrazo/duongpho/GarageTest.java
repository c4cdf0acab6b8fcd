/*
 * Covers the garage page of the menu: buying and upgrading cars, switching cars with arrows and
 * drags, starting a run, the driver choice and the achievements list. toGarage seeds coins and a
 * finished tutorial into the fresh preferences, then taps from the cover to the garage and keeps
 * its "selectCar" object. Helpers read private fields by reflection and tap actors through
 * GameHost. After each tap they wait until an input processor is set again, because page switches
 * and dialogs leave none for a while.
 */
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
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.screen.GameScreen;
import com.pelrazo.duongpho.screen.LoadScreen;
import com.pelrazo.duongpho.updateData.UpdateDataToFile;

@RunWith(RobolectricTestRunner.class)
public class GarageTest {
	/**
	 * Set by toGarage at the start of every test.
	 */
	GameHost host;
	/**
	 * The menu's private "selectCar" object, which holds the arrows, cars, upgrade groups, driver
	 * and dialogs.
	 */
	Object garage;

	/** A player past the tutorial with the given coins goes cover -> level -> FOREST -> garage. */
	void toGarage(long coins) {
		// The constructor clears the preferences, so the coins and tutorial flag must be put in
		// after it and before start(), where the game first reads them.
		host = new GameHost();
		PreferenceSettings.prefs.putLong("coin", coins);
		PreferenceSettings.prefs.putBoolean("teach", true).flush();
		host.start().toPage(Var.MenuPage.CAR);
		garage = GameHost.get(host.currentScreen(), "selectCar");
	}

	Actor field(Object o, String name) {
		return (Actor) GameHost.get(o, name);
	}

	/**
	 * Waits up to 600 frames for an input processor, so the next tap is not dropped.
	 */
	void tap(Actor a) {
		host.tap(a).until(() -> Gdx.input.getInputProcessor() != null, 600);
	}

	/**
	 * Sends raw screen pixels from (400, 300) with no y flip, in two drag steps of dx/2 each. It
	 * then waits until the CAR page is idle and taking input again.
	 */
	void drag(float dx) {
		InputProcessor in = Gdx.input.getInputProcessor();
		in.touchDown(400, 300, 0, 0);
		in.touchDragged(400 + (int) dx / 2, 300, 0);
		in.touchDragged(400 + (int) dx, 300, 0);
		in.touchUp(400 + (int) dx, 300, 0, 0);
		host.frames(1).untilPage(Var.MenuPage.CAR);
	}

	Object car(int i) {
		// The garage's private "cars" array, in the same order as Var.Cars indexes.
		return ((Object[]) GameHost.get(garage, "cars"))[i];
	}

	@Test
	public void buyingACarUnlocksItAndChargesItsPrice() {
		toGarage(150000);
		tap(field(garage, "rightArrow"));
		// Two right arrows from JEEP select index 2, which the next line expects to be MOTOR.
		tap(field(garage, "rightArrow"));
		assertEquals(Var.Cars.MOTOR, Var.currentCar);
		tap(field(car(2), "carLock"));
		tap(field(field(car(2), "dialog"), "yes"));
		assertTrue(PreferenceSettings.isCarBought(2));
		// 150000 coins less the price leaves 50000, so buying this car cost 100000.
		assertEquals(50000, PreferenceSettings.prefs.getLong("coin", 0));
		assertTrue(field(car(2), "car").isVisible());
	}

	@Test
	public void upgradeChargesLightsTheNextPipAndIsKept() {
		toGarage(1000);
		// The first child of the first upgrade group is the row this test calls the engine
		// upgrade.
		Object engine = ((Group[]) GameHost.get(garage, "updateButtonGroup"))[0].getChildren().get(0);
		tap(field(engine, "buttonBack"));
		tap(field(field(engine, "dialog"), "yes"));
		// 1000 coins less 500 leaves 500, the price of the first upgrade level.
		assertEquals(500, PreferenceSettings.getCoinsAll());
		assertTrue(((Actor[]) GameHost.get(engine, "levelNow"))[0].isVisible());
		assertFalse(((Actor[]) GameHost.get(engine, "levelNow"))[1].isVisible());
		// The first value in the JEEP's stored data is now 1, the upgrade level that was bought.
		assertEquals(1, UpdateDataToFile.getJeepData()[0]);
	}

	@Test
	public void arrowsAndDragsMoveOneCarAtATime() {
		toGarage(1000);
		// Dragging right while on the first car leaves JEEP selected, and a 300 px drag left moves
		// one car.
		drag(300);
		assertEquals(Var.Cars.JEEP, Var.currentCar);
		drag(-300);
		assertEquals(Var.Cars.TRUCK, Var.currentCar);
		// A 100 px drag is too short to change cars.
		drag(100);
		assertEquals(Var.Cars.TRUCK, Var.currentCar);
		tap(field(garage, "leftArrow"));
		assertEquals(Var.Cars.JEEP, Var.currentCar);
		assertFalse(field(garage, "leftArrow").isVisible());
		// Walks right from index 1 to 6; at the last car the right arrow hides, just as the left
		// arrow hid on the first.
		for (int i = 1; i <= 6; i++) {
			tap(field(garage, "rightArrow"));
			assertEquals(Var.Cars.getCarByIndex(i), Var.currentCar);
		}
		assertFalse(field(garage, "rightArrow").isVisible());
		// At the last car a left drag stays on MOON, and a right drag goes back one car to
		// ARMORED.
		drag(-300);
		assertEquals(Var.Cars.MOON, Var.currentCar);
		drag(300);
		assertEquals(Var.Cars.ARMORED, Var.currentCar);
		// Each car is one 800 px screen wide, so index 5 puts carGroup at -5 * 800 = -4000.
		assertEquals(-5 * 800, field(garage, "carGroup").getX(), 0.01f);
	}

	@Test
	public void playWithAnOwnedCarLoadsTheStageAndShowsTheGame() {
		toGarage(1000);
		Actor jeep = field(car(0), "car");
		Vector2 v = jeep.localToStageCoordinates(new Vector2(jeep.getWidth() / 2, jeep.getHeight() / 2));
		InputProcessor in = Gdx.input.getInputProcessor();
		// Flips y as 480 - v.y by hand, and touches up without a frame between, so the load screen
		// must show by the time touchUp returns.
		in.touchDown((int) v.x, 480 - (int) v.y, 0, 0);
		host.frames(1);
		in.touchUp((int) v.x, 480 - (int) v.y, 0, 0);
		assertTrue(host.currentScreen() instanceof LoadScreen);
		host.untilScreen(GameScreen.class, 600);
		assertEquals(Var.Stages.FOREST, Var.currentStage);
		assertEquals(Var.Cars.JEEP, Var.currentCar);
	}

	@Test
	public void womanDriverIsBoughtOnceAndTheChoiceIsKept() {
		toGarage(25000);
		Object driver = GameHost.get(garage, "driver");
		tap(field(driver, "woman"));
		// Saying no closes the dialog and buys nothing.
		tap(field(field(driver, "dialog"), "no"));
		assertNull(field(driver, "dialog").getStage());
		assertFalse(PreferenceSettings.isWomanDriverBought());
		tap(field(driver, "woman"));
		tap(field(field(driver, "dialog"), "yes"));
		assertTrue(PreferenceSettings.isWomanDriverBought());
		assertFalse(PreferenceSettings.isLastDriverMan());
		tap(field(driver, "man"));
		assertTrue(PreferenceSettings.isLastDriverMan());
		// Once the woman driver is bought, picking her opens no dialog and charges nothing: 25000
		// - 10000 = 15000 is the only charge.
		tap(field(driver, "woman"));
		assertNull(field(driver, "dialog").getStage());
		assertFalse(PreferenceSettings.isLastDriverMan());
		assertEquals(15000, PreferenceSettings.getCoinsAll());
	}

	@Test
	public void achievementsButtonListsMissionsAndBackClosesIt() {
		toGarage(1000);
		tap(field(garage, "achiveList"));
		Actor dialog = field(garage, "missionDialog");
		assertTrue(dialog.getStage() != null);
		Actor[] stars = (Actor[]) GameHost.get(dialog, "stars");
		// One star per mission text.
		assertEquals(MissionData.missionText.length, stars.length);
		int lit = 0;
		for (Actor star : stars) {
			// A lit star is one whose color equals WHITE; the count of lit stars must equal the
			// passed missions, and each passed index must be lit.
			lit += star.getColor().equals(Color.WHITE) ? 1 : 0;
		}
		assertEquals(MissionData.getMissionPassed().length, lit);
		for (int i : MissionData.getMissionPassed()) {
			assertEquals(Color.WHITE, stars[i].getColor());
		}
		// Back closes only the dialog and leaves the menu on the CAR page.
		host.key(Input.Keys.BACK);
		assertNull(dialog.getStage());
		assertEquals(Var.MenuPage.CAR, host.menuPage());
	}
}
