/*
 * Lets an AssetManager load a map's _polyline.txt file: load() parses it synchronously into a
 * MapLoader.RoadData, and FileLoader supplies the empty dependency list.
 */
package com.pelrazo.duongpho.Managers;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Loads a map's RoadData file (MapLoader.RoadData).
 */
public class RoadDataLoader extends MapLoader.FileLoader<MapLoader.RoadData> {

	public RoadDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public MapLoader.RoadData load(AssetManager assetManager, String fileName, FileHandle file,
			AssetLoaderParameters<MapLoader.RoadData> parameter) {
		// Pieces and bridge marks come straight from the file's lines.
		return new MapLoader.RoadData(file);
	}
}
