/*
 * Lets an AssetManager load a map's _surface(wq).txt file: load() parses it synchronously into a
 * MapLoader.RoadBackGround, and FileLoader supplies the empty dependency list.
 */
package com.pelrazo.duongpho.Managers;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Loads a map's RoadBackGround file (MapLoader.RoadBackGround).
 */
public class RoadBackGroundLoader extends MapLoader.FileLoader<MapLoader.RoadBackGround> {

	public RoadBackGroundLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public MapLoader.RoadBackGround load(AssetManager assetManager, String fileName, FileHandle file,
			AssetLoaderParameters<MapLoader.RoadBackGround> parameter) {
		// The file is parsed at once, one item per non-comment line.
		return new MapLoader.RoadBackGround(file);
	}
}
