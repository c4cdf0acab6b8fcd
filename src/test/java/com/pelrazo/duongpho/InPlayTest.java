/*
 * Checks what happens inside a FOREST run: zombies broken by the car, coins earned, an oil
 * power-up that stops the fuel drain, a screen skill's icon, and a mission counted in the menu
 * header. play() seeds libGDX's shared random, boots, starts play straight from the menu and keeps
 * the GameScreen for the tests. Zombie deaths are read from the static TeachingStage.DIED_ZOMBIES,
 * and tests compare against its value at the start because static state outlives a test.
 */
package com.pelrazo.duongpho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelrazo.duongpho.Actor.BloodOnUI;
import com.pelrazo.duongpho.Actor.Skill.SkillType;
import com.pelrazo.duongpho.Actor.SkillItemPool;
import com.pelrazo.duongpho.Actor.Skills;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.screen.GameScreen;
import com.pelrazo.duongpho.screen.GameUIStage;
import com.pelrazo.duongpho.screen.MenuScreen;
import com.pelrazo.duongpho.screen.Skill;
import com.pelrazo.duongpho.screen.TeachingStage;

/** Issue 8: zombies, coins, power-ups and missions in a FOREST run started from the menu. */
@RunWith(RobolectricTestRunner.class)
public class InPlayTest {
	/**
	 * Set by play() in each test.
	 */
	GameHost host;
	/**
	 * The run's screen, kept so helpers and tests read its UI and private fields without looking
	 * it up again.
	 */
	GameScreen screen;

	void play() {
		// Seeds MathUtils.random before boot, so random draws during the run repeat from one run
		// to the next.
		MathUtils.random.setSeed(8);
		host = GameHost.boot().untilScreen(MenuScreen.class, 600);
		((MenuScreen) host.currentScreen()).startPlay();
		host.untilScreen(GameScreen.class, 600).frames(30);
		screen = host.game().getGameScreen();
	}

	float fuel() {
		return (Float) GameHost.get(screen.getGameUI().getFuelBar(), "ratio");
	}

	@Test
	public void drivingIntoZombieBreaksItAndEarnsCoins() {
		play();
		final int died = TeachingStage.DIED_ZOMBIES;
		long coins = PreferenceSettings.getCoinsAll();
		// A live view of the private zombie list; the until below waits on it while frames run.
		final List<?> zombies = (List<?>) GameHost.get(GameHost.get(screen, "zombieOnRoad"), "zombies");
		host.hold(715, 60, true);
		host.until(() -> !zombies.isEmpty(), 600);
		// The body at index 1 is held by one joint until the zombie breaks apart.
		Body head = ((Body[]) GameHost.get(zombies.get(0), "bodies"))[1];
		assertEquals(1, head.getJointList().size);
		// Waits for the counter to rise above its value when the run began, not for a fixed count.
		host.until(() -> TeachingStage.DIED_ZOMBIES > died, 1500);
		// Its parts come apart, a splat shows and 5 coins a zombie reach the wallet.
		assertEquals(0, head.getJointList().size);
		boolean blood = false;
		for (Actor a : screen.getGameUI().getActors()) {
			blood |= a instanceof BloodOnUI;
		}
		assertTrue(blood);
		assertEquals(coins + 5 * (TeachingStage.DIED_ZOMBIES - died), PreferenceSettings.getCoinsAll());
	}

	@Test
	public void powerUpReachingSlotEnablesItAndOilStopsDrain() {
		play();
		GameUIStage ui = screen.getGameUI();
		// Adds an Oil item at the screen's middle; the first one shows its note at once.
		ui.addActor(SkillItemPool.allocSkillItem(SkillType.Oil, new Vector2(400, 240)));
		assertTrue(ui.getSkillNote().hasChildren());
		host.frames(20);
		// After 20 frames the item has not reached its slot, so oil is still off; 30 frames later
		// it is on.
		assertFalse(Skills.isGas());
		host.frames(30);
		assertTrue(Skills.isGas());
		// The brake burns fuel too, and keeps the car by the start, away from cans and zombies.
		host.hold(95, 60, true);
		host.frames(10);
		// Taken after 10 braking frames; 240 more frames of braking with oil on must leave it
		// unchanged.
		float full = fuel();
		host.frames(240);
		assertEquals(full, fuel(), 0);
		host.hold(95, 60, false);
		// After its 15 s the drain is back.
		host.frames(700);
		assertFalse(Skills.isGas());
		host.hold(95, 60, true);
		host.frames(60);
		assertTrue(fuel() < full);
		// Its note shows only the first time.
		ui.addActor(SkillItemPool.allocSkillItem(SkillType.Oil, new Vector2(400, 240)));
		assertFalse(ui.getSkillNote().hasChildren());
	}

	@Test
	public void screenSkillTakesItsIconFromGameAtlas() throws Exception {
		play();
		// Its SkillType is package-private: GOLD is the first constant.
		Class<?> type = Class.forName("com.pelrazo.duongpho.screen.Skill$SkillType");
		Object skill = Skill.class.getConstructor(type).newInstance(type.getEnumConstants()[0]);
		// Reads the atlas from the game's asset manager, which already loaded it for the run.
		TextureAtlas atlas = host.game().getAssetManager().get("gfx/gameUI.atlas", TextureAtlas.class);
		Image icon = (Image) GameHost.get(skill, "skillImage");
		// The icon's drawable must hold the very region the atlas returns for "gold".
		assertEquals(atlas.findRegion("gold"), ((TextureRegionDrawable) icon.getDrawable()).getRegion());
	}

	@Test
	public void missionMetInRunIsPassedAndCountedInHeader() {
		play();
		final int died = TeachingStage.DIED_ZOMBIES;
		host.hold(715, 60, true);
		// "ĐÈ BẸP 5 XÁC SỐNG TRONG MỘT LẦN CHƠI"
		host.until(() -> TeachingStage.DIED_ZOMBIES - died >= 5, 3000);
		host.hold(715, 60, false);
		// Back opens the pause menu, and the tap on it leads back to the menu screen.
		host.key(Input.Keys.BACK).tap(430, 155).untilScreen(MenuScreen.class, 600);
		Object header = GameHost.get(((MenuScreen) host.currentScreen()).getCommon(), "achiveGot");
		// The header's private "text" counts the passed missions over all of them.
		assertEquals("1 / 8", GameHost.get(header, "text"));
	}
}
