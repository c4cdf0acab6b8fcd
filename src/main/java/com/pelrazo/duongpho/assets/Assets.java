package com.pelrazo.duongpho.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.junerking.dragon.sound.SoundConstants;
import com.pelrazo.duongpho.Cars.CarFileReader;
import com.pelrazo.duongpho.Cars.CarFileReaderLoader;
import com.pelrazo.duongpho.Managers.MapLoader;
import com.pelrazo.duongpho.Managers.RoadBackGroundLoader;
import com.pelrazo.duongpho.Managers.RoadDataLoader;
import com.pelrazo.duongpho.Managers.RoadSurfaceLoader;
import com.pelrazo.duongpho.Managers.ZombieModelLoader;

import java.util.ArrayList;

import skeleton.objects.Skeleton;

public class Assets {
	/**
	 * Atlas names that unloadMap removes; the teach stage draws with the forest atlas, so "teach"
	 * appears only in the data list below.
	 */
	static final String [] levelMapNames = {
		"forest",
		"gobi",
		"mine",
		"snow",
		"road",
		"space",
		};
	static final String [] levelMapDataNames = {
		"teach",
		"forest",
		"gobi",
		"mine",
		"snow",
		"road",
		"space",
		};
	/**
	 * Stays empty until the first unloadMenu that finds menu.atlas loaded; once filled it selects
	 * the second branch of loadMenu and unloadMenu, and this class never clears it.
	 */
	ArrayList<Texture> menuTextures;
	private AssetManager manager;

	public AssetManager getManager() {
		return manager;
	}
	
	public Assets(){
		menuTextures = new ArrayList<Texture>();
		Gdx.app.log(getClass().getName(), "new");
		manager = new AssetManager();
		manager.setLoader(MapLoader.RoadData.class, new RoadDataLoader(
				new InternalFileHandleResolver()));
		manager.setLoader(MapLoader.RoadSurface.class,
				new RoadSurfaceLoader(new InternalFileHandleResolver()));
		manager.setLoader(MapLoader.RoadBackGround.class,
				new RoadBackGroundLoader(new InternalFileHandleResolver()));
		manager.setLoader(CarFileReader.class,
				new CarFileReaderLoader(new InternalFileHandleResolver()));
		manager.setLoader(Skeleton.class,
				new SkeletonLoader(new InternalFileHandleResolver()));
		
		// Textures created through this manager are reloaded by it when the GL context is lost.
		Texture.setAssetManager(manager);
		// Reads ModelsData.txt right away, on this thread, before any asset is queued.
		ZombieModelLoader.getInstance();//load modelsData
		manager.load("gfx/alpha.atlas", TextureAtlas.class);
	}
	/***
	 * Queues the menu assets, reloading the textures kept by unloadMenu when there are any.
	 */
	public void loadMenu(){
		Gdx.app.log(getClass().getName(), "loadMenu");
		// Frees the level atlases and map data before the menu set is queued.
		unloadLevel();
		// First visit: queue the menu files by name, skipping any already loaded.
		if(menuTextures.size() == 0){
			if(!manager.isLoaded("gfx/menu.atlas")){
				Gdx.app.log(getClass().getName(), "menu not load");
				manager.load("gfx/menu.atlas", TextureAtlas.class);
			}
			if(!manager.isLoaded("gfx/font.atlas")){
				manager.load("gfx/font.atlas", TextureAtlas.class);
			}
			if(!manager.isLoaded("cars")){
				manager.load("cars", CarFileReader.class);
			}
			if(!manager.isLoaded("skeleton")){
				manager.load("skeleton", Skeleton.class);
			}
			for (int i = 0; i < SoundConstants.sound_files.length; i++) {
				if(!manager.isLoaded("sound/"+SoundConstants.sound_files[i])){
					manager.load("sound/"+SoundConstants.sound_files[i], Sound.class);
				}
			}
		}else{
			for (Texture texture : menuTextures) {
				Gdx.app.log(getClass().getName(),"load t: "+getFileName(texture)+" "+texture.getTextureObjectHandle());
				// Reload into the same Texture objects: the parameters carry their existing
				// texture data, filters, wrap modes and mipmap flag, and params.texture makes the
				// loader fill the kept object rather than create a new one.
				TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
				params.textureData = texture.getTextureData();
				params.minFilter  = texture.getMinFilter();
				params.magFilter = texture.getMagFilter();
				params.wrapU = texture.getUWrap();
				params.wrapV = texture.getVWrap();						
				params.genMipMaps = texture.getTextureData().useMipMaps();
				params.texture = texture;
				
				// The kept texture gets a new GL texture name before the manager loads into it,
				// and addManagedTexture then adds it back to the application's managed textures.
				setGLHandle(texture, Gdx.gl.glGenTexture());
				// The asset name is "gfx/" plus the page's file name, the same name unloadMenu
				// later unloads.
				manager.load("gfx/"+getFileName(texture), Texture.class, params);
				addManagedTexture(Gdx.app, texture);
			}
		}
	}
	
