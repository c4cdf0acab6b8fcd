package com.pelrazo.duongpho.mission;

import com.badlogic.gdx.Preferences;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;

import java.util.ArrayList;

/**
 * Missions and the counters they are checked against: this run's counts and the totals of all
 * runs, both kept across runs in PreferenceSettings.prefs with the passed missions.
 */
public class MissionData {
	public static final int TYPE_METER = 0;
	public static final int TYPE_TANK = 1;
	public static final int TYPE_ZOMBIE = 2;
	/**
	 * These types index single and total, both of length 4.
	 */
	public static final int TYPE_COIN = 3;

	public static String[] missionText = {
		"LÁI 300m TRONG MỘT LẦN CHƠI",
		"ĐÈ BẸP 5 XÁC SỐNG TRONG MỘT LẦN CHƠI",
		"NHẶT 2 CAN NHIÊN LIỆU TRONG MỘT LẦN CHƠI",
		"LÁI 1000m TRONG MỘT LẦN CHƠI",
		"ĐÈ BẸP 20 XÁC SỐNG TRONG MỘT LẦN CHƠI",
		"ĐÈ BẸP TỔNG CỘNG 100 XÁC SỐNG",
		"NHẶT TỔNG CỘNG 20 CAN NHIÊN LIỆU",
		"KIẾM TỔNG CỘNG 1000 XU"
	};
	/** Per mission: counter type, goal, and whether the goal counts all runs. */
	static final int[] missionType = {TYPE_METER, TYPE_ZOMBIE, TYPE_TANK, TYPE_METER, TYPE_ZOMBIE, TYPE_ZOMBIE, TYPE_TANK, TYPE_COIN};
	/**
	 * Indexed like missionText: mission 5 needs 100 zombies over all runs.
	 */
	static final int[] missionGoal = {300, 5, 2, 1000, 20, 100, 20, 1000};
	static final boolean[] accumulate = {false, false, false, false, false, true, true, true};

	/**
	 * At most this many missions are picked for a run, one line each in the in-game dialog.
	 */
	static final int CURR_MISSION_NUM = 3;
	static int[] single = new int[4];
	static int[] total = new int[4];
	static boolean[] passed = new boolean[missionText.length];
	/** The missions shown in the game: the first ones not passed when the run started. */
	static int[] currMission = new int[0];

	static {
		// The saved counts are read the first time the class is used, so PreferenceSettings.prefs
		// must be ready by then.
		load();
	}

	private static void load() {
		Preferences prefs = PreferenceSettings.prefs;
		for (int i = 0; i < total.length; i++) {
			// Keys are missionTotal0 to missionTotal3 and missionPassed0 onward; renaming them
			// loses saved progress.
			total[i] = prefs.getInteger("missionTotal" + i, 0);
		}
		for (int i = 0; i < passed.length; i++) {
			passed[i] = prefs.getBoolean("missionPassed" + i, false);
		}
	}

	public static int[] getMissionPassed() {
		int num = 0;
		for (boolean p : passed) {
			if (p) num++;
		}
		int[] res = new int[num];
		num = 0;
		for (int i = 0; i < passed.length; i++) {
			if (passed[i]) res[num++] = i;
		}
		return res;
	}

	public static void checkAllAccumulateMission() {
		for (int i = 0; i < missionText.length; i++) {
			// Accumulated missions are checked against totals of all runs, not just this one.
			if (accumulate[i] && total[missionType[i]] >= missionGoal[i]) {
				passed[i] = true;
			}
		}
		saveToFile();
	}

	public static void clearSingleGameData() {
		for (int i = 0; i < single.length; i++) {
			single[i] = 0;
		}
	}

	/** A run starts from the saved counts and picks its missions. */
	public static void setCurrMissionData() {
		// Reloading drops any counts and passes that were not saved yet.
		load();
		ArrayList<Integer> list = new ArrayList<Integer>();
		// The first three not passed, in missionText order; fewer when fewer remain, none when all
		// are passed.
		for (int i = 0; i < missionText.length && list.size() < CURR_MISSION_NUM; i++) {
			if (!passed[i]) list.add(i);
		}
		currMission = new int[list.size()];
		for (int i = 0; i < currMission.length; i++) {
			currMission[i] = list.get(i);
		}
	}

	public static void checkCurrentMissionInGame() {
		// Brings the meter count up to the car's position before the goals are checked.
		getRunMeters();
		for (int i : currMission) {
			if (getProgress(i) >= missionGoal[i]) {
				// Only in memory until saveToFile runs.
				passed[i] = true;
			}
		}
	}

	public static void saveToFile() {
		Preferences prefs = PreferenceSettings.prefs;
		for (int i = 0; i < total.length; i++) {
			prefs.putInteger("missionTotal" + i, total[i]);
		}
		for (int i = 0; i < passed.length; i++) {
			prefs.putBoolean("missionPassed" + i, passed[i]);
		}
		prefs.flush();
		// The coins earned so far are kept too.
		PreferenceSettings.updateCoins(0, true);
	}

	/** Counts one event of the type: TYPE_TANK (1), TYPE_ZOMBIE or TYPE_COIN. */
	public static void updateData(int type) {
		// type must be 0 to 3; the run count and the total both go up.
		single[type]++;
		total[type]++;
	}

	/** This run's farthest distance in metres (100 px a metre). */
	public static int getRunMeters() {
		// Keeps the farthest point, so driving back doesn't lower it. Example: leftPosition 34560
		// gives 345 m.
		single[TYPE_METER] = Math.max(single[TYPE_METER], (int) (Var.leftPosition / 100));
		return single[TYPE_METER];
	}

	/** Count of this run (or of all runs for an accumulated mission) toward the mission's goal. */
	static int getProgress(int mission) {
		return accumulate[mission] ? total[missionType[mission]] : single[missionType[mission]];
	}

	/** Levels are passed at 100, 300, 600, 1000 ... metres. */
	public static int getLevelMetersByLevel(int level) {
		// Example: level 4 is 50 * 4 * 5 = 1000; getCurrLevel(250) is 1 and getCurrLevel(300) is
		// 2.
		return 50 * level * (level + 1);
	}

	public static int getCurrLevel(int meters) {
		int level = 0;
		while (getLevelMetersByLevel(level + 1) <= meters) {
			level++;
		}
		return level;
	}

	private static boolean isShow(String type) {
		boolean res = PreferenceSettings.getSkillShow(type);
		if (res) {
			// setSkillShow is called every time the result is true.
			PreferenceSettings.setSkillShow(type);
		}
		return res;
	}

	public static boolean isBoomShow() {return isShow(PreferenceSettings.Boom);}
	public static boolean isOilShow() {return isShow(PreferenceSettings.Oil);}
	public static boolean isPowerShow() {return isShow(PreferenceSettings.Power);}
	public static boolean isGoldShow() {return isShow(PreferenceSettings.Gold);}
	public static boolean isSpeedShow() {return isShow(PreferenceSettings.Speed);}
}
