package skeleton;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Replacement for the skeleton library's SkeletonAnimation: plays
 * an armature's keyframed animation, moving each bone by the offsets interpolated between its frames.
 */
public class SkeletonAnimation {

	/** An animation: its length in frames and keys {bone index, frame, x, y, rotation}, by bone then frame. */
	static class Clip {
		float frames, frameRate;
		Array<float[]> keys = new Array<float[]>();
	}

	final ObjectMap<String, Clip> clips = new ObjectMap<String, Clip>();
	private final SkeletonArmature armature;
	private Clip clip;
	private float frame, duration, timeScale = 1;
	private boolean loop;

	SkeletonAnimation(SkeletonArmature armature) {
		this.armature = armature;
	}

	public void setTimeScale(float timeScale) {
		this.timeScale = timeScale;
	}

	/**
	 * Starts the named animation from its first frame. durationFrames above 0 stretches it to that
	 * many frames; fadeInFrames and tweenEasing are not used (no fade, linear tweens).
	 */
	public void gotoAndPlay(String name, int fadeInFrames, int durationFrames, boolean loop, int tweenEasing) {
		clip = clips.get(name);
		duration = durationFrames > 0 ? durationFrames : clip.frames;
		this.loop = loop;
		frame = 0;
		apply();
	}

	void advance(float seconds) {
		if (clip == null) {
			return;
		}
		frame += seconds * clip.frameRate * timeScale;
		frame = loop ? frame % duration : Math.min(frame, duration);
		apply();
	}

	private void apply() {
		float at = frame * clip.frames / duration;
		for (int i = 0; i < clip.keys.size; i++) {
			float[] key = clip.keys.get(i);
			float[] next = i + 1 < clip.keys.size && clip.keys.get(i + 1)[0] == key[0] ? clip.keys.get(i + 1) : key;
			if (at < key[1] || (next != key && at >= next[1])) {
				continue;
			}
			float t = next == key ? 0 : (at - key[1]) / (next[1] - key[1]);
			SkeletonArmature.Bone bone = armature.bones.get((int) key[0]);
			bone.dx = key[2] + (next[2] - key[2]) * t;
			bone.dy = key[3] + (next[3] - key[3]) * t;
			bone.dRotation = key[4] + (next[4] - key[4]) * t;
		}
	}
}
