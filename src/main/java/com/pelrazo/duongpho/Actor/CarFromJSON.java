/*
 * Builds the player's car in the Box2D world from its CarData entry, scales the entry by the
 * stored upgrade levels, and turns the frame's input into wheel-motor settings. The constructor
 * goes through restart(type), then setCarType, which removes any old bodies before initialModel
 * creates the new ones, and then restart(), which places the car. Each act sets the motors back to
 * a weak hold, so gas or brake only drive until the next act. The body and wheels live in metres,
 * while positions and drawing use stage pixels: 100 per metre, offset (400, 240).
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.badlogic.gdx.utils.Array;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.Cars.CarFileReader;
import com.pelrazo.duongpho.assets.ObjectID;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.GameScreen;
import com.pelrazo.duongpho.updateData.UpdateDataToFile;
import com.pelrazo.duongpho.updateData.UpgradeData;

import skeleton.SkeletonArmature;
import skeleton.objects.Skeleton;

/**
 * The player's car from its "cars" entry: the body, wheels on sprung motor joints, and the driver
 * from the "skeleton" asset as fixtures on the body. The stored upgrade levels scale the data.
 */
public class CarFromJSON extends CarsObject {
	/** Start of the body in metres; every map starts flat with its ground at this height. */
	static final float START_X = -3.5f, GROUND_Y = -0.865f;

	/**
	 * The car's entry from the "cars" asset, kept for placing and drawing.
	 */
	CarFileReader.CarData data;
	Body body;
	Body[] wheels;
	WheelJoint[] joints;
	TextureRegion bodyRegion, tireRegion, fireRegion;
	Array<SkeletonArmature.Bone> driver;
	Array<TextureRegion> driverRegions;
	/**
	 * The first four are data values scaled by upgrades; front, air and down are copies that only
	 * the fourth upgrade may scale.
	 */
	float torque, speed, frequency, friction, front, air, down;
	/** Seconds of driving on a full tank. */
	public float fuelTime;
	/** Tyres touching the road, counted by the contact listener. */
	public int wheelContacts = 0;
	boolean fire = false;
	Vector2 position = new Vector2();
	Vector2 tmp = new Vector2();

	public CarFromJSON(Var.Cars type) {
		restart(type);
	}

