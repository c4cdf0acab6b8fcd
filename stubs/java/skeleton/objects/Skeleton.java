package skeleton.objects;

import com.badlogic.gdx.utils.ObjectMap;

import skeleton.SkeletonArmature;

/**
 * Replacement for the skeleton library's Skeleton: the parsed
 * skeleton data, one armature per name, from which playable copies are built.
 */
public class Skeleton {
	public final ObjectMap<String, SkeletonArmature> armatures = new ObjectMap<String, SkeletonArmature>();

	public SkeletonArmature buildArmature(String name) {
		return new SkeletonArmature(armatures.get(name));
	}
}
