/*
 * Lets an AssetManager load a skeleton XML file: load() feeds the file to Android's pull parser
 * and hands the parser to SkeletonFactory.parse, which builds the Skeleton. Loading is synchronous
 * and no other asset is needed first.
 */
package com.pelrazo.duongpho.assets;

import android.util.Xml;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.xmlpull.v1.XmlPullParser;

import skeleton.SkeletonFactory;
import skeleton.objects.Skeleton;

/**
 * Loads a skeleton XML file (the format of res/layout/car.xml) as a Skeleton asset.
 */
public class SkeletonLoader extends SynchronousAssetLoader<Skeleton, AssetLoaderParameters<Skeleton>> {

	public SkeletonLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Skeleton load(AssetManager assetManager, String fileName, FileHandle file,
			AssetLoaderParameters<Skeleton> parameter) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// The file is read as a UTF-8 stream.
			parser.setInput(file.read(), "UTF-8");
			return SkeletonFactory.parse(parser);
		} catch (Exception e) {
			// Any parse or read failure becomes a GdxRuntimeException naming the file, so
			// AssetManager reports which asset failed.
			throw new GdxRuntimeException("Cannot load " + fileName, e);
		}
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters<Skeleton> parameter) {
		// null tells AssetManager there is nothing to load before this file.
		return null;
	}
}