	@Override
	protected void initialModel(Var.Cars type) {
		AssetManager manager = HillClimbGame.getGame().getAssetManager();
		data = manager.get("cars", CarFileReader.class).getCar(type);
		TextureAtlas atlas = manager.get("gfx/zombie.atlas", TextureAtlas.class);
		bodyRegion = atlas.findRegion(data.body);
		tireRegion = atlas.findRegion(data.tire);
		fireRegion = atlas.findRegion("fire");

		// The levels are indexed in this order: 0 engine, 1 suspension, 2 tires, 3 fourth. For
		// example, a data torque of 100 with an engine value of 1.2 gives 120.
		int[] level = UpdateDataToFile.getData(type.ordinal());
		UpgradeData parts = UpgradeData.cars[type.ordinal()];
		torque = data.torque * parts.engine.values[level[0]];
		speed = data.speed * parts.engine.values[level[0]];
		frequency = data.frequency * parts.suspension.values[level[1]];
		friction = data.friction * parts.tires.values[level[2]];
		front = data.front;
		air = data.air;
		down = data.down;
		fuelTime = data.fuel;
		// The fourth upgrade scales a different value for each car type; any type not listed in
		// the switch keeps its data values.
		float fourth = parts.fourWD.values[level[3]];
		switch (type) {
		case JEEP:
		case TRUCK:
			front *= fourth;
			break;
		case MOTOR:
		case MOTOR2:
			air *= fourth;
			break;
		case RACE_CAR:
		case MOON:
			down *= fourth;
			break;
		case ARMORED:
			fuelTime *= fourth;
			break;
		}

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		body = GameScreen.world.createBody(bd);
		body.setUserData(ObjectID.CAR_BODY);
		PolygonShape shape = new PolygonShape();
		// Pixels become metres, so 150 becomes 1.5.
		float[] vertices = new float[data.shape.length];
		for (int i = 0; i < vertices.length; i++) {
			vertices[i] = data.shape[i] / 100f;
		}
		shape.set(vertices);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = data.density;
		// The body's own friction is fixed; only the tyres use the upgraded friction.
		fd.friction = 0.5f;
		fd.filter.categoryBits = ObjectID.CATEGORY_CAR;
		body.createFixture(fd).setUserData(ObjectID.CAR_BODY);

		// The driver: one light box a part, in its setup pose around the seat.
		Skeleton skeleton = manager.get("skeleton", Skeleton.class);
		driver = skeleton.buildArmature(PreferenceSettings.isLastDriverMan() ? "driver_man" : "driver_woman").bones;
		driverRegions = new Array<TextureRegion>();
		// The fixture def is reused. The driver's mask leaves out the car category, so the wheels
		// pass through the driver parts.
		fd.density = 0.1f;
		fd.filter.categoryBits = ObjectID.CATEGORY_DRIVER;
		fd.filter.maskBits = ObjectID.CATEGORY_GROUND | ObjectID.CATEGORY_BRIDGE | ObjectID.CATEGORY_ZOMBIE;
		for (SkeletonArmature.Bone bone : driver) {
			driverRegions.add(atlas.findRegion(bone.region));
			// Dividing by 200 gives the half-extent in metres, so a bone 40 px wide gives 0.2. The
			// box centre is the seat plus the bone offset, converted to metres.
			shape.setAsBox(bone.width / 200f, bone.height / 200f,
					tmp.set(data.seat[0] + bone.x, data.seat[1] + bone.y).scl(0.01f), bone.rotation * MathUtils.degRad);
			// Each part gets its own user data, so contact code can tell the parts apart.
			body.createFixture(fd).setUserData(ObjectID.getDriverIDFromName(bone.name));
		}
		// Box2D copies the shape into each fixture, so it can be freed once every driver fixture
		// exists.
		shape.dispose();

		CircleShape circle = new CircleShape();
		circle.setRadius(data.radius / 100f);
		fd.shape = circle;
		// The category and mask are set again because the driver loop changed them.
		fd.density = data.wheelDensity;
		fd.friction = friction;
		fd.filter.categoryBits = ObjectID.CATEGORY_CAR;
		fd.filter.maskBits = ObjectID.CATEGORY_ALL;
		WheelJointDef jd = new WheelJointDef();
		// The wheels array holds x y pairs. Four floats give two wheels, tagged back then front;
		// with three, the middle one gets the middle tag.
		int n = data.wheels.length / 2;
		wheels = new Body[n];
		joints = new WheelJoint[n];
		for (int i = 0; i < n; i++) {
			int id = i == 0 ? ObjectID.CAR_TIRE_BACK : i == n - 1 ? ObjectID.CAR_TIRE_FRONT : ObjectID.CAR_TIRE_MIDDLE;
			// The body def from above is reused, and the body sits at the origin with no angle.
			// That makes these local offsets the right world points until restart moves
			// everything.
			bd.position.set(data.wheels[i * 2] / 100f, data.wheels[i * 2 + 1] / 100f);
			wheels[i] = GameScreen.world.createBody(bd);
			wheels[i].createFixture(fd).setUserData(id);
			wheels[i].setUserData(id);
			// The suspension axis is the body's y axis; the body's angle is 0 here, so local and
			// world match.
			jd.initialize(body, wheels[i], wheels[i].getPosition(), tmp.set(0, 1));
			jd.frequencyHz = frequency;
			jd.dampingRatio = data.damping;
			// Every wheel has a motor. gas, brake and act set its speed and torque.
			jd.enableMotor = true;
			joints[i] = (WheelJoint) GameScreen.world.createJoint(jd);
		}
		circle.dispose();
	}

	/** Takes the old car out of the world and builds the given one. */
	@Override
	public void setCarType(Var.Cars type) {
		// body is null only on the first build. Destroying a body also removes its joints, so the
		// joints need no separate step.
		if (body != null) {
			for (Body wheel : wheels) {
				GameScreen.world.destroyBody(wheel);
			}
			GameScreen.world.destroyBody(body);
		}
		initialModel(type);
	}

	@Override
	public void restart(Var.Cars type) {
		setCarType(type);
		restart();
	}

	/** Puts the car at the start, level, at rest, on the ground. */
	@Override
	public void restart() {
		setCarRotation(0);
		// The back wheel's centre goes one radius above the ground, plus 0.02 m. For example, with
		// radius 30 and back wheel y -40: -0.865 + 0.7 + 0.02 = -0.145 m, which gives y 225.5 px
		// and x 50 px.
		setCarPosition(START_X * 100 + 400, (GROUND_Y + (data.radius - data.wheels[1]) / 100f + 0.02f) * 100 + 240);
		// Clears the motion the old car or the last run left behind.
		body.setLinearVelocity(0, 0);
		body.setAngularVelocity(0);
		for (Body wheel : wheels) {
			wheel.setLinearVelocity(0, 0);
			wheel.setAngularVelocity(0);
		}
		fire = false;
	}

