/*
 * Lets the AssetManager build a CarFileReader from the "cars" file in one synchronous step.
 */
package com.pelrazo.duongpho.Cars;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Loads the "cars" file as a CarFileReader.
 */
public class CarFileReaderLoader extends SynchronousAssetLoader<CarFileReader, AssetLoaderParameters<CarFileReader>> {

	public CarFileReaderLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public CarFileReader load(AssetManager assetManager, String fileName, FileHandle file,
			AssetLoaderParameters<CarFileReader> parameter) {
		return new CarFileReader(file);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters<CarFileReader> parameter) {
		// Null means no other asset has to load first.
		return null;
	}
}
