package com.pelrazo.duongpho;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication {
	/** Coins in each of the three shop packs, as shown on the shop buttons. */
	public static String[] coinText = {"5000", "20000", "50000"};
	HillClimbGame game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game = new HillClimbGame();
		// The game is created before initialize so getHillClimbGame() returns it from here on; it
		// is null before onCreate runs.
		initialize(game, new AndroidApplicationConfiguration());
	}

	public HillClimbGame getHillClimbGame(){
		return game;
	}
}
