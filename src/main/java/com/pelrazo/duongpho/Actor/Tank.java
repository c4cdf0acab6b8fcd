/*
 * A fuel can standing on the road, backed by a Box2D body. init casts a ray straight down at the
 * spawn x to find ground or a bridge, then places a small dynamic box just above the hit point.
 * Until the can is bombed, act copies the body's position and angle onto the image at 100 pixels
 * per metre. startBomb turns the body into a static sensor, refills the fuel bar, plays a sound
 * and counts a mission event, and draw then plays the explosion animation once. TankPool reuses
 * instances, and release decides whether the body is destroyed.
 */
package com.pelrazo.duongpho.Actor;

import android.util.FloatMath;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.MainActivity;
import com.pelrazo.duongpho.assets.ObjectID;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.screen.GameScreen;
import com.pelrazo.duongpho.screen.TeachingStage;

@SuppressWarnings("deprecation")
public class Tank extends Actor {
	Animation<TextureRegion> animation;
	Image tank;
	Body body;
	TextureAtlas atlas;
	boolean isBombed = false;
	Vector2 rayBegin = new Vector2();
	Vector2 rayEnd = new Vector2();
	Tank next;
	float currentTime = 0;
	/**
	 * One ray callback reused by every init on this instance.
	 */
	RayCast ray;
	public Tank() {
		atlas = HillClimbGame.getGame().getAssetManager().get("gfx/bomb.atlas" ,TextureAtlas.class);	
		tank = new Image(HillClimbGame.getGame().getAssetManager().get("gfx/gameUI.atlas" ,TextureAtlas.class).findRegion("oil"));
		tank.setOrigin(tank.getWidth() / 2, tank.getHeight() / 2);
		ray = new RayCast();
	}
	public void init(Vector2 pos) {		
		// Each init builds a new animation from the "bomb" regions at 0.1 s per frame.
		animation = new Animation(0.1f, atlas.findRegions("bomb"));
		BodyDef bd = new BodyDef();
		// Screen x to world metres; spawn x 6960 gives (6960 - 400) / 100 = 65.6.
		float worldX = (pos.x - 400)/100f;
		// The ray runs straight down from 50 m to -50 m at that x.
		rayBegin.set(worldX, 50);
		rayEnd.set(worldX, -50);
		GameScreen.world.rayCast(ray, rayBegin, rayEnd);
		// Reads the callback's stored hit; if no ground or bridge fixture was reported, the point
		// keeps whatever value it held before.
		float groundY = ray.getIntersectPoint().y; 
    	bd.type = BodyDef.BodyType.DynamicBody;
    	bd.allowSleep = true;
    	// The body starts asleep and lies still until Box2D wakes it.
    	bd.awake = false;
    	bd.position.set(worldX,groundY+0.2f);    	
    	FixtureDef fd = new FixtureDef();
    	PolygonShape shape = new PolygonShape();
    	// setAsBox takes half sizes; the box is 8 pixels smaller than the image on each axis, so a
    	// 48×48 image gives 0.2 m on each side.
    	shape.setAsBox((tank.getWidth() - 8)/ 100f/2, (tank.getHeight() - 8)/100f/2);
    	fd.shape = shape;
		fd.density = 1f;
		fd.filter.categoryBits = ObjectID.CATEGORY_TANK;
		fd.filter.maskBits = 13;
    	body = GameScreen.world.createBody(bd);    	
    	body.createFixture(fd);
		// The fixture's user data holds the type id, and the body's user data points back to this
		// Tank.
		body.getFixtureList().get(0).setUserData(ObjectID.TYPE_TANK);
		body.setUserData(this);
    	shape.dispose();
    	tank.setVisible(true);		
	}
	
	public void release() {
		// Only a tank that was never bombed has its body destroyed here; a bombed tank just has
		// its flag cleared. In both cases body becomes null, so init must run before the next act
		// or draw.
		if (isBombed) {
			isBombed = false;
		}else {
			GameScreen.world.destroyBody(body);
		}	
		body = null;
	}
	public void startBomb() {
		if (!isBombed) {
			isBombed = true;
			// While the tutorial is unfinished and the player is past 3000, this sets the flag for
			// TeachingStage.
			if (!Var.teachFinished && Var.leftPosition > 3000) {
				TeachingStage.TANK_BOOM = true;
			}
			AudioController.getInstance().playSound(11);
			// A static sensor no longer moves or pushes other bodies but still reports contacts;
			// the isBombed guard makes any later calls do nothing.
			body.setType(BodyDef.BodyType.StaticBody);
			body.getFixtureList().get(0).setSensor(true);
			tank.setVisible(false);
			tank.remove();
			// Restarts the animation clock for draw.
			currentTime = 0;
			GameScreen game = ((MainActivity)Gdx.app).getHillClimbGame().getGameScreen();
			game.getGameUI().getFuelBar().chargeFull();
			MissionData.updateData(MissionData.TYPE_TANK);
		}
	} 
	@Override
	public void act(float delta) {
		super.act(delta);
		if (!isBombed) {
			// World to screen is x·100+400 and y·100+240, less half the image size; a body at
			// (65.6, 1.0) with a 48×48 image is drawn at (6936, 316).
			tank.setPosition(body.getPosition().x * 100 + 400 - tank.getWidth()/2, body.getPosition().y * 100 + 240 - tank.getHeight()/2);
			tank.setRotation(Var.radiansToDegrees(body.getAngle()));
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!isBombed) {
			tank.draw(batch, parentAlpha);
		}else {			
			// Once the animation ends nothing is drawn, but the tank stays in TankOnRoad's list
			// until that list is cleared.
			if (animation.isAnimationFinished(currentTime)) return;
			currentTime += Gdx.graphics.getDeltaTime();			
			TextureRegion region = animation.getKeyFrame(currentTime, false);	
			Vector2 middlePoint = new Vector2();
			// The centre is found by going half the diagonal from the image's corner, at the
			// diagonal's angle plus the can's rotation; for an unrotated 48×48 image that is 45°
			// and about 33.9, which is the corner plus (24, 24).
			float halfDiagonal = middlePoint.set(tank.getWidth(), tank.getHeight()).len() / 2;
			float baseAngle = (float) Math.atan(tank.getHeight() / tank.getWidth());
			float totalAngle = tank.getRotation() * MathUtils.degreesToRadians;
			middlePoint.set(tank.getX() + FloatMath.cos(baseAngle + totalAngle) * halfDiagonal, tank.getY() + FloatMath.sin(baseAngle + totalAngle) * halfDiagonal);
			batch.draw(region, middlePoint.x - (region.getRegionWidth() / 2), middlePoint.y - (region.getRegionHeight() / 2), region.getRegionWidth(), region.getRegionHeight());
		}
	}
	/**
	 * Box2D callback that looks for ground: returning -1 ignores a fixture and lets the cast go
	 * on, and returning 0 ends it at the first ground or bridge fixture reported. Box2D reports
	 * fixtures in no set order.
	 */
	class RayCast implements RayCastCallback {	
		Vector2 intersectPoint = new Vector2();
		public Vector2 getIntersectPoint() {			
			return intersectPoint;
		}
		@Override
		public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
			if (fixture.getBody().getUserData() instanceof Integer
					  && (((Integer)fixture.getBody().getUserData()).intValue() == ObjectID.TYPE_GROUND
					  || ((Integer)fixture.getBody().getUserData()).intValue() == ObjectID.TYPE_BRIDGE)){
					intersectPoint.set(point);					
					return 0;
			}
			return -1;
		}		
	}
}
