package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.Actor.Skill.SkillType;
import com.pelrazo.duongpho.assets.ObjectID;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.screen.GameUIStage;
import com.pelrazo.duongpho.screen.TeachingStage;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Places zombies along the road ahead of the car, owns their act and draw, and breaks those the
 * car hits (or a Boom reaches): sound, blood, coins, counts and sometimes a power-up.
 */
public class ZombieOnRoad extends Actor {
	/**
	 * AudioController sound index.
	 */
	static final int ZOMBIE_SOUND = 21;
	/**
	 * Coins per zombie, doubled by the double-coin skill.
	 */
	static final int COINS = 5;
	/**
	 * Stage pixels either side of Var.leftPosition.
	 */
	static final float BOOM_RANGE = 800;
	LinkedList<Zombie> zombies = new LinkedList<Zombie>();
	float nextX;
	Vector2 pos = new Vector2();

	public ZombieOnRoad() {
		clear();
	}

	public void clear() {
		for (Zombie z : zombies) {
			z.release();
		}
		zombies.clear();
		// The tutorial's zombie step starts at 2000 px.
		nextX = Var.teachFinished ? 1600 : 2400;
	}

	/**
	 * For the world's contact listener: a zombie part touched by the car is marked and broken in
	 * the next act, after the step (joints can't go during it).
	 */
	public void beginContact(Contact contact) {
		// Only integer tags are compared; anything else is ignored.
		Object a = contact.getFixtureA().getUserData(), b = contact.getFixtureB().getUserData();
		if (a instanceof Integer && b instanceof Integer) {
			if (ObjectID.getIDType(a) == ObjectID.TYPE_ZOMBIE && isCar(b)) {
				hit(contact.getFixtureA().getBody());
			} else if (ObjectID.getIDType(b) == ObjectID.TYPE_ZOMBIE && isCar(a)) {
				hit(contact.getFixtureB().getBody());
			}
		}
	}

	/** The car's body, tyres or driver. */
	static boolean isCar(Object id) {
		return ObjectID.getIDType(id) == ObjectID.TYPE_CAR || ObjectID.getIDType(id) == ObjectID.TYPE_DRIVER;
	}

	/**
	 * Only marks the zombie: breaking it means destroying joints, which cannot happen during a
	 * step.
	 */
	void hit(Body body) {
		for (Zombie z : zombies) {
			if (z.hasBody(body)) {
				z.hit = true;
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Keeps zombies placed up to 1600 px ahead of leftPosition, 400 to 1200 px apart, or every
		// 300 px in the tutorial.
		while (nextX < Var.leftPosition + 1600) {
			// The y is not used; Zombie finds the ground itself.
			zombies.add(new Zombie(pos.set(nextX, 5)));
			nextX += Var.teachFinished ? MathUtils.random(400, 1200) : 300;
		}
		Iterator<Zombie> it = zombies.iterator();
		while (it.hasNext()) {
			Zombie z = it.next();
			// A Boom breaks every unbroken zombie within 800 px of leftPosition, hit or not.
			if (!z.broken && (z.hit || Skills.isBoom() && Math.abs(z.posX - Var.leftPosition) < BOOM_RANGE)) {
				killZombie(z);
			}
			// Broken or not, a zombie stays until it is 1600 px behind, then its bodies go.
			if (z.posX < Var.leftPosition - 1600) {
				z.release();
				it.remove();
			}
		}
	}

	void killZombie(Zombie z) {
		Gdx.app.log(getClass().getName(), "killZombie");
		// The car throws the parts ahead of it, a Boom up.
		if (z.hit) {
			// Parts fly ahead at 1.2 times the car's speed and 3 m/s up; from a Boom, 5 m/s
			// straight up.
			z.breakApart(HillClimbGame.getGame().getGameScreen().getCar().getSpeedX() * 1.2f, 3);
		} else {
			z.breakApart(0, 5);
		}
		AudioController.getInstance().playSound(ZOMBIE_SOUND);
		TeachingStage.DIED_ZOMBIES++;
		MissionData.updateData(MissionData.TYPE_ZOMBIE);
		GameUIStage ui = HillClimbGame.getGame().getGameScreen().getGameUI();
		// Five splat kinds, at most one of each on screen.
		if (GameUIStage.maxBloodOnUI < 5) {
			GameUIStage.maxBloodOnUI++;
			BloodOnUI blood = new BloodOnUI();
			ui.addActor(blood);
			blood.showZombieBlood();
		}
		int coins = Skills.isDoubleCoin() ? COINS * 2 : COINS;
		ui.addCoins(coins);
		// Missions count each coin on its own.
		for (int i = 0; i < coins; i++) {
			MissionData.updateData(MissionData.TYPE_COIN);
		}
		// From this stage to the screen to the UI stage.
		getStage().stageToScreenCoordinates(z.getScreenPosition(pos));
		ui.screenToStageCoordinates(pos);
		CoinPackage.getInstance().flyCoins(ui.getRoot(), pos.x, pos.y, coins, ui.getCoinImage());
		// Not in the tutorial, whose screen has no skill slots.
		if (Var.currentStage != Var.Stages.TEACH && MathUtils.random(3) == 0) {
			// One chance in four, among the first five SkillType values; MathUtils.random(int)
			// includes its bound.
			ui.addActor(SkillItemPool.allocSkillItem(SkillType.values()[MathUtils.random(4)], pos));
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (Zombie z : zombies) {
			z.draw(batch, parentAlpha);
		}
	}
}
