/*
 * Builds a sagging bridge of Box2D planks between two existing bodies and draws one sprite per
 * plank. The constructor shifts the two end points, splits the gap into planks about 0.36 m apart,
 * and chains them with revolute joints from bodyLeft through every plank to bodyRight. act copies
 * each plank's position and angle to its sprite every frame, draw paints the sprites, and dispose
 * destroys the plank bodies. bodies and bridgeSector stay parallel: index i in each refers to the
 * same plank.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.Managers.RoadByPoints;
import com.pelrazo.duongpho.assets.ObjectID;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.GameScreen;

import java.util.ArrayList;

public class Bridge extends Actor {

	private Body leftBridge, rightBridge;
	private float leftX, rightX;

	public float getLeftX() {
		return leftX;
	}

	public float getRightX() {
		return rightX;
	}

	public Body getBridgeLeft() {
		return leftBridge;
	}

	public Body getBridgeRight() {
		return rightBridge;
	}

	ArrayList<Body> bodies;
	ArrayList<Joint> joints;
	ArrayList<Sprite> bridgeSector;

	public ArrayList<Body> getBodies() {
		return bodies;
	}

	public Bridge(Body bodyLeft, Body bodyRight, Vector2 a, Vector2 b) {
		Gdx.app.log(this.getClass().getName(), "new bridge: " + a.x + " " + b.x);
		// leftX and rightX keep the x values from before the shift below.
		leftX = a.x;
		rightX = b.x;
		// add changes a and b in place, so the caller's vectors are moved by (-4, -2.465) as well.
		a.add(-4f, -2.4650002f);
		b.add(-4f, -2.4650002f);
		float width = b.dst(a);
		float sectionWidth = 0.36f;
		Vector2 tmp = new Vector2();
		Vector2 tmp2 = new Vector2();
		Vector2 direction = new Vector2();

		// The plank count is rounded down and the span is then shared out evenly: a 5 m gap gives
		// 13 planks, each step 5/13 ≈ 0.385 m.
		int num = (int) (width / sectionWidth);
		direction.set(b).sub(a).scl(1f / num);

		bodies = new ArrayList<Body>();
		joints = new ArrayList<Joint>();
		bridgeSector = new ArrayList<Sprite>();

		Sprite spriteTmp = new Sprite(HillClimbGame.getGame()
				.getAssetManager()
				.get("gfx/gameUI.atlas", TextureAtlas.class)
				.createSprite("bridge"));
		Body bodyTmp = null;
		Body bodyLast = null;

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.allowSleep = true;
		bd.awake = false;

		tmp.set(b).sub(a);
		// Every plank starts at the slope of the line from a to b; angle() returns degrees, so it
		// is converted to radians.
		bd.angle = tmp.angle() * MathUtils.degRad;

		RevoluteJointDef jt = new RevoluteJointDef();
		jt.collideConnected = false;
		jt.enableMotor = false;
		jt.enableLimit = false;
		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		// Each plank is a box 0.42 m long and 0.13 m thick.
		shape.setAsBox(0.21f, 0.065f);
		for (int i = 0; i < num; i++) {
			// Plank i is centred halfway along its step: a + direction × (i + 0.5).
			bd.position.set(tmp2.set(a).add(tmp.set(direction).scl(i + 0.5f)));
			bodyTmp = GameScreen.world.createBody(bd);
			bodyTmp.setUserData(ObjectID.TYPE_BRIDGE);
			fixtureDef.restitution = 0.15f;
			fixtureDef.density = 10f;
			// Friction comes from a per-map table indexed by the map's ordinal.
			fixtureDef.friction = RoadByPoints.FRICTION_VAR[Var.currentStage.ordinal()];
			// The bridge category collides only with categories in mask 35 (bits 1, 2 and 32).
			fixtureDef.filter.categoryBits = ObjectID.CATEGORY_BRIDGE;
			fixtureDef.filter.maskBits = 35;
			fixtureDef.shape = shape;
			bodyTmp.createFixture(fixtureDef);

			bodyTmp.getFixtureList().get(0)
					.setUserData(ObjectID.TYPE_BRIDGE);
			bodies.add(bodyTmp);
			
			// Each plank gets its own copy of the sprite, so the planks can be moved and turned
			// separately.
			spriteTmp = new Sprite(spriteTmp);
			// Metres are turned into pixels ×100 here; act adds the 400 and 240 screen offsets on
			// the next frame.
			spriteTmp.setPosition(
					bodyTmp.getPosition().x * 100f
							- spriteTmp.getWidth() / 2,
					bodyTmp.getPosition().y * 100f
							- spriteTmp.getHeight() / 2);
			spriteTmp
					.setRotation(bodyTmp.getAngle() * 180 / MathUtils.PI);
			bridgeSector.add(spriteTmp);
			// The first plank is hinged to bodyLeft, and each later one to the plank before it.
			if (i == 0) {
				bodyLast = bodyLeft;
			}

			// The hinge sits at the start of plank i, a + direction × i, which is where the two
			// neighbours meet.
			jt.initialize(bodyLast, bodyTmp,
					tmp2.set(a).add(tmp.set(direction).scl(i)));
			joints.add(GameScreen.world.createJoint(jt));
			bodyLast = bodyTmp;
			Gdx.app.log(this.getClass().getName(),
					"bodyLast: " + bodyLast + " " + i);
		}
		// Box2D copies the shape into each fixture, so it can be disposed once every fixture is
		// built.
		shape.dispose();
		Gdx.app.log(this.getClass().getName(), "bodyLast: " + bodyLast + " "
				+ bodyRight + " " + b);
		// The last hinge, at b, ties the final plank to bodyRight.
		jt.initialize(bodyLast, bodyRight, b);
		joints.add(GameScreen.world.createJoint(jt));
	}

	public void dispose() {
		Gdx.app.log(this.getClass().getName(), "dispose bridge");
		// In Box2D, destroying a body also destroys its joints, so the joints list is only
		// cleared.
		for (Body plank : bodies) {
			GameScreen.world.destroyBody(plank);
		}
		bodies.clear();
		joints.clear();
		bridgeSector.clear();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		Body bodyTmp;
		for (int i = 0; i < bridgeSector.size(); i++) {

			bodyTmp = bodies.get(i);
			
			// Planks are created asleep; any plank found inactive is switched back to active here.
			if (!bodyTmp.isActive()) {
				bodyTmp.setActive(true);
			}
			// A plank at (1.0, 0.5) m with a 42×13 sprite is drawn at x = 400 + 100 − 21 = 479 and
			// y = 50 − 6.5 + 240 = 283.5.
			bridgeSector.get(i).setPosition(
					400
							+ (bodyTmp.getPosition().x * 100f - bridgeSector
									.get(i).getWidth() / 2),
					bodyTmp.getPosition().y * 100f
							- bridgeSector.get(i).getHeight() / 2 + 240);
			// Box2D angles are in radians and sprite rotation is in degrees.
			bridgeSector.get(i).setRotation(
					bodyTmp.getAngle() * 180 / MathUtils.PI);

		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (Sprite sprite : bridgeSector) {
			sprite.draw(batch);
		}
	}

}
