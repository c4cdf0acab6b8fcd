/*
 * Shows one blood splat on the game HUD and then takes it away. showZombieBlood claims a free slot
 * in the shared GameUIStage.bloodType array (-1 means free, 1 means taken), picks that slot's
 * animation, and sets a random place, angle and scale. draw waits 0.5 s, plays the animation until
 * 3 s, fades it out until 5 s, and then frees the slot, lowers GameUIStage.maxBloodOnUI and
 * removes the actor. GameUIStage owns the slot array and the counter that these calls change.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.screen.GameUIStage;

public class BloodOnUI extends Actor {
	TextureRegion region;
	Vector2 animPosition = new Vector2();
	int type = 0;
	float angle = 0;
	Animation<TextureRegion> anim;
	Animation<TextureRegion> blood1;
	Animation<TextureRegion> blood2;
	Animation<TextureRegion> blood3;
	Animation<TextureRegion> blood4;
	Animation<TextureRegion> blood5;
	float currentTime;
	float scale = 1;

	public BloodOnUI() {
		TextureAtlas atlas = HillClimbGame.getGame().getAssetManager()
				.get("gfx/bomb.atlas", TextureAtlas.class);
		// Each animation runs at 0.125 s per frame over every atlas region that shares its name.
		blood1 = new Animation(0.125f, atlas.findRegions("xue1"));
		blood2 = new Animation(0.125f, atlas.findRegions("xue2"));
		blood3 = new Animation(0.125f, atlas.findRegions("xue3"));
		blood4 = new Animation(0.125f, atlas.findRegions("xue4"));
		blood5 = new Animation(0.125f, atlas.findRegions("xue5"));
	}

	public void showZombieBlood() {
		boolean full = true;
		for (int i = 0; i < GameUIStage.bloodType.length; i++) {
			if (GameUIStage.bloodType[i] == -1) {
				full = false;
				break;
			}
		}
		if (full) {
			// When no slot is free the splat removes itself without sound or drawing.
			remove();
		} else {
			AudioController.getInstance().playSound(22);
			int kind;
			// pick a random free blood slot
			for (kind = MathUtils.random(1, 5); GameUIStage.bloodType[kind] != -1; kind = MathUtils
					.random(1, 5))
				;
			// Setting the slot to 1 reserves it, so later splats pick a different one.
			GameUIStage.bloodType[kind] = 1;
			type = kind;
			switch (kind) {
			case 1:
				anim = blood1;
				break;
			case 2:
				anim = blood2;
				break;
			case 3:
				anim = blood3;
				break;
			case 4:
				anim = blood4;
				break;
			case 5:
				anim = blood5;
				break;
			default:
				anim = blood1;
			}
			// The frame at 10 s is the size used to keep the splat on screen; a 200-wide frame
			// gives x in 0..600, and y starts at 50 so it keeps clear of the bottom strip.
			animPosition.set(MathUtils.random(0,
					800 - anim.getKeyFrame(10).getRegionWidth()),
					MathUtils.random(50, 480
							- anim.getKeyFrame(10).getRegionHeight()));
			angle = MathUtils.random(0, 360);
			scale = MathUtils.random(0.5f, 1.2f);
			// Starting at -0.5 makes the splat appear half a second after the call.
			currentTime = -0.5f;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = batch.getColor();
		// Time advances only inside draw, so the splat's clock runs only while it is being drawn.
		currentTime += Gdx.graphics.getDeltaTime();
		if (currentTime < 0) {
			return;
		}
		if (currentTime < 3) {
			if (anim != null) {
				region = anim.getKeyFrame(currentTime);
				batch.setColor(1, 1, 1, 0.8f);
				batch.draw(region, (int) animPosition.x, (int) animPosition.y,
						region.getRegionWidth() / 2,
						region.getRegionHeight() / 2,
						region.getRegionWidth(), region.getRegionHeight(),
						scale, scale, angle);
			}
		} else if (currentTime < 5) {
			// Alpha falls linearly from 0.8 at 3 s to 0 at 5 s; at 4 s it is 0.4. The last frame
			// stays on screen while it fades.
			batch.setColor(1, 1, 1, 0.8f - (currentTime - 3) * 0.8f / 2);
			if (region != null) {
				batch.draw(region, (int) animPosition.x, (int) animPosition.y,
						region.getRegionWidth() / 2,
						region.getRegionHeight() / 2,
						region.getRegionWidth(), region.getRegionHeight(),
						scale, scale, angle);
			}
		} else {
			// After 5 s the slot goes back to -1 so a new splat can use it.
			GameUIStage.maxBloodOnUI--;
			GameUIStage.bloodType[type] = -1;
			remove();
		}

		batch.setColor(color);
	}
}
