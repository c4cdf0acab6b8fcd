/*
 * Builds the driving HUD on an 800x480 stretched viewport that shares the game's sprite batch, and
 * each frame turns held pedals into calls on the car. act reads the gas and brake buttons, drives
 * the car through screen.getCar(), burns fuel and refreshes the distance label only when
 * MissionData's meter count changes. restart resets the static blood slots, the run's coin tally,
 * the fuel bar and the skills, and removes any result panel. pause and showResult grey or disable
 * the in-game group and lay a Pause menu or a result group over it. GameScreen.paused is the
 * shared flag that stops act from driving the car.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.Actor.SkillNote;
import com.pelrazo.duongpho.Actor.Skills;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.utils.MyDrawable;
import com.pelrazo.duongpho.utils.MyLabel;

/**
 * The HUD over the game: pedals held to drive, distance, coins, fuel, pause button, skills and the
 * skill/level banner; the result panel at the end of a run.
 */
public class GameUIStage extends Stage {
	/** Blood splat kinds on screen (BloodOnUI), slots 1..5; -1 = free. */
	public static int[] bloodType = new int[6];
	/**
	 * Static like bloodType, so every instance shares it; restart sets it back to 0.
	 */
	public static int maxBloodOnUI = 0;

	GameScreen screen;
	TextureAtlas atlas;
	Group inGameUI;
	ImageButton gas, brake;
	Button pauseButton;
	FuelBar fuelBar;
	MyLabel distance, coins;
	Image coinImage;
	Skills skills;
	SkillNote skillNote;
	Group result;
	/**
	 * lastMeters starts at -1, so the first act after restart sees a change from a count of 0 and
	 * writes the distance label.
	 */
	int runCoins, lastMeters = -1;