	/**
	 * Keeps the textures of menu.atlas for reuse and unloads them.
	 */
	public void unloadMenu(){
		Gdx.app.log(getClass().getName(), "unloadMenu");
		// The first call keeps the atlas textures in menuTextures before unloading the atlas; later
		// calls unload those textures under their "gfx/" names, as loadMenu loaded them.
		if(menuTextures.size() == 0){
			if(manager.isLoaded("gfx/menu.atlas", TextureAtlas.class)){
				Gdx.app.log(getClass().getName(), "menu ready unload");
				TextureAtlas atlas = manager.get("gfx/menu.atlas", TextureAtlas.class);
				for (Texture t : atlas.getTextures()) {
					menuTextures.add(t);
					Gdx.app.log(getClass().getName(), "add texture to list: "+getFileName(t)+" "+t.getTextureObjectHandle());
				}
				manager.unload("gfx/menu.atlas");
			}
		}else{
			for (Texture texture : menuTextures) {
				// Only names still loaded are unloaded, so a second call in a row unloads nothing.
				if(manager.isLoaded("gfx/"+getFileName(texture))){
					Gdx.app.log(getClass().getName(), "unload t: "+getFileName(texture)+" "+texture.getTextureObjectHandle());
					manager.unload("gfx/"+getFileName(texture));
				}
			}
		}
	}
	
	/**
	 * Each atlas is unloaded only when it is loaded, so this is also called when no level was ever
	 * loaded.
	 */
	private void unloadLevel(){
		Gdx.app.log(getClass().getName(), "unloadLevel");
		unloadMap();
		if(manager.isLoaded("gfx/zombie.atlas", TextureAtlas.class)){
			manager.unload("gfx/zombie.atlas");
		}
		if(manager.isLoaded("gfx/gameUI.atlas", TextureAtlas.class)){
			manager.unload("gfx/gameUI.atlas");
		}
		if(manager.isLoaded("gfx/bomb.atlas", TextureAtlas.class)){
			manager.unload("gfx/bomb.atlas");
		}
		
	}
	/**
	 * TEACH falls through to FOREST, so both give "forest"; CAVE gives "mine", ARCTIC "snow",
	 * ALIEN_PLANET "space". Any other stage returns the empty string.
	 */
	public static String getMapNameByLevel(Var.Stages level) {
		String name="";
		switch (level) {
		case TEACH:
		case FOREST: name = "forest";break;
		case GOBI:name = "gobi";break;	
		case CAVE: name = "mine";break;	
		case ARCTIC: name = "snow";break;
		case ROAD: name = "road";break;
		case ALIEN_PLANET: name = "space";break;
		default:
			break;
		}
		return name;
	}
	
	/**
	 * Each map needs three text files, each with its own loader type: for folder and name "gobi"
	 * they are map/gobi/gobi_polyline.txt, map/gobi/gobi_hillclimb.txt and
	 * map/gobi/gobi_surface(wq).txt.
	 */
	private void loadMapData(String folder, String dataName){
		Gdx.app.log(getClass().getName(), "loadMapData mapName: "+folder +" "+dataName);
		String polylineName = "map/"+ folder +"/"+ dataName + "_polyline.txt";
		if(!manager.isLoaded(polylineName)){
			manager.load(polylineName, MapLoader.RoadData.class);
		}
		String surfaceName = "map/" + folder + "/" + dataName + "_hillclimb.txt";
		if(!manager.isLoaded(surfaceName)){
			manager.load(surfaceName, MapLoader.RoadSurface.class);
		}
		String roadBackGroundName = "map/" + folder + "/" + dataName + "_surface(wq).txt";
		if(!manager.isLoaded(roadBackGroundName)){
			manager.load(roadBackGroundName, MapLoader.RoadBackGround.class);
		}
	}
	/**
	 * Builds the same three names as loadMapData so each queued file can be unloaded by name.
	 */
	private void unloadMapData(String folder, String dataName){
		Gdx.app.log(getClass().getName(), "unloadMapData mapName: "+folder +" "+dataName);
		String polylineName = "map/"+ folder +"/"+ dataName + "_polyline.txt";
		if(manager.isLoaded(polylineName)){
			manager.unload(polylineName);
		}
		String surfaceName = "map/" + folder + "/" + dataName + "_hillclimb.txt";
		if(manager.isLoaded(surfaceName)){
			manager.unload(surfaceName);
		}
		String roadBackGroundName = "map/" + folder + "/" + dataName + "_surface(wq).txt";
		if(manager.isLoaded(roadBackGroundName)){
			manager.unload(roadBackGroundName);
		}
	}
	
