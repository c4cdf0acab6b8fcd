/*
 * Builds a fixed Box2D block at the start of the road and shows the map's "block" picture there.
 * The constructor creates the body in GameScreen.world, tags it and picks the atlas from
 * Var.currentStage; restart centres the picture on (X, Y), draw paints only the picture, and
 * dispose removes the body from the world. GameScreen.world must exist before construction.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelrazo.duongpho.MainActivity;
import com.pelrazo.duongpho.assets.ObjectID;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.GameScreen;

public class BeginOfRoad extends Actor {

	private final float X = -200f;
	private final float Y = 240f;
	Body beginOfRoad;
	TextureAtlas atlas;

	Image image;

	public BeginOfRoad() {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		// The static block is created asleep and left free to sleep.
		bd.awake = false;
		bd.allowSleep = true;
		bd.position.set(-6f, 0);
		beginOfRoad = GameScreen.world.createBody(bd);

		FixtureDef fd = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		// The seven outline points are given in pixels; dividing each by 100 turns them into
		// metres, so -54.8082 becomes about -0.548.
		float[] vertices = { -54.8082f, 78.4948f, -96.3698f, 19.9693f,
				-86.6155f, -16.503f, -39.1166f, -89.8719f, 56.3054f,
				-80.9659f, 97.8669f, 13.6079f, 50.7921f, 81.8876f };
		for (int i = 0; i < vertices.length; i++) {
			vertices[i] /= 100f;
		}
		shape.set(vertices);
		fd.shape = shape;
		// The fixture keeps FixtureDef defaults, such as zero density.
		beginOfRoad.createFixture(fd);
		// The TYPE_START tag on body and fixture lets contact code recognise this block.
		beginOfRoad.setUserData(ObjectID.TYPE_START);
		// get(0) is the one fixture created just above.
		beginOfRoad.getFixtureList().get(0).setUserData(ObjectID.TYPE_START);
		setBeginImage();
	}

	private void setBeginImage() {
		// TEACH shares the forest atlas; each map's atlas must hold a region named "block".
		switch (Var.currentStage) {
		case TEACH:
		case FOREST:
			atlas = ((MainActivity) Gdx.app).getHillClimbGame()
					.getAssetManager()
					.get("gfx/forest.atlas", TextureAtlas.class);
			break;
		case GOBI:
			atlas = ((MainActivity) Gdx.app).getHillClimbGame()
					.getAssetManager()
					.get("gfx/gobi.atlas", TextureAtlas.class);
			break;
		case ARCTIC:
			atlas = ((MainActivity) Gdx.app).getHillClimbGame()
					.getAssetManager()
					.get("gfx/snow.atlas", TextureAtlas.class);
			break;
		case ROAD:
			atlas = ((MainActivity) Gdx.app).getHillClimbGame()
					.getAssetManager()
					.get("gfx/road.atlas", TextureAtlas.class);
			break;
		case CAVE:
			atlas = ((MainActivity) Gdx.app).getHillClimbGame()
					.getAssetManager()
					.get("gfx/mine.atlas", TextureAtlas.class);
			break;
		case ALIEN_PLANET:
			atlas = ((MainActivity) Gdx.app).getHillClimbGame()
					.getAssetManager()
					.get("gfx/space.atlas", TextureAtlas.class);
			break;
		}
		image = new Image(atlas.findRegion("block"));
	}

	public void restart() {
		// Subtracting half the size puts the picture's centre on (-200, 240).
		image.setPosition(X - image.getWidth() / 2, Y
				- image.getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The picture is not attached to any stage, so its own coordinates are used as they are.
		image.draw(batch, parentAlpha);
	}

	public void dispose() {
		GameScreen.world.destroyBody(beginOfRoad);
	}
}
