/*
 * Boots the game through GameHost, waits until a MenuScreen is current, and checks that it opens
 * on the COVER page with the cover actor on a stage.
 */
package com.pelrazo.duongpho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsMenuWithCover() {
		GameHost host = GameHost.boot().untilScreen(MenuScreen.class, 3000);
		assertEquals(Var.MenuPage.COVER, host.menuPage());
		assertNotNull(((Actor) GameHost.get(host.currentScreen(), "cover")).getStage());
	}
}
