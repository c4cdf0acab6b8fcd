/*
 * Drives the menu's cover buttons on a booted MainActivity through GameHost and checks their
 * effects on audio, outgoing intents, the menu page and the activity's life. cover(name) boots a
 * host only when none is held and waits for MenuScreen, then reads a button from the screen's
 * private "cover" field by its field name. Setting host to null makes the next cover() call boot a
 * new activity.
 */
package com.pelrazo.duongpho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class CoverTest {
	/**
	 * Shared by cover() and tap(); while null, the next cover() call boots a new host.
	 */
	GameHost host;

	Button cover(String name) {
		host = host != null ? host : GameHost.boot().untilScreen(MenuScreen.class, 600);
		// Reads two private fields in a row, the screen's "cover" and then the named button on it,
		// so a renamed field fails here with IllegalArgumentException.
		return (Button) GameHost.get(GameHost.get(host.currentScreen(), "cover"), name);
	}

	void tap(Actor a) {
		host.tap(a);
	}

	@Test
	public void soundAndMusicTogglesMuteAndTheMuteIsKept() {
		tap(cover("sound"));
		tap(cover("music"));
		assertTrue(AudioController.getInstance().isMuteSound());
		assertTrue(AudioController.getInstance().isMuteMusic());
		// Forces the next cover() to boot again, so the checked states asserted below come from a
		// cover the new host built.
		host = null;
		assertTrue(cover("sound").isChecked());
		assertTrue(cover("music").isChecked());
		tap(cover("music"));
		assertFalse(AudioController.getInstance().isMuteMusic());
		assertTrue(AudioController.getInstance().isMuteSound());
	}

	@Test
	public void rateOpensTheMarketPageOfTheGame() {
		tap(cover("rate"));
		// Robolectric records startActivity calls, so the rate button's intent can be read without
		// any market app installed.
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.pelrazo.duongpho", intent.getDataString());
	}

	@Test
	public void playMovesTheMenuToTheLevelPage() {
		tap(cover("play"));
		host.untilPage(Var.MenuPage.LEVEL);
	}

	@Test
	public void backOnTheCoverAsksAndLeaves() {
		// Boots directly because this test never calls cover(), and its back key needs the menu to
		// be taking input.
		host = GameHost.boot().untilScreen(MenuScreen.class, 600);
		host.key(Input.Keys.BACK);
		// The back key opens an Android alert rather than a libGDX actor, so the test finds it
		// through Robolectric's latest dialog and clicks its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.frames(1);
		assertTrue(host.activity.isFinishing());
	}
}
