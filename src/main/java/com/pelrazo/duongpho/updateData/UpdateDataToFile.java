package com.pelrazo.duongpho.updateData;

import com.badlogic.gdx.Preferences;
import com.pelrazo.duongpho.assets.PreferenceSettings;

/**
 * The stored level of each car's four parts, kept in PreferenceSettings.prefs; the car index is
 * the Var.Cars ordinal.
 */
public class UpdateDataToFile {
	/** The part: slot k of a car's data goes with the constant k + 1. */
	public enum Order {
		First, Second, Third, Fourth
	}

	/** The four part levels of the car, First to Fourth. */
	public static int[] getData(int car) {
		// One slot per Order constant; a key never written reads as level 0.
		int[] res = new int[4];
		for (int i = 0; i < res.length; i++) {
			// Key is "upgrade<car>_<slot>", e.g. car 2 slot 3 gives "upgrade2_3".
			res[i] = PreferenceSettings.prefs.getInteger("upgrade" + car + "_" + i, 0);
		}
		return res;
	}

	static void levelUp(int car, Order order) {
		Preferences prefs = PreferenceSettings.prefs;
		String key = "upgrade" + car + "_" + order.ordinal();
		prefs.putInteger(key, prefs.getInteger(key, 0) + 1);
		// Flushed at once, so the new level is saved even if the app is closed right after.
		prefs.flush();
	}

	/**
	 * These indexes follow the Var.Cars order, like UpgradeData.cars.
	 */
	public static int[] getJeepData() {return getData(0);}
	public static int[] getTruckData() {return getData(1);}
	public static int[] getMotorData() {return getData(2);}
	public static int[] getRacecarData() {return getData(3);}
	public static int[] getHalleyData() {return getData(4);}
	public static int[] getArmoredData() {return getData(5);}
	public static int[] getMoonData() {return getData(6);}

	public static void levelUpJeep(Order order) {levelUp(0, order);}
	public static void levelUpTruck(Order order) {levelUp(1, order);}
	public static void levelUpMotor(Order order) {levelUp(2, order);}
	public static void levelUpRacecar(Order order) {levelUp(3, order);}
	public static void levelUpHalley(Order order) {levelUp(4, order);}
	public static void levelUpArmored(Order order) {levelUp(5, order);}
	public static void levelUpMoon(Order order) {levelUp(6, order);}
}
