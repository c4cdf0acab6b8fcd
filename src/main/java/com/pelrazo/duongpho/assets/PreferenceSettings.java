/*
 * Static getters and setters over one libGDX Preferences store named ".hillclimb", holding
 * one-time flags, counters, coins, best distances per stage and purchases. Most setters write and
 * then flush at once, so a value is persisted before the call returns. The coin total is kept in
 * memory: init loads it, getCoinsAll reads it, and it reaches the store only when updateCoins is
 * called with save set to true. The store is opened when the class is initialised, so Gdx.app must
 * already exist at that time.
 */
package com.pelrazo.duongpho.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.junerking.dragon.sound.AudioController;

public class PreferenceSettings {
	public static final String file = ".hillclimb";
	/**
	 * Opened during static initialisation; touching this class before Gdx.app is set fails.
	 */
	public static Preferences prefs = Gdx.app.getPreferences(file);
	final static String tag = "PreferenceSettings";
	/**
	 * Stays 0 until init reads the saved total.
	 */
	static long totalCoins;
	
	public static final String LAST_LOGIN_DATE = "LastLoginDate";
	public static final String LOGIN_DAYS = "LoginDays";
	public static final String RATE_COUNT = "RateCount";
	public static final String RATE_SHOW = "RateShow";
	public static final String LIMIT_EVENT_START = "LimitEventStart";
	public static final String AD_FREE = "AdsFree";
	public static final String Oil = "SkillOil";
    public static final String Boom = "SkillBoom";
    public static final String Speed = "SkillSpeed";
    public static final String Power = "SkillPower";
    public static final String Gold = "SkillGold";
	
    /**
     * The default is true, so a skill's hint shows until setSkillShow stores false under its key,
     * such as Oil.
     */
    public static boolean getSkillShow(String type){
    	return prefs.getBoolean(type, true);
    }
    public static void setSkillShow(String type){
    	prefs.putBoolean(type, false);
    	prefs.flush();
    }
    
    public static long getLimitEventStart(){
    	// The first call stores the current time in milliseconds; later calls return that stored
    	// time.
    	long res = prefs.getLong(LIMIT_EVENT_START, -1);
    	if(res < 0){
    		res = System.currentTimeMillis();
    		prefs.putLong(LIMIT_EVENT_START, res);
    		prefs.flush();
    	}
    	return res;
    }
	public static boolean isRateShow(){
		boolean res = prefs.getBoolean(RATE_SHOW, false);
		Gdx.app.log(tag, "isRateShow: "+res);
		return res;
	}
	
	public static void setRateShow(){	
		prefs.putBoolean(RATE_SHOW, true);
		prefs.flush();
	}
	
	public static int getRateCount(){
		return prefs.getInteger(RATE_COUNT, 0);
	}
	
	/**
	 * Read, add one, write back.
	 */
	public static void addRateCount(){
		int cnt = getRateCount();
		prefs.putInteger(RATE_COUNT, cnt+1);
		prefs.flush();
	}
	public static int getLoginDays(){
		return prefs.getInteger(LOGIN_DAYS, 0);
	}
	public static void setLoginDays(int loginDays){
		prefs.putInteger(LOGIN_DAYS, loginDays);
		prefs.flush();
	}
	public static int getLastLoginDate(){
		return prefs.getInteger(LAST_LOGIN_DATE, 0);
	}
	public static void setLastLoginDate(int lastDate){
		prefs.putInteger(LAST_LOGIN_DATE, lastDate);
		prefs.flush();
	}
	
	public static boolean isAdsFree(){
		boolean res = prefs.getBoolean(AD_FREE, false);
		Gdx.app.log(tag, "isAdFree: "+res);
		return res;
	}
	
	public static void setAdsFree(){	
		prefs.putBoolean(AD_FREE, true);
		prefs.flush();
	}

	public static boolean isTeachFinished(){
		boolean res = prefs.getBoolean("teach", false);
		Gdx.app.log(tag, "isTeachFinished: "+res);
		return res;
	}
	public static void setTeachFinish(){
		Gdx.app.log(tag, "setTeachFinish: "+true);
		prefs.putBoolean("teach", true);
		prefs.flush();
	}
	public static boolean isWomanDriverBought(){
		boolean res = prefs.getBoolean("womanbought", false);
		Gdx.app.log(tag, "isWomanDriverBought: "+res);
		return res;
	}
	public static void buyWomanDriver(){
		Gdx.app.log(tag, "buyWomanDriver: "+true);
		prefs.putBoolean("womanbought", true);
		prefs.flush();
	}
	public static boolean isLastDriverMan(){
		// The default is true, so the man driver is chosen until another choice is stored.
		boolean res = prefs.getBoolean("lastDriver", true);
		Gdx.app.log(tag, "isLastDriverMan: "+res);		
		return res;
	}
	public static void updateLastDriverMan(boolean isMan){
		Gdx.app.log(tag, "updateLastDriverMan: "+ isMan);
		prefs.putBoolean("lastDriver", isMan);
		prefs.flush();
	}
	public static void init(){
		totalCoins = getCoinsFromFile();
	}
	
	public static long getCoinsAll(){
		return totalCoins;
	}
	private static long getCoinsFromFile(){
		// A store with no saved coins starts with 1000.
		long coins = prefs.getLong("coin", 1000);
		Gdx.app.log(tag, "getCoinsAll: "+coins);
		return coins;
	}
	
	/**
	 * update may be negative to spend coins; sound 10 plays only on a gain. When save is false the
	 * change lives only in memory until a later call saves.
	 */
	public static void updateCoins(int update, boolean save){
		Gdx.app.log(tag, "updateCoins: "+update);
		totalCoins += update;
		if(update>0){
			// coin gain sound
			AudioController.getInstance().playSound(10);
		}
		if(save){
			prefs.putLong("coin", totalCoins);
			prefs.flush();
		}
		
	}
	
	public static int getBestMeter(Var.Stages stage){
		// The key is the stage's toString, the same key updateBestMeter writes.
		int meters = prefs.getInteger(stage.toString(), 0);
		Gdx.app.log(tag, "getBestMeter: "+meters);
		return meters;
	}
	
	public static void updateBestMeter(Var.Stages stage,int meter){
		Gdx.app.log(tag, "updateBestMeter: "+stage +" "+meter);
		// Uses <=, so an equal distance is written again and a lower one never replaces the best.
		if(prefs.getInteger(stage.toString(),0)<=meter){
			prefs.putInteger(stage.toString(), meter);
			prefs.flush();
		}	
	}
	
	public static boolean isCarBought(int carIndex){
		Gdx.app.log(tag, "isCarBought: "+carIndex);
		// Car 0 always counts as bought; any other car is read from a key such as "carBought3".
		return carIndex==0? true : prefs.getBoolean("carBought"+(carIndex), false);
	}
	
	public static void updateCarBought(int carIndex){
		Gdx.app.log(tag, "updateCarBought: "+carIndex);
		prefs.putBoolean("carBought"+carIndex, true);
		prefs.flush();
	}
	
	public static boolean isStageBought(Var.Stages stage){
		// FOREST is always available; any other stage is read from its toString plus "bought".
		boolean res = stage == Var.Stages.FOREST?true:prefs.getBoolean(stage.toString()+"bought",false);
		if(stage!=Var.Stages.FOREST){
			Gdx.app.log(tag, "isStageBought: "+res);
		}
		return res;
	}
	
	public static void setStageBought(Var.Stages stage){
		Gdx.app.log(tag, "setStageBought: "+stage);
		prefs.putBoolean(stage.toString()+"bought", true);
		prefs.flush();
	}
}
