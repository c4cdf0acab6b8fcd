package com.pelrazo.duongpho.assets;

import com.badlogic.gdx.math.MathUtils;

/**
 * Shared game state and the enums the menus, loaders and stages agree on.
 */
public class Var {
	public static boolean teachFinished = false;
	public static Cars currentCar = Cars.JEEP;
	/**
	 * The stage and car used until the menus set others.
	 */
	public static Stages currentStage = Stages.FOREST;
	/** The car's x on the road, in game-stage pixels (100 a metre). */
	public static float leftPosition = 0;

	public static float radiansToDegrees(float radians){
		return radians * MathUtils.radiansToDegrees;
	}

	public enum Stages {
		/**
		 * Order matters: RoadByPoints.FRICTION_VAR is indexed by ordinal and getIndex by ordinal +
		 * 1, so a new stage needs entries in both places.
		 */
		TEACH, FOREST, GOBI, CAVE, ARCTIC, ROAD, ALIEN_PLANET;

		/** Index of this stage's LoadTask. */
		public int getIndex(){
			// TEACH gives 1, LoadTeach; ALIEN_PLANET gives 7, LoadAlienPlanet.
			return ordinal() + 1;
		}
	}

	public enum Cars {
		JEEP, TRUCK, MOTOR, RACE_CAR, MOTOR2, ARMORED, MOON;

		public int getIndexOfCar(){
			return ordinal();
		}

		public static Cars getCarByIndex(int index){
			// An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
			return values()[index];
		}
	}

	public enum MenuPage {
		COVER, LEVEL, CAR
	}

	/** LoadMenu, then one task per stage in Stages order. */
	public enum LoadTask {
		LoadMenu, LoadTeach, LoadForest, LoadGobi, LoadCave, LoadArctic, LoadRoad, LoadAlienPlanet;

		public static LoadTask getLoadTaskByIndex(int index){
			return values()[index];
		}
	}

	public enum StaticItemType {
		Something
	}
}
