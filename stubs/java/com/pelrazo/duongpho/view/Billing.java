package com.pelrazo.duongpho.view;

/**
 * Stand-in for the store's billing service: no store is reached, so every purchase answers unpaid.
 * Only a test's own call to setPaid makes it answer paid.
 */
public class Billing {
	private static boolean paid;

	public static void setPaid(boolean paid) {
		Billing.paid = paid;
	}

	/** Whether the purchase of coin pack index was paid. */
	public static boolean buy(int index) {
		return paid;
	}
}
