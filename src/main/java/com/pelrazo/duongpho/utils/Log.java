package com.pelrazo.duongpho.utils;

import com.badlogic.gdx.Gdx;

/**
 * Short form of Gdx.app.log under one tag.
 */
public class Log {
	/**
	 * One tag, so every message can be filtered together.
	 */
	static final String tag = "HillClimb";

	public static void i(String msg) {
		Gdx.app.log(tag, msg);
	}
}
