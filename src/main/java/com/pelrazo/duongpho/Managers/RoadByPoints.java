/*
 * Builds the ground of Var.currentStage from map text assets the AssetManager has already loaded.
 * The constructor picks the data sets and build() runs once for each. For every polyline piece,
 * build() makes a static Box2D chain body, links it to the previous piece by a Bridge where the
 * data asks, and records one drawn strip per surface layer; it also places pooled background
 * items. draw() paints those strips as textured quads near the camera, on top of the children.
 * GameScreen.clearPlay calls dispose() before it disposes the world the bridges live in.
 */
package com.pelrazo.duongpho.Managers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.Actor.Bridge;
import com.pelrazo.duongpho.Actor.StaticItemOnBackGround;
import com.pelrazo.duongpho.Actor.StaticItemPool;
import com.pelrazo.duongpho.assets.Assets;
import com.pelrazo.duongpho.assets.ObjectID;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.GameScreen;

/**
 * The ground of Var.currentStage from its map data: a static body along each polyline piece,
 * bridges where the data joins two pieces, the items behind the road, and the ground drawn with
 * the stage atlas. Map (x, y) pixels = world (x / 100 - 4, y / 100 - 2.465) = stage (x, y - 6.5).
 */
public class RoadByPoints extends Group {
	/** Ground friction per stage, by Var.Stages ordinal. */
	public static float[] FRICTION_VAR = {0.9f, 0.9f, 0.7f, 0.8f, 0.3f, 0.8f, 0.6f};

	/** Per drawn layer of a piece: its points in stage pixels, region, pixels above and below. */
	Array<float[]> stripPoints = new Array<float[]>();
	/**
	 * Parallel to stripPoints: entry i holds the region and the {above, below} pixel extents of
	 * that same layer.
	 */
	Array<TextureRegion> stripRegions = new Array<TextureRegion>();
	Array<float[]> stripExtents = new Array<float[]>();
	/**
	 * Kept so dispose() can hand the pooled items back.
	 */
	Array<StaticItemOnBackGround> items = new Array<StaticItemOnBackGround>();
	Array<Bridge> bridges = new Array<Bridge>();
	/**
	 * Scratch quad for draw(): four vertices of five floats each (x, y, packed colour, u, v), the
	 * layout Batch.draw(texture, float[], offset, count) takes.
	 */
	float[] vertices = new float[20];

	public RoadByPoints() {
		// Children are drawn without a transform matrix; the group stays at (0, 0), so item and
		// bridge positions are stage pixels.
		setTransform(false);
		// manager.get throws unless the stage atlas and every map text file used below are already
		// loaded.
		AssetManager manager = HillClimbGame.getGame().getAssetManager();
		String mapName = Assets.getMapNameByLevel(Var.currentStage);
		TextureAtlas atlas = manager.get("gfx/" + mapName + ".atlas", TextureAtlas.class);
		if (Var.currentStage == Var.Stages.TEACH) {
			build(manager, atlas, "map/teach/teach");
		} else {
			// For the map name "mine" this reads map/mine/mine_polyline.txt, mine_hillclimb.txt
			// and mine_surface(wq).txt.
			build(manager, atlas, "map/" + mapName + "/" + mapName);
			// The mine's second data set goes on where the first ends.
			if (mapName.equals("mine")) {
				build(manager, atlas, "map/mine/mine1");
			}
		}
	}