	private void loadMap(Var.Stages level){
		Gdx.app.log(getClass().getName(), "loadMap: "+level);
		String mapName = getMapNameByLevel(level);
		String atlasName = "gfx/" + mapName + ".atlas";
		if(!manager.isLoaded(atlasName)){
			manager.load(atlasName, TextureAtlas.class);
		}
		
		// TEACH uses the forest atlas but its own data from map/teach; the mine map also queues a
		// second data set, mine1, from the same folder.
		if(level == Var.Stages.TEACH){
			loadMapData("teach","teach");
		}else{
			loadMapData(mapName, mapName);	
			if(mapName. equals("mine")){
				loadMapData("mine", "mine1");	
			}
		}
		
	}
	
	/**
	 * Removes every known map atlas and data set, not only the current level's, so no record of
	 * which level was loaded is needed.
	 */
	private void unloadMap(){
		Gdx.app.log(getClass().getName(), "unloadMap");
		for (String levelName : levelMapNames) {
			String assetName = "gfx/" + levelName + ".atlas";
			if(manager.isLoaded(assetName, TextureAtlas.class)){
				manager.unload(assetName);
			}
		}
		for (String levelName: levelMapDataNames) {
			unloadMapData(levelName, levelName);
			if(levelName.equals("mine")){
				unloadMapData("mine", "mine1");
			}
		}
	}
	/**
	 * @param level
	 * load texture atlas of zombie,gameUI,bomb and the map of the level
	 */
	public void loadLevel(Var.Stages level){
		Gdx.app.log(getClass().getName(), "loadLevel: "+level);
		// Menu atlas textures are kept in menuTextures and unloaded here before the level assets
		// are queued.
		unloadMenu();
		
		if(!manager.isLoaded("gfx/zombie.atlas", TextureAtlas.class)){
			manager.load("gfx/zombie.atlas", TextureAtlas.class);
		}			
		if(!manager.isLoaded("gfx/gameUI.atlas", TextureAtlas.class)){
			manager.load("gfx/gameUI.atlas", TextureAtlas.class);
		}
		if(!manager.isLoaded("gfx/bomb.atlas", TextureAtlas.class)){
			manager.load("gfx/bomb.atlas", TextureAtlas.class);
		}
		loadMap(level);
	}
	
	/**
	 * Releasing the model singleton means a new Assets would read ModelsData.txt again.
	 */
	public synchronized void dispose() {
		
		Gdx.app.log(getClass().getName(), "dispose");
		ZombieModelLoader.releaseZombieModelLoader();
		// Disposing the manager also disposes every asset it still holds.
		manager.dispose();
		manager = null;
	}

	// libGDX 1.11 has no Texture.getFileName, glHandle setter or public addManagedTexture:
	// the page's file name comes from its file data, the rest through reflection.
	static String getFileName(Texture texture){
		// Works only for textures whose data is FileTextureData, as atlas pages read from files
		// are; the result is the last path segment, so a page at gfx/x.png gives x.png.
		return ((FileTextureData) texture.getTextureData()).getFileHandle().name();
	}

	static void setGLHandle(Texture texture, int handle){
		try {
			// Writes the GL handle field declared on GLTexture; any reflection failure is rethrown
			// unchecked as GdxRuntimeException.
			Field field = ClassReflection.getDeclaredField(GLTexture.class, "glHandle");
			field.setAccessible(true);
			field.set(texture, handle);
		} catch (ReflectionException e) {
			throw new GdxRuntimeException(e);
		}
	}

	static void addManagedTexture(Application app, Texture texture){
		try {
			// The method is static, so it is invoked with a null target.
			Method method = ClassReflection.getDeclaredMethod(Texture.class, "addManagedTexture", Application.class, Texture.class);
			method.setAccessible(true);
			method.invoke(null, app, texture);
		} catch (ReflectionException e) {
			throw new GdxRuntimeException(e);
		}
	}

}
