package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.Managers.ZombieModelLoader;
import com.pelrazo.duongpho.assets.ObjectID;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.GameScreen;

/**
 * One zombie standing on the road: a body per part of its model in ModelsData.txt, welded to the
 * part it hangs on until breakApart, each drawn with the zombie.atlas region of the part's name.
 */
public class Zombie extends Actor {
	/**
	 * Order matters: JOINED_TO and the arrays use these indices, and index 0, the trunk, gives the
	 * zombie's position.
	 */
	static final String[] PARTS = {"trunk", "head", "armL", "armR", "legL", "legR", "footL", "footR"};
	/** Index of the part each part is welded to; the trunk holds the rest. */
	static final int[] JOINED_TO = {-1, 0, 0, 0, 0, 0, 4, 5};
	/**
	 * Shared by every zombie; the ray writes its hit here.
	 */
	static final Vector2 ground = new Vector2();
	static final RayCastCallback groundRay = new RayCastCallback() {
		@Override
		public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
			// Same ground tags as Tank's ray; clipping to each hit keeps the top surface.
			Object data = fixture.getBody().getUserData();
			if (data instanceof Integer && ((Integer) data == ObjectID.TYPE_GROUND || (Integer) data == ObjectID.TYPE_BRIDGE)) {
				ground.set(point);
				return fraction;
			}
			// -1 skips the fixture, so the ray goes on through anything that is not ground.
			return -1;
		}
	};
	Body[] bodies = new Body[PARTS.length];
	Joint[] joints = new Joint[PARTS.length];
	TextureRegion[] regions = new TextureRegion[PARTS.length];
	/** Screen x it was placed at, in the same pixels as Var.leftPosition. */
	float posX;
	boolean hit = false;
	boolean broken = false;

	public Zombie(Vector2 pos) {
		TextureAtlas atlas = HillClimbGame.getGame().getAssetManager().get("gfx/zombie.atlas", TextureAtlas.class);
		posX = pos.x;
		// Screen to world as Tank does: 100 px per metre, x offset 400; the feet go on the ground.
		float worldX = (pos.x - 400) / 100f;
		// If the ray hits nothing, the ground stays at y 0.
		ground.set(worldX, 0);
		// Straight down from 50 m to -50 m.
		GameScreen.world.rayCast(groundRay, ground.x, 50, worldX, -50);
		float groundY = ground.y;
		for (int i = 0; i < PARTS.length; i++) {
			Vector2[] points = ZombieModelLoader.getInstance().getModelVectors(PARTS[i]);
			// The part's bounding box; its centre becomes the body origin.
			Vector2 min = new Vector2(points[0]), max = new Vector2(points[0]);
			for (Vector2 p : points) {
				min.set(Math.min(min.x, p.x), Math.min(min.y, p.y));
				max.set(Math.max(max.x, p.x), Math.max(max.y, p.y));
			}
			Vector2 centre = min.add(max).scl(0.5f);
			for (Vector2 p : points) {
				// The points are moved in place to lie around that centre, in metres.
				p.sub(centre).scl(1 / 100f);
			}
			BodyDef bd = new BodyDef();
			bd.type = BodyDef.BodyType.DynamicBody;
			bd.allowSleep = true;
			// Asleep until the car touches it, so it stands where it was put.
			bd.awake = false;
			// The model's y 0 lands on the ground: a part centred at (10, 80) px goes 0.1 m right
			// and 0.8 m up.
			bd.position.set(worldX + centre.x / 100f, groundY + centre.y / 100f);
			PolygonShape shape = new PolygonShape();
			shape.set(points);
			FixtureDef fd = new FixtureDef();
			fd.shape = shape;
			fd.density = 0.2f;
			fd.friction = 0.5f;
			fd.filter.categoryBits = ObjectID.CATEGORY_ZOMBIE;
			// Zombie is not in the mask, so zombies never collide with each other.
			fd.filter.maskBits = ObjectID.CATEGORY_CAR | ObjectID.CATEGORY_DRIVER | ObjectID.CATEGORY_GROUND | ObjectID.CATEGORY_BRIDGE;
			int id = ObjectID.getIDFromName(PARTS[i]);
			bodies[i] = GameScreen.world.createBody(bd);
			bodies[i].createFixture(fd).setUserData(id);
			bodies[i].setUserData(id);
			shape.dispose();
			regions[i] = atlas.findRegion(PARTS[i]);
		}
		for (int i = 0; i < PARTS.length; i++) {
			if (JOINED_TO[i] >= 0) {
				Body other = bodies[JOINED_TO[i]];
				WeldJointDef jd = new WeldJointDef();
				// Welded at the midpoint of the two part centres, in the pose they were built in.
				jd.initialize(bodies[i], other, new Vector2(bodies[i].getPosition()).add(other.getPosition()).scl(0.5f));
				joints[i] = GameScreen.world.createJoint(jd);
			}
		}
	}

	public boolean hasBody(Body body) {
		for (Body b : bodies) {
			if (b == body) return true;
		}
		return false;
	}

	/** The trunk's place in the game stage, in pixels. */
	public Vector2 getScreenPosition(Vector2 out) {
		// Writes into out and returns it.
		Vector2 p = bodies[0].getPosition();
		return out.set(p.x * 100 + 400, p.y * 100 + 240);
	}

	/**
	 * Drops the welds and throws the parts at about (vx, vy) m/s; they then fall through the car
	 * onto the road. Not during a world step.
	 */
	public void breakApart(float vx, float vy) {
		// Set first so that ZombieOnRoad never breaks it twice.
		broken = true;
		for (int i = 0; i < joints.length; i++) {
			if (joints[i] != null) {
				GameScreen.world.destroyJoint(joints[i]);
				joints[i] = null;
			}
		}
		for (Body b : bodies) {
			Filter filter = b.getFixtureList().get(0).getFilterData();
			filter.maskBits = ObjectID.CATEGORY_GROUND | ObjectID.CATEGORY_BRIDGE;
			b.getFixtureList().get(0).setFilterData(filter);
			// Impulse is mass times velocity, so every part gets about the same speed whatever its
			// size: x within 1 of vx, y 0 to 2 above vy.
			b.applyLinearImpulse(b.getMass() * (vx + MathUtils.random(-1f, 1f)), b.getMass() * (vy + MathUtils.random(0f, 2f)),
					b.getPosition().x, b.getPosition().y, true);
		}
	}

	/**
	 * Destroying the bodies also takes any welds still in place.
	 */
	public void release() {
		for (Body b : bodies) {
			GameScreen.world.destroyBody(b);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (int i = 0; i < PARTS.length; i++) {
			TextureRegion region = regions[i];
			Vector2 p = bodies[i].getPosition();
			float w = region.getRegionWidth(), h = region.getRegionHeight();
			// Drawn at the region's own size, turned with the body.
			batch.draw(region, p.x * 100 + 400 - w / 2, p.y * 100 + 240 - h / 2, w / 2, h / 2, w, h, 1, 1,
					Var.radiansToDegrees(bodies[i].getAngle()));
		}
	}
}
