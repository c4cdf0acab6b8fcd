package com.pelrazo.duongpho;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.pelrazo.duongpho.screen.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class H6ProbeTest {
	@Test
	public void probe() {
		ShadowLog.stream = System.out;
		GameHost host = GameHost.boot();
		for (int i = 0; i < 100; i++) {
			host.frames(1);
			if (i % 20 == 0) System.out.println("PROBE " + i + " " + host.currentScreen() + " " + host.game().getAssetManager().getProgress() + " q=" + host.game().getAssetManager().getQueuedAssets()+ " " + host.game().getAssetManager().getDiagnostics());
		}
		((MenuScreen) host.currentScreen()).startPlay();
		for (int i = 0; i < 200; i++) {
			host.frames(1);
			if (i % 20 == 0) System.out.println("PROBE " + i + " " + host.currentScreen() + " " + host.game().getAssetManager().getProgress() + " q=" + host.game().getAssetManager().getQueuedAssets());
		}
	}
}
