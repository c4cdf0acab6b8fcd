package com.pelrazo.duongpho;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Screen;

/**
 * Starts the program in its host (mvn test -Dtest=Launcher): boots MainActivity, draws frames
 * and prints each screen it reaches, with the menu page when on the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void run() {
		GameHost host = GameHost.boot();
		String last = null;
		// 600 frames are 10 s of game time.
		for (int i = 0; i < 600; i++) {
			Screen screen = host.currentScreen();
			// "none" before the game sets its first screen; the page is added only on the menu.
			String shown = (screen == null ? "none" : screen.getClass().getSimpleName())
					+ (host.menuPage() == null ? "" : " (" + host.menuPage().name().toLowerCase() + ")");
			// Printed only on a change, so each screen shows once per visit.
			if (!shown.equals(last)) System.out.println("screen: " + shown);
			last = shown;
			host.frames(1);
		}
	}
}
