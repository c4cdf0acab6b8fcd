package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.utils.Array;
import com.pelrazo.duongpho.Actor.Tank;
import com.pelrazo.duongpho.assets.ObjectID;

/**
 * The play's contacts: fuel cans the car touches, the driver's head on the ground, tyres on the
 * road. Bodies are not changed during the step: touched cans are handled in afterStep().
 */
public class GameContactListener implements ContactListener {
	GameScreen screen;
	boolean headHit = false;
	Array<Tank> touchedTanks = new Array<Tank>();
	Vector2 normal = new Vector2();

	public GameContactListener(GameScreen screen) {
		this.screen = screen;
	}

	/** The Integer tag of a body or fixture, 0 for anything else. */
	static int id(Object userData) {
		// Other kinds of user data, such as a Tank or null, give 0.
		return userData instanceof Integer ? (Integer) userData : 0;
	}

	static boolean isTire(Fixture f) {
		int id = id(f.getBody().getUserData());
		return id == ObjectID.CAR_TIRE_BACK || id == ObjectID.CAR_TIRE_FRONT || id == ObjectID.CAR_TIRE_MIDDLE;
	}

	static boolean isRoad(Fixture f) {
		int type = ObjectID.getIDType(id(f.getBody().getUserData()));
		return type == ObjectID.TYPE_GROUND || type == ObjectID.TYPE_BRIDGE;
	}

	@Override
	public void beginContact(Contact contact) {
		Fixture a = contact.getFixtureA(), b = contact.getFixtureB();
		// Box2D fixes no order for A and B, so each fixture is checked against the other both
		// ways.
		touch(a, b);
		touch(b, a);
		wheels(a, b, 1);
		screen.zombieOnRoad.beginContact(contact);
	}

	private void touch(Fixture f, Fixture other) {
		int fid = id(f.getUserData());
		if (fid == ObjectID.TYPE_TANK && ObjectID.getIDType(id(other.getUserData())) == ObjectID.TYPE_CAR
				&& !touchedTanks.contains((Tank) f.getBody().getUserData(), true)) {
			touchedTanks.add((Tank) f.getBody().getUserData());
		}
		if (fid == ObjectID.DRIVER_HEAD && isRoad(other)) {
			// Stays set for the rest of the play; each play has a new listener.
			headHit = true;
		}
	}

	/** Counts the tyres touching the road. */
	private void wheels(Fixture a, Fixture b, int change) {
		if ((isTire(a) && isRoad(b)) || (isTire(b) && isRoad(a))) {
			// +1 on begin, -1 on end, once per contact: a tyre touching two road pieces counts
			// twice.
			screen.car.wheelContacts += change;
		}
	}

	@Override
	public void endContact(Contact contact) {
		// Only the tyre count is undone; cans and head hits are not.
		wheels(contact.getFixtureA(), contact.getFixtureB(), -1);
	}

	/** Runs after each world step. */
	public void afterStep() {
		for (Tank t : touchedTanks) {
			// Here, not in beginContact, since the world is locked during the step.
			t.startBomb();
		}
		touchedTanks.clear();
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		Fixture a = contact.getFixtureA(), b = contact.getFixtureB();
		if ((isTire(a) && isRoad(b)) || (isTire(b) && isRoad(a))) {
			WorldManifold m = contact.getWorldManifold();
			// The normal points from A to B; turned to point from the road to the tyre.
			normal.set(m.getNormal());
			if (isTire(a)) {
				normal.scl(-1);
			}
			// The first contact point only; the absolute tangent impulse, so direction doesn't
			// matter.
			screen.tireEffect.updateTireEffectInfo(m.getPoints()[0], normal, Math.abs(impulse.getTangentImpulses()[0]));
		}
	}
}
