package com.pelrazo.duongpho.updateData;

/**
 * One upgradable part: the coin price of each level-up and what each level gives the car.
 */
public class Prop {
	/** Number of level-ups, one per entry of moneyCost. */
	public int steps;
	/** moneyCost[level] buys the step from level to level + 1. */
	public int[] moneyCost;
	/**
	 * values[level], level 0 to steps: the factor the part multiplies its quantity of the car by
	 * (1 at level 0).
	 */
	public float[] values;

	public Prop(int[] moneyCost, float[] values) {
		// The step count follows moneyCost; values needs steps + 1 entries, e.g. 5 costs and 6
		// values.
		this.steps = moneyCost.length;
		this.moneyCost = moneyCost;
		this.values = values;
	}
}
