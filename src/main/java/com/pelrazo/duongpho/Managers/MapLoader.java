package com.pelrazo.duongpho.Managers;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * The three text files of a map (map/<a>/<b>_*.txt). Coordinates are pixels, 100 a metre; map
 * (400, 246.5) is world (0, 0). Lines starting with # are comments.
 */
public class MapLoader {

	/** The part the three map file loaders share: one file, no dependencies. */
	static abstract class FileLoader<T> extends SynchronousAssetLoader<T, AssetLoaderParameters<T>> {
		FileLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
				AssetLoaderParameters<T> parameter) {
			// Each map file needs no other asset loaded first, so there are no dependencies.
			return null;
		}
	}

	/**
	 * Only lines that are non-empty after trimming and don't start with # are kept, each split at
	 * runs of whitespace; trim also drops a \r before the newline.
	 */
	static Array<String[]> readLines(FileHandle file) {
		Array<String[]> lines = new Array<String[]>();
		for (String line : file.readString("UTF-8").split("\n")) {
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#")) {
				lines.add(line.split("\\s+"));
			}
		}
		return lines;
	}

	/**
	 * _polyline.txt: the ground pieces, one a line of x y pairs; a line "bridge" between two pieces
	 * joins them by a bridge.
	 */
	public static class RoadData {
		public Array<float[]> pieces = new Array<float[]>();
		/** bridgeAfter.get(i): a bridge joins piece i to piece i + 1. */
		public Array<Boolean> bridgeAfter = new Array<Boolean>();

		public RoadData(FileHandle file) {
			for (String[] words : readLines(file)) {
				if (words[0].equals("bridge")) {
					// A bridge line must come after a piece line: it marks the piece read last. A
					// second bridge line in a row sets the same flag again.
					bridgeAfter.set(pieces.size - 1, true);
				} else {
					// Numbers are read in order x0 y0 x1 y1 ...; a word that is not a number
					// throws NumberFormatException.
					float[] points = new float[words.length];
					for (int i = 0; i < words.length; i++) {
						points[i] = Float.parseFloat(words[i]);
					}
					pieces.add(points);
					// One flag per piece, so bridgeAfter lines up with pieces by index.
					bridgeAfter.add(false);
				}
			}
		}
	}

	/**
	 * _hillclimb.txt: how the ground is drawn, one layer a line: stage atlas region, pixels above
	 * the ground line, pixels below it.
	 */
	public static class RoadSurface {
		public Array<String> regions = new Array<String>();
		public Array<float[]> extents = new Array<float[]>();

		public RoadSurface(FileHandle file) {
			for (String[] words : readLines(file)) {
				regions.add(words[0]);
				// A line needs at least three words, or reading it throws; any words after the
				// third are ignored.
				extents.add(new float[] {Float.parseFloat(words[1]), Float.parseFloat(words[2])});
			}
		}
	}

	/**
	 * _surface(wq).txt: the items standing behind the road, one a line: stage atlas region, x, y of
	 * its bottom left corner.
	 */
	public static class RoadBackGround {
		public Array<String> regions = new Array<String>();
		public Array<float[]> positions = new Array<float[]>();

		public RoadBackGround(FileHandle file) {
			for (String[] words : readLines(file)) {
				regions.add(words[0]);
				positions.add(new float[] {Float.parseFloat(words[1]), Float.parseFloat(words[2])});
			}
		}
	}
}
