package com.pelrazo.duongpho.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.MainActivity;
import com.pelrazo.duongpho.assets.PreferenceSettings;

/**
 * Stand-in for the ad service (gift offer, more games, interstitial and banner ads only log), plus
 * the exit question and the coin-pack purchase through the billing stand-in.
 */
public class AdManager {
	static final String tag = "AdManager";

	public static void showExitAd() {
		// The cast holds only on Android, where Gdx.app is the MainActivity.
		final MainActivity activity = (MainActivity) Gdx.app;
		// An AlertDialog must be built on the Android UI thread, not the render thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage("Bạn có muốn thoát trò chơi?")
						.setPositiveButton("Có", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Gdx.app.exit();
							}
						}).setNegativeButton("Không", null).show();
			}
		});
	}

	public static void showGiftOffer() {
		Gdx.app.log(tag, "showGiftOffer");
	}

	public static void showMoreGames() {
		Gdx.app.log(tag, "showMoreGames");
	}

	public static void showInterstitialAd() {
		// Ad-free players get no interstitials.
		if (!PreferenceSettings.isAdsFree()) {
			Gdx.app.log(tag, "showInterstitialAd");
		}
	}

	public static void showBannerAd() {
		if (!PreferenceSettings.isAdsFree()) {
			Gdx.app.log(tag, "showBannerAd");
		}
	}

	/**
	 * Buys coin pack index: once paid its coins are added and saved, packs 1 and 2 (the ones with the
	 * ADfree badge) also end the ads, and the header shows the new balance.
	 */
	public static void purchase(int index) {
		// Unpaid: no coins, no ad change.
		if (!Billing.buy(index)) {
			Gdx.app.log(tag, "purchase " + index + " not paid");
			return;
		}
		// The pack's coins come from MainActivity.coinText[index], which must be plain digits or
		// parseInt throws.
		PreferenceSettings.updateCoins(Integer.parseInt(MainActivity.coinText[index]), true);
		// Every pack but index 0 ends the ads.
		if (index > 0) {
			PreferenceSettings.setAdsFree();
		}
		// Refreshes the menu header with the new balance.
		HillClimbGame.getGame().getMenuScreen().getCommon().updateScore();
	}
}
