package com.pelrazo.duongpho.Managers;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a map's RoadBackGround file (MapLoader.RoadBackGround).
 */
public class RoadBackGroundLoader extends SynchronousAssetLoader<MapLoader.RoadBackGround, AssetLoaderParameters<MapLoader.RoadBackGround>> {

	public RoadBackGroundLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public MapLoader.RoadBackGround load(AssetManager assetManager, String fileName, FileHandle file,
			AssetLoaderParameters<MapLoader.RoadBackGround> parameter) {
		return new MapLoader.RoadBackGround(file);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters<MapLoader.RoadBackGround> parameter) {
		return null;
	}
}
