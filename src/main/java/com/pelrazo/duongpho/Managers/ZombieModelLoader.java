/*
 * Loads named point lists from the internal text file ModelsData.txt into a lazily created
 * singleton and hands out copies by name. The private constructor reads the file once, block by
 * block: a name line, a count line, then one line of coordinates, skipping blank lines and lines
 * starting with # between blocks. releaseZombieModelLoader drops the singleton, so the next
 * getInstance reads the file again. getModelVectors returns new Vector2 objects, so callers can
 * move or scale them without changing the stored model.
 */
package com.pelrazo.duongpho.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ZombieModelLoader {
	
	private static ZombieModelLoader instance = null;
	/**
	 * Keyed by the trimmed name line; a name that appears twice keeps only its later block,
	 * because put replaces the entry.
	 */
	private HashMap<String, ModelData> modelData;
	private FileHandle file;
	/**
	 * One model entry of the models file, which is laid out as repeated
	 * blocks of three lines:
	 * --------
	 * name - String
	 * --------
	 * size - Int
	 * --------
	 * vectors - Vector2's
	 * --------
	 * .
	 * .
	 * .
	 * --------
	 *
	 */
	class ModelData{
		String name;
		int num;
		Vector2 [] points;

		public ModelData(){
			this.name = null;
			// -1 means the count is not set yet; setPoints sizes its array from num, so setNum
			// must run first.
			this.num = -1;
			this.points = null;
		}

		public String getName(){
			return name;
		}

		public void setName(String name){
			this.name = name;
		}

		public int getNum(){
			return num;
		}

		public void setNum(String num){
			// Integer.parseInt throws NumberFormatException when the count line is not an integer.
			this.num = Integer.parseInt(num);
		}

		public Vector2[] getPoints() {
			return points;
		}

		/**
		 * Will convert a String of vectors that are spaced by " " into a
		 * Vector2 array.
		 * The string must start with "x1 y1 x2 y2" etc.
		 * @param points
		 */
		public void setPoints(String points) {
			// Needs at least 2*num tokens: with num 2, "1 2 3 4" gives (1,2) and (3,4), extra
			// tokens are ignored, and too few throw ArrayIndexOutOfBoundsException. Two spaces in
			// a row give an empty token, which parseFloat rejects.
			this.points = new Vector2[num];
			String [] splitData = points.split(" ");
			for(int i = 0; i < num; i++){
				this.points[i] = new Vector2(
						Float.parseFloat(splitData[i*2]),
						Float.parseFloat(splitData[(i*2)+1]));
			}
		}

		@Override
		public String toString(){
			StringBuilder buffer = new StringBuilder();
			for(Vector2 point : points){
				buffer.append(point.toString() + " ");
			}
			return name +" "+num + " "+buffer;
		}
	}

	public static ZombieModelLoader getInstance(){
		if(instance == null){
			instance = new ZombieModelLoader();
		}
		return instance;
		
	}
	public static void releaseZombieModelLoader(){
		instance = null;
	}
	public Vector2[] getModelVectors(String id){
		// An id not found in the file gives null here, so the next line throws
		// NullPointerException.
		ModelData model = instance.modelData.get(id);
		Vector2 [] points = model.getPoints();
		Vector2 [] copies = new Vector2[points.length];
		for(int i = 0; i < points.length; i++){
			copies[i] = new Vector2(points[i]);
		}
		return copies;
		
	}
	
	private ZombieModelLoader() {
		modelData = new HashMap<String, ZombieModelLoader.ModelData>();
	    file = Gdx.files.internal("ModelsData.txt");
	    BufferedReader reader =null;
	    try{
		    reader = new BufferedReader(new InputStreamReader(file.read()));
			while(true){
				String line = reader.readLine();
				if(line == null){
					break;
				}else if(!line.startsWith("#") && !line.equals("")){// lines starting with # are comments
					ModelData data = new ModelData();
					data.setName(line.trim());
					// The count and point lines must follow the name directly; if the file ends
					// early, readLine returns null and trim throws, which ends the load in the
					// catch below.
					data.setNum(reader.readLine().trim());
					data.setPoints(reader.readLine().trim());
					modelData.put(data.getName(), data);
				}
			}
	    } catch (Exception e) {
	                // Any parse error stops reading, but models already put into the map stay
	                // available.
	                e.printStackTrace();
	     } finally {
	         if(reader != null)
	             try {
	                reader.close();
	             } catch (Exception e) {
	             }
	     }
	}
}
