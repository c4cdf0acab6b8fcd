/*
 * Lets an AssetManager load a map's _hillclimb.txt file: load() parses it synchronously into a
 * MapLoader.RoadSurface, and FileLoader supplies the empty dependency list.
 */
package com.pelrazo.duongpho.Managers;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Loads a map's RoadSurface file (MapLoader.RoadSurface).
 */
public class RoadSurfaceLoader extends MapLoader.FileLoader<MapLoader.RoadSurface> {

	public RoadSurfaceLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public MapLoader.RoadSurface load(AssetManager assetManager, String fileName, FileHandle file,
			AssetLoaderParameters<MapLoader.RoadSurface> parameter) {
		// One region name and two extents are read per layer line.
		return new MapLoader.RoadSurface(file);
	}
}