	private void build(AssetManager manager, TextureAtlas atlas, String path) {
		MapLoader.RoadData data = manager.get(path + "_polyline.txt", MapLoader.RoadData.class);
		MapLoader.RoadSurface surface = manager.get(path + "_hillclimb.txt", MapLoader.RoadSurface.class);
		MapLoader.RoadBackGround backGround = manager.get(path + "_surface(wq).txt", MapLoader.RoadBackGround.class);
		for (int i = 0; i < backGround.regions.size; i++) {
			TextureRegion region = atlas.findRegion(backGround.regions.get(i));
			float[] p = backGround.positions.get(i);
			// Items are moved 6.5 px down into stage coordinates and sized to the region's pixels,
			// so a 64x32 region stands 64 by 32 stage pixels.
			StaticItemOnBackGround item = StaticItemPool.allocItem(Var.StaticItemType.Something,
					new Vector2(p[0], p[1] - 6.5f));
			item.setDrawable(new TextureRegionDrawable(region));
			item.setSize(region.getRegionWidth(), region.getRegionHeight());
			item.setPosition(p[0], p[1] - 6.5f);
			items.add(item);
			addActor(item);
		}
		// last is local, so no bridge links the end of one data set to the start of the next
		// (mine, then mine1).
		Body last = null;
		for (int i = 0; i < data.pieces.size; i++) {
			float[] points = data.pieces.get(i);
			float[] world = new float[points.length];
			float[] stage = new float[points.length];
			// Each piece needs an even count of numbers. Example: map (400, 246.5) gives world (0,
			// 0) and stage (400, 240); map (600, 346.5) gives world (2, 1) and stage (600, 340).
			for (int j = 0; j < points.length; j += 2) {
				world[j] = points[j] / 100f - 4f;
				world[j + 1] = points[j + 1] / 100f - 2.465f;
				stage[j] = points[j];
				stage[j + 1] = points[j + 1] - 6.5f;
			}
			ChainShape shape = new ChainShape();
			shape.createChain(world);
			// A default BodyDef makes a static body at the origin, so the chain vertices are world
			// positions.
			Body body = GameScreen.world.createBody(new BodyDef());
			FixtureDef fd = new FixtureDef();
			fd.shape = shape;
			// FRICTION_VAR needs one entry for each Var.Stages value.
			fd.friction = FRICTION_VAR[Var.currentStage.ordinal()];
			fd.filter.categoryBits = ObjectID.CATEGORY_GROUND;
			fd.filter.maskBits = ObjectID.CATEGORY_ALL;
			// Both fixture and body carry TYPE_GROUND, because GameContactListener.isRoad reads
			// the body's tag.
			body.createFixture(fd).setUserData(ObjectID.TYPE_GROUND);
			body.setUserData(ObjectID.TYPE_GROUND);
			// The fixture keeps its own copy of the shape, so the shape can be freed here.
			shape.dispose();
			// The bridge runs from the last x y pair of piece i - 1 to the first pair of piece i.
			if (last != null && data.bridgeAfter.get(i - 1)) {
				float[] prev = data.pieces.get(i - 1);
				Bridge bridge = new Bridge(last, body, new Vector2(prev[prev.length - 2] / 100f,
						prev[prev.length - 1] / 100f), new Vector2(points[0] / 100f, points[1] / 100f));
				bridges.add(bridge);
				addActor(bridge);
			}
			last = body;
			// All layers of a piece share the one stage array. They are drawn in file order, so
			// later layers cover earlier ones.
			for (int k = 0; k < surface.regions.size; k++) {
				stripPoints.add(stage);
				stripRegions.add(atlas.findRegion(surface.regions.get(k)));
				stripExtents.add(surface.extents.get(k));
			}
		}
	}

	/** Gives the items back to their pool and takes the bridges out of the world. */
	public void dispose() {
		for (StaticItemOnBackGround item : items) {
			StaticItemPool.releaseStaticItem(item);
		}
		for (Bridge bridge : bridges) {
			bridge.dispose();
		}
		// With the lists emptied, a second dispose() releases nothing twice.
		items.clear();
		bridges.clear();
		clearChildren();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Children (items, bridges) are drawn first, so the ground strips cover them.
		super.draw(batch, parentAlpha);
		// Only the segments in sight, one quad a segment per layer.
		float left = getStage().getCamera().position.x - 450, right = left + 900;
		float color = Color.WHITE.toFloatBits();
		// The window reaches 450 px either side of the camera, 50 px past each edge of the 800 px
		// view.
		for (int i = 0; i < stripPoints.size; i++) {
			float[] p = stripPoints.get(i);
			TextureRegion r = stripRegions.get(i);
			float top = stripExtents.get(i)[0], bottom = stripExtents.get(i)[1];
			// j + 3 < p.length stops at the last segment, so a piece of n points gives n - 1
			// quads.
			for (int j = 0; j + 3 < p.length; j += 2) {
				// When x grows along the piece, this keeps each segment that overlaps [left,
				// right].
				if (p[j + 2] < left || p[j] > right) {
					continue;
				}
				set(0, p[j], p[j + 1] - bottom, color, r.getU(), r.getV2());
				set(5, p[j], p[j + 1] + top, color, r.getU(), r.getV());
				set(10, p[j + 2], p[j + 3] + top, color, r.getU2(), r.getV());
				set(15, p[j + 2], p[j + 3] - bottom, color, r.getU2(), r.getV2());
				// Corners run bottom-left, top-left, top-right, bottom-right, with V2 at the
				// bottom. Segment (100, 50) to (200, 80) with above 20 and below 100 gives (100,
				// -50), (100, 70), (200, 100), (200, -20); the whole region stretches over each
				// segment.
				batch.draw(r.getTexture(), vertices, 0, 20);
			}
		}
	}

	/**
	 * Writes one vertex at float offset i; offsets 0, 5, 10 and 15 are the four corners.
	 */
	private void set(int i, float x, float y, float color, float u, float v) {
		vertices[i] = x;
		vertices[i + 1] = y;
		vertices[i + 2] = color;
		vertices[i + 3] = u;
		vertices[i + 4] = v;
	}
}
