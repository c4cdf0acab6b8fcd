package com.pelrazo.duongpho.updateData;

/**
 * The four upgradable parts of each car, indexed like Var.Cars. The fourth goes by every name the
 * cars use: fourWD (jeep, truck), midAir (motor, halley), downforce (raceCar, moon) and fuel
 * (armored).
 */
public class UpgradeData {
	public static final UpgradeData jeep = new UpgradeData(500);
	public static final UpgradeData truck = new UpgradeData(1000);
	public static final UpgradeData motor = new UpgradeData(2000);
	public static final UpgradeData raceCar = new UpgradeData(3000);
	public static final UpgradeData halley = new UpgradeData(5000);
	public static final UpgradeData armored = new UpgradeData(20000);
	public static final UpgradeData moon = new UpgradeData(40000);
	/**
	 * The order must match the Var.Cars ordinals, which index this array.
	 */
	public static final UpgradeData[] cars = {jeep, truck, motor, raceCar, halley, armored, moon};

	public Prop engine, suspension, tires, fourWD, midAir, downforce, fuel;

	/** Prices double at each level from the car's base price; the fourth part costs twice as much. */
	UpgradeData(int baseCost) {
		// Engine values are 1, 1.15, 1.3, 1.45, 1.6, 1.75.
		engine = new Prop(costs(baseCost), values(0.15f));
		suspension = new Prop(costs(baseCost), values(0.1f));
		tires = new Prop(costs(baseCost), values(0.1f));
		// One Prop object under four names, so a change through any name shows through all of
		// them.
		fourWD = midAir = downforce = fuel = new Prop(costs(baseCost * 2), values(0.2f));
	}

	private static int[] costs(int base) {
		// Five steps, e.g. jeep 500, 1000, 2000, 4000, 8000. The biggest price, moon's fourth
		// part, is 80000 * 16 = 1,280,000.
		return new int[] {base, base * 2, base * 4, base * 8, base * 16};
	}

	private static float[] values(float step) {
		// Six values: level 0 plus one per step.
		float[] res = new float[6];
		for (int i = 0; i < res.length; i++) {
			res[i] = 1 + i * step;
		}
		return res;
	}
}
