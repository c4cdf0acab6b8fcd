/*
 * Paints the sky layer that sits behind the game for whichever map Var.currentStage names.
 * setStageOfMap clears the stage and rebuilds it: a stretched sky image, an optional sun or moon,
 * stars and a meteor on the alien planet, and three clouds at random spots. draw paints the sky by
 * hand, then the stage actors, then moves the clouds left and respawns any that leave the screen.
 * setStageOfMap has to run before the first draw, because sky and clouds are only created there.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.assets.Var;

import java.util.Random;

public class BackGround extends Stage {

	Image sky;
	Random random = new Random();
	Image sun;
	Image[] clouds;
	Image meteor;
	Image star1;
	Image star2;
	public BackGround(int width, int height, boolean keepAspectRatio,
			SpriteBatch batch) {
		// StretchViewport maps a width × height world onto the whole screen, stretching the
		// picture when the screen's aspect ratio differs.
		super(new StretchViewport(width, height), batch);
	}

	public void setStageOfMap() {
		// Clearing first keeps repeated calls from stacking the old map's actors; nulling the
		// space decorations means the null checks below add them only when the new map assigns
		// them.
		this.clear();
		star1 = star2 = meteor = null;
		Sprite skySprite = null;
		switch (Var.currentStage) {
		case FOREST:
		case TEACH:
			skySprite = HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.createSprite("sky-0");
			sun = new Image(HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.findRegion("sun-0"));
			break;
		case GOBI:
			skySprite = HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.createSprite("sky-1");
			sun = new Image(HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.findRegion("sun-1"));
			break;
		case ARCTIC:
			skySprite = HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.createSprite("sky-2");
			sun = new Image(HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.findRegion("sun-2"));
			break;
		case ROAD:
			skySprite = HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.createSprite("sky-3");
			sun = new Image(HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.findRegion("moon"));
			break;
		case CAVE:
			skySprite = HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.createSprite("sky-4");
			// With sun null, the null check below adds no sun actor for this map.
			sun = null;
			break;
		case ALIEN_PLANET:
			skySprite = HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.createSprite("sky-5");
			sun = null;
			// star1, star2 and meteor are only assigned for ALIEN_PLANET.
			star1 = new Image(HillClimbGame.getGame().getAssetManager()
					.get("gfx/space.atlas", TextureAtlas.class)
					.findRegion("star-1-5"));
			star2 = new Image(HillClimbGame.getGame().getAssetManager()
					.get("gfx/space.atlas", TextureAtlas.class)
					.findRegion("star-2-5"));
			meteor = new Image(HillClimbGame.getGame().getAssetManager()
					.get("gfx/space.atlas", TextureAtlas.class)
					.findRegion("meteorolite-1"));
			break;
		}
		// With all four split sizes at zero the whole sprite becomes the stretchable middle patch,
		// so it fills the full 800×480 sky at any source size.
		NinePatch np = new NinePatch(skySprite, 0, 0, 0, 0);
		np.setMiddleWidth(800);
		np.setMiddleHeight(480);
		// The sky is never added as an actor; draw paints it itself, so it always sits under every
		// actor.
		sky = new Image(new NinePatchDrawable(np));
		sky.setWidth(800);
		sky.setHeight(480);
		if (sun != null) {
			sun.setPosition(100, 200);
			this.addActor(sun);
		}
		if (star1 != null) {
			// Random spots: star1 x in -100..199, star2 x in 500..699, meteor x in 300..499, all
			// with y in 200..299.
			star1.setPosition(random.nextInt(300) - 100, random.nextInt(100) + 200);
			this.addActor(star1);
		}
		if (star2 != null) {
			star2.setPosition(random.nextInt(200) + 500, random.nextInt(100) + 200);
			this.addActor(star2);
		}

		if (meteor != null) {
			meteor.setPosition(random.nextInt(200) + 300, random.nextInt(100) + 200);
			this.addActor(meteor);
		}
		clouds = new Image[3];

		for (int i = 0; i < clouds.length; i++) {
			clouds[i] = new Image(HillClimbGame.getGame().getAssetManager()
					.get("gfx/alpha.atlas", TextureAtlas.class)
					.createSprite("gameui-cloud-" + (i + 1)));
			// Cloud i starts in its own 260-wide band: with i = 1, x falls in 260..519 and y in
			// 200..379, so the three clouds spread across the screen.
			clouds[i].setPosition(random.nextInt(260) + i * 260,
					random.nextInt(180) + 200);
			this.addActor(clouds[i]);
		}
	}

	@Override
	public void draw() {
		SpriteBatch batch = (SpriteBatch) getBatch();
		batch.begin();
		// The sky is drawn without alpha blending, and blending is switched back on before end, so
		// the actors drawn after it still blend.
		batch.disableBlending();
		sky.draw(batch, 1f);
		batch.enableBlending();
		batch.end();
		// super.draw paints the sun, stars, meteor and clouds over the sky.
		super.draw();
		for (int i = 0; i < clouds.length; i++) {
			// Each call moves a cloud 0.3 units left; the step is per drawn frame, not scaled by
			// elapsed time.
			clouds[i].setPosition(clouds[i].getX() - 0.3f, clouds[i].getY());
			// A cloud 150 wide is respawned once x < -250, and comes back at x 800..1059, just
			// past the right edge.
			if (clouds[i].getX() + clouds[i].getWidth() < -100) {
				clouds[i].setPosition(random.nextInt(260) + 800,
						random.nextInt(180) + 200);
			}
		}
	}
}