	@Override
	public void gas() {
		// The power and speed skills each raise their value by half.
		float t = Skills.isPower() ? torque * 1.5f : torque;
		float s = Skills.isSpeed() ? speed * 1.5f : speed;
		for (int i = 0; i < joints.length; i++) {
			// A negative speed turns the wheels clockwise, which rolls the car towards +x.
			joints[i].setMotorSpeed(-s);
			// Only the last wheel takes the front share. For example, torque 120 with front 0.8
			// gives 96 at the front. A car with one wheel gets the share on that wheel.
			joints[i].setMaxMotorTorque(i == joints.length - 1 ? t * front : t);
		}
		if (wheelContacts == 0) {
			// A positive torque turns the car counter-clockwise, which lifts the front while the
			// car is in the air.
			body.applyTorque(air, true);
		}
	}

	/** Brakes, then drives backwards. */
	@Override
	public void brake() {
		for (WheelJoint joint : joints) {
			// Reverses at half the base speed with base torque; the skills do not apply here.
			joint.setMotorSpeed(speed * 0.5f);
			joint.setMaxMotorTorque(torque);
		}
		if (wheelContacts == 0) {
			body.applyTorque(-air, true);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Until gas() or brake() drives them again, the wheels only hold back a little.
		for (WheelJoint joint : joints) {
			joint.setMotorSpeed(0);
			// 5% of the torque, so a car that is not driven slowly comes to a stop.
			joint.setMaxMotorTorque(torque * 0.05f);
		}
		if (down > 0) {
			// The push grows with horizontal speed in either direction. For example, down 2 at 10
			// m/s gives 20 down.
			body.applyForceToCenter(0, -down * Math.abs(body.getLinearVelocity().x), true);
		}
	}

	/** The body's centre in stage pixels. */
	@Override
	public Vector2 getCarPosition() {
		// Returns the shared position vector, which the next call overwrites.
		return position.set(body.getPosition().x * 100 + 400, body.getPosition().y * 100 + 240);
	}

	@Override
	public void setCarPosition(float cX, float cY) {
		// Keeps the angle, then moves the wheels along with the body.
		body.setTransform((cX - 400) / 100f, (cY - 240) / 100f, body.getAngle());
		placeWheels();
	}

	@Override
	public void setCarRotation(float degree) {
		body.setTransform(body.getPosition(), degree * MathUtils.degRad);
		placeWheels();
	}

	private void placeWheels() {
		for (int i = 0; i < wheels.length; i++) {
			// Each wheel goes to its data offset as seen from the body, with its angle reset to 0;
			// its velocity stays as it was.
			wheels[i].setTransform(body.getWorldPoint(tmp.set(data.wheels[i * 2] / 100f, data.wheels[i * 2 + 1] / 100f)), 0);
		}
	}

	/** The camera follows the car up and down while a tyre is on the road. */
	@Override
	public boolean needUpdateCameraY() {
		return wheelContacts > 0;
	}

	@Override
	public float getSpeedX() {
		// Metres per second; positive is forward.
		return body.getLinearVelocity().x;
	}

	/** The flame behind the car while it speeds. */
	@Override
	public void updateFireState(boolean press) {
		fire = press;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		// The driver is drawn first so the body image covers it, and the wheels are drawn last, on
		// top.
		float angle = body.getAngle();
		float cos = MathUtils.cos(angle), sin = MathUtils.sin(angle);
		Vector2 p = getCarPosition();
		for (int i = 0; i < driver.size; i++) {
			SkeletonArmature.Bone b = driver.get(i);
			// The pixel offset is rotated by the body's angle. At 90°, an offset of (10, 0)
			// becomes (0, 10).
			float x = data.seat[0] + b.x, y = data.seat[1] + b.y;
			drawAt(batch, driverRegions.get(i), p.x + x * cos - y * sin, p.y + x * sin + y * cos, b.width, b.height,
					(angle * MathUtils.radDeg) + b.rotation);
		}
		if (fire) {
			// The flame's centre sits half its width behind the back edge. For example, width 200
			// and a flame 60 wide give -130.
			float x = -(data.width + fireRegion.getRegionWidth()) / 2;
			drawAt(batch, fireRegion, p.x + x * cos, p.y + x * sin, fireRegion.getRegionWidth(),
					fireRegion.getRegionHeight(), angle * MathUtils.radDeg);
		}
		drawAt(batch, bodyRegion, p.x, p.y, data.width, data.height, angle * MathUtils.radDeg);
		for (Body wheel : wheels) {
			// Wheels convert from metres like the body and are drawn at their diameter.
			drawAt(batch, tireRegion, wheel.getPosition().x * 100 + 400, wheel.getPosition().y * 100 + 240,
					data.radius * 2, data.radius * 2, wheel.getAngle() * MathUtils.radDeg);
		}
	}

	private void drawAt(Batch batch, TextureRegion region, float cx, float cy, float w, float h, float degree) {
		// Draws the region centred on (cx, cy) and turned about its centre.
		batch.draw(region, cx - w / 2, cy - h / 2, w / 2, h / 2, w, h, 1, 1, degree);
	}
}
