/*
 * Defines collision category bits and packed integer ids for the car, zombie, driver and ground
 * parts. The short CATEGORY values are single bits that combine with |, and CATEGORY_ALL, -1, has
 * every bit set. Each id holds a type in its high 16 bits and a part number in its low 16 bits;
 * getIDType and getIDTail split them apart. getIDFromName and getDriverIDFromName turn part names
 * into ids, and 0 means no known part.
 */
package com.pelrazo.duongpho.assets;

public class ObjectID {
	public static final short CATEGORY_CAR = 0x0001;
	public static final short CATEGORY_ZOMBIE = 0x0002;
	public static final short CATEGORY_GROUND = 0x0004;
	public static final short CATEGORY_BRIDGE = 0x0008;
	public static final short CATEGORY_TANK = 0x0010;
	
	public static final short CATEGORY_DRIVER = 0x0020;
	
	public static final short CATEGORY_ALL = -1;

	private final static int maskHead = 0xffff0000;
	private final static int maskTail = 0x0000ffff;
	
	//type:0xffff0000   id:0x0000ffff
	public static final int TYPE_ZOMBIE 	= 0x00020000;
	public static final int TYPE_CAR 		= 0x00010000;
	public static final int TYPE_DRIVER 	= 0x00400000;
	
	public static final int TYPE_GROUND 	= 0x00040000;
	public static final int TYPE_GROUND_UP 	= 0x00800000;
	public static final int TYPE_BRIDGE 	= 0x00080000;
	public static final int TYPE_TANK 		= 0x00200000;
	public static final int TYPE_START 		= 0x00100000;
	
	//id of zombie,driver, car
	public static final int ZOMBIE_HEAD 		= 0x00020001;
	public static final int ZOMBIE_ARM_LEFT 	= 0x00020002;
	public static final int ZOMBIE_ARM_RIGHT 	= 0x00020003;
	public static final int ZOMBIE_FOOT_LEFT 	= 0x00020004;
	public static final int ZOMBIE_FOOT_RIGHT 	= 0x00020005;
	public static final int ZOMBIE_LEG_LEFT 	= 0x00020006;
	public static final int ZOMBIE_LEG_RIGHT 	= 0x00020007;
	public static final int ZOMBIE_BODY 		= 0x00020008;

	public static final int DRIVER_HEAD = 0x00400001;
	public static final int DRIVER_BODY = 0x00400002;
	public static final int DRIVER_ARM 	= 0x00400003;
	public static final int DRIVER_HAND = 0x00400004;
	public static final int DRIVER_LEG = 0x00400005;
	public static final int DRIVER_FOOT= 0x00400006;
	
	/**
	 * Built from the type, so CAR_TIRE_FRONT is 0x00010001 and getIDType gives TYPE_CAR.
	 */
	public static final int CAR_TIRE_FRONT = TYPE_CAR | 0x0001;
	public static final int CAR_TIRE_BACK = TYPE_CAR | 0x0002 ;
	public static final int CAR_BODY = TYPE_CAR | 0x0003;
	public static final int CAR_TIRE_MIDDLE = TYPE_CAR | 0x0004;
	/**
	 * Null gives type 0; any other object must be an Integer, or the cast throws
	 * ClassCastException.
	 */
	public static int getIDType(Object id){
		if(id == null){
			return 0;
		}else{
			return (Integer)id & maskHead;
		}
	}
	public static int getIDType(int id){
		return id & maskHead;
	}
	/**
	 * A name that matches no prefix gives id 0, and so type 0.
	 */
	public static int getIDType(String name){
		return getIDType(getIDFromName(name));
	}
	public static int getIDTail(int id){
		return id & maskTail;
	}
	/**
	 * Prefixes are tested in this order, so "armL2" gives ZOMBIE_ARM_LEFT; an unmatched name gives
	 * 0 and a null name throws NullPointerException.
	 */
	public static int getIDFromName(String name){
		if(name.startsWith("head")){
			return ZOMBIE_HEAD;
		}else if(name.startsWith("armL")){
			return ZOMBIE_ARM_LEFT;
		}else if(name.startsWith("armR")){
			return ZOMBIE_ARM_RIGHT;
		}else if(name.startsWith("footL")){
			return ZOMBIE_FOOT_LEFT;
		}else if(name.startsWith("footR")){
			return ZOMBIE_FOOT_RIGHT;
		}else if(name.startsWith("legL")){
			return ZOMBIE_LEG_LEFT;
		}else if(name.startsWith("legR")){
			return ZOMBIE_LEG_RIGHT;
		}else if (name.startsWith("trunk")){
			return ZOMBIE_BODY;
		}else{
			return 0;
		}
	}
	/**
	 * The head and body names must match exactly; the rest are substring tests in order, so a name
	 * containing both "gebo" and "shou" is an arm. Null or unmatched names give 0.
	 */
	public static int getDriverIDFromName(String name){
		int id = 0;
		if(name==null){
			id = 0;
		}else if(name.equals("bob_tou") || name.equals("tou_rose")){
			id = DRIVER_HEAD;
		}else if(name.equals("bob_qugan") || name.equals("qugan_rose")){
			id = DRIVER_BODY;
		}else if(name.contains("gebo")){
			id = DRIVER_ARM;
		}else if(name.contains("shou")){
			id = DRIVER_HAND;
		}else if(name.contains("tui")){
			id = DRIVER_LEG;
		}else if(name.contains("jiao")){
			id = DRIVER_FOOT;
		}
		
		return id;
	}
}