	public GameUIStage(GameScreen screen) {
		// Every position below is in these 800x480 virtual units, which are stretched to fill the
		// window.
		super(new StretchViewport(800, 480), screen.game.getSpriteBatch());
		this.screen = screen;
		atlas = screen.game.getAssetManager().get("gfx/gameUI.atlas", TextureAtlas.class);
		inGameUI = new Group();
		TextureRegion up = atlas.findRegion("key_1_off");
		TextureRegion down = atlas.findRegion("key_1_on");
		brake = new ImageButton(new TextureRegionDrawable(up), new TextureRegionDrawable(down));
		// The gas pedal uses horizontally flipped copies of the brake regions, so the two pedals
		// mirror each other and the brake's own regions stay unflipped.
		TextureRegion upFlip = new TextureRegion(up);
		TextureRegion downFlip = new TextureRegion(down);
		upFlip.flip(true, false);
		downFlip.flip(true, false);
		gas = new ImageButton(new TextureRegionDrawable(upFlip), new TextureRegionDrawable(downFlip));
		brake.setPosition(30, 10);
		gas.setPosition(650, 10);
		fuelBar = new FuelBar(atlas);
		distance = new MyLabel();
		coins = new MyLabel();
		coinImage = new Image(atlas.findRegion("money"));
		coinImage.setPosition(350, 420);
		// With the origin at the centre, any scale or rotation of the icon applies about its
		// middle.
		coinImage.setOrigin(coinImage.getWidth() / 2, coinImage.getHeight() / 2);
		pauseButton = MyDrawable.initButton(atlas, "key_0_off", "key_0_off", "pause");
		// Top-right corner, with a 10-unit margin on both sides.
		pauseButton.setPosition(800 - pauseButton.getWidth() - 10, 480 - pauseButton.getHeight() - 10);
		pauseButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				// This is the stage's own pause(), which shows the Pause menu; it is not a Screen
				// callback.
				pause();
			}
		});
		skills = new Skills(atlas);
		skills.setPosition(50, 360);
		skillNote = new SkillNote(atlas);
		// x 850 lies right of the 800-wide view. The note is added to the stage, not to inGameUI,
		// so it escapes the pause tint and showResult's touch block.
		skillNote.setPosition(850, 240);
		// The order of adding is the draw order: later actors are drawn on top and are hit-tested
		// first.
		inGameUI.addActor(fuelBar);
		inGameUI.addActor(coinImage);
		inGameUI.addActor(coins);
		inGameUI.addActor(distance);
		inGameUI.addActor(skills);
		inGameUI.addActor(brake);
		inGameUI.addActor(gas);
		inGameUI.addActor(pauseButton);
		addActor(inGameUI);
		addActor(skillNote);
		// restart runs last because it uses fuelBar, coins and coinImage, which must already
		// exist.
		restart();
	}

	/** A fresh HUD for a new run. */
	public void restart() {
		// All six slots, including 0, are marked free.
		for (int i = 0; i < bloodType.length; i++) {
			bloodType[i] = -1;
		}
		maxBloodOnUI = 0;
		runCoins = 0;
		lastMeters = -1;
		// addCoins(0) leaves the tally at 0 and only writes "0" to the label and positions it.
		addCoins(0);
		fuelBar.chargeFull();
		Skills.restartAllSkill();
		// result is null until the first showResult.
		if (result != null) {
			result.remove();
		}
		// This undoes pause's grey tint and showResult's touch block.
		inGameUI.setColor(1, 1, 1, 1);
		inGameUI.setTouchable(Touchable.enabled);
	}

	public SkillNote getSkillNote() {
		return skillNote;
	}

	public FuelBar getFuelBar() {
		return fuelBar;
	}

	/** The HUD coin icon, where earned coins fly to. */
	public Image getCoinImage() {
		return coinImage;
	}

	/** Counts the coins earned in this run. */
	public void addCoins(int n) {
		runCoins += n;
		// Besides the run tally, the coins are passed on to the stored total.
		PreferenceSettings.updateCoins(n, false);
		coins.setText(String.valueOf(runCoins));
		// The label is placed after its text is set, because the width depends on the digits; it
		// starts 8 units right of the coin icon.
		coins.setPosition(coinImage.getX() + coinImage.getWidth() + 8, 430);
	}

	@Override
	public void act(float delta) {
		// super.act runs first, so actions and button states keep updating while paused; only car
		// input is skipped.
		super.act(delta);
		if (GameScreen.paused) {
			return;
		}
		boolean press = false;
		// With an empty tank neither pedal is applied and press stays false, so nothing burns.
		if (!fuelBar.isEmpty()) {
			// Gas is checked first, so when both pedals are held, gas wins.
			if (gas.isPressed()) {
				screen.getCar().gas();
				press = true;
			} else if (brake.isPressed()) {
				screen.getCar().brake();
				press = true;
			}
		}
		// The fire effect is on only while gas is actually driving and Skills.isSpeed() holds;
		// braking or an empty tank turns it off.
		screen.getCar().updateFireState(press && gas.isPressed() && Skills.isSpeed());
		if (press && !Skills.isGas()) {
			// The burn is delta / fuelTime: with fuelTime 20 and a 0.02 s frame that is 0.001. No
			// fuel burns while Skills.isGas() holds.
			fuelBar.burn(delta / screen.car.fuelTime);
		}
		int meters = MissionData.getRunMeters();
		// Relabelling only on a change avoids rebuilding MyLabel's glyphs every frame.
		if (meters != lastMeters) {
			lastMeters = meters;
			distance.setText(meters + "m");
			// The label is centred on x 550: 400 + 150 - width / 2.
			distance.setPosition(400 - distance.getWidth() / 2 + 150, 430);
			skillNote.setText();
		}
	}

	/** The pause button and the back key: stop the game and show the Pause menu over the HUD. */
	public void pause() {
		GameScreen.paused = true;
		// The grey 0.5 tint stays on the HUD group until restart restores white.
		inGameUI.setColor(0.5f, 0.5f, 0.5f, 1);
		Pause p = new Pause(this);
		addActor(p);
		p.show();
	}

	@Override
	public boolean keyDown(int keyCode) {
		// Back pauses only when the game is running; otherwise the key goes on to the normal stage
		// handling.
		if (keyCode == Input.Keys.BACK && !GameScreen.paused) {
			pause();
			return true;
		}
		return super.keyDown(keyCode);
	}

	/** The end of a run: why it ended, the distance, the coins, and restart and menu buttons. */
	public void showResult(boolean headHit, int meters) {
		// Pedals and the pause button stop taking taps; the result group is added on top.
		inGameUI.setTouchable(Touchable.disabled);
		result = new Group();
		// The NinePatch has 55-unit left and right edges, a 30-unit top and an 80-unit bottom. The
		// middle is stretched to 800x480 and shifted by (-55, -80), so the middle covers the
		// screen and the edges sit outside it.
		NinePatch nine = new NinePatch(atlas.findRegion("key_1_off"), 55, 55, 30, 80);
		nine.setMiddleHeight(480);
		nine.setMiddleWidth(800);
		Image back = new Image(new NinePatchDrawable(nine));
		back.setPosition(-55, -80);
		MyLabel title = new MyLabel();
		title.setText(headHit ? "TÀI XẾ BỊ THƯƠNG!" : "HẾT NHIÊN LIỆU!");
		title.setPosition(400 - title.getWidth() / 2, 390);
		MyLabel text = new MyLabel();
		// For example, "1234m   +56" shows the meters and the run's coins.
		text.setText(meters + "m   +" + runCoins);
		text.setPosition(400 - text.getWidth() / 2, 330);
		Button restart = MyDrawable.initButton(atlas, "key_3_off", "key_3_off", "restart");
		restart.setPosition(230, 180);
		restart.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				screen.restart();
			}
		});
		Button menu = MyDrawable.initButton(atlas, "key_3_off", "key_3_off", "menu");
		menu.setPosition(410, 180);
		menu.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				// The paused flag is cleared before going to the load screen, so the flag is not
				// left set when a later run starts.
				GameScreen.paused = false;
				screen.getGame().getLoadScreen().setLoadTask(Var.LoadTask.LoadMenu);
				screen.getGame().setScreen(screen.getGame().getLoadScreen());
			}
		});
		result.addActor(back);
		result.addActor(title);
		result.addActor(text);
		result.addActor(restart);
		result.addActor(menu);
		addActor(result);
	}
}
