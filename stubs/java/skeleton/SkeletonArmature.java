package skeleton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Replacement for the skeleton library's SkeletonArmature: bones
 * drawn with atlas regions at their pose plus the playing animation's offsets.
 */
public class SkeletonArmature {

	/** A part: its region, centre x, y (pixels, y up, from the armature origin), rotation in degrees, size. */
	public static class Bone {
		public String name, region;
		public float x, y, rotation, width, height;
		float dx, dy, dRotation;
	}

	public Array<Bone> bones = new Array<Bone>();
	public SkeletonAnimation animation = new SkeletonAnimation(this);
	TextureRegion[] regions;
	float x, y, scale = 1;

	SkeletonArmature() {
	}

	public SkeletonArmature(SkeletonArmature data) {
		for (Bone b : data.bones) {
			Bone bone = new Bone();
			bone.name = b.name;
			bone.region = b.region;
			bone.x = b.x;
			bone.y = b.y;
			bone.rotation = b.rotation;
			bone.width = b.width;
			bone.height = b.height;
			bones.add(bone);
		}
		animation.clips.putAll(data.animation.clips);
	}

	public void setTextureAtlas(TextureAtlas atlas) {
		regions = new TextureRegion[bones.size];
		for (int i = 0; i < bones.size; i++) {
			regions[i] = atlas.findRegion(bones.get(i).region);
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void update() {
		animation.advance(Gdx.graphics.getDeltaTime());
	}

	public void render(Batch batch) {
		for (int i = 0; i < bones.size; i++) {
			Bone b = bones.get(i);
			float cx = x + (b.x + b.dx) * scale;
			float cy = y + (b.y + b.dy) * scale;
			batch.draw(regions[i], cx - b.width / 2, cy - b.height / 2, b.width / 2, b.height / 2, b.width,
					b.height, scale, scale, b.rotation + b.dRotation);
		}
	}
}
