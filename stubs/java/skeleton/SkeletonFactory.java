/*
 * Builds a Skeleton from skeleton XML by walking start tags in order: each bone, animation and
 * frame attaches to the latest armature or clip, frames name their bone, and any parse failure
 * becomes a GdxRuntimeException.
 */
package skeleton;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.xmlpull.v1.XmlPullParser;

import skeleton.objects.Skeleton;

/**
 * Replacement for the skeleton library's SkeletonFactory: reads
 * skeleton XML (see res/layout/car.xml) from an Android XML resource or any XmlPullParser.
 */
public class SkeletonFactory {

	public static Skeleton createAnimationFromResource(int id) {
		return parse(((Context) Gdx.app).getResources().getXml(id));
	}

	public static Skeleton parse(XmlPullParser p) {
		Skeleton skeleton = new Skeleton();
		SkeletonArmature armature = null;
		SkeletonAnimation.Clip clip = null;
		float frameRate = 24;
		try {
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = p.getName();
				if (tag.equals("skeleton")) {
					frameRate = number(p, "frameRate");
				} else if (tag.equals("armature")) {
					armature = new SkeletonArmature();
					skeleton.armatures.put(p.getAttributeValue(null, "name"), armature);
				} else if (tag.equals("bone")) {
					SkeletonArmature.Bone bone = new SkeletonArmature.Bone();
					bone.name = p.getAttributeValue(null, "name");
					bone.region = p.getAttributeValue(null, "region");
					bone.x = number(p, "x");
					bone.y = number(p, "y");
					bone.rotation = number(p, "rotation");
					bone.width = number(p, "width");
					bone.height = number(p, "height");
					armature.bones.add(bone);
				} else if (tag.equals("animation")) {
					clip = new SkeletonAnimation.Clip();
					clip.frames = number(p, "frames");
					clip.frameRate = frameRate;
					armature.animation.clips.put(p.getAttributeValue(null, "name"), clip);
				} else if (tag.equals("frame")) {
					String bone = p.getAttributeValue(null, "bone");
					int index = 0;
					while (!armature.bones.get(index).name.equals(bone)) {
						index++;
					}
					clip.keys.add(new float[] { index, number(p, "at"), number(p, "x"), number(p, "y"),
							number(p, "rotation") });
				}
			}
		} catch (Exception ex) {
			throw new GdxRuntimeException("Bad skeleton data", ex);
		}
		return skeleton;
	}

	private static float number(XmlPullParser p, String name) {
		return Float.parseFloat(p.getAttributeValue(null, name));
	}
}
