package com.pelrazo.duongpho;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H7ProbeTest {
	@Test
	public void probe() {
		GameHost host = GameHost.boot();
		for (int i = 0; i < 3; i++) {
			host.frames(10);
			System.out.println("H7PROBE " + i + " " + host.currentScreen() + " q=" + host.game().getAssetManager().getQueuedAssets() + " p=" + host.game().getAssetManager().getProgress());
		}
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (!e.getKey().getName().contains("AssetManager")) continue;
			System.out.println("H7PROBE thread " + e.getKey().getName());
			for (StackTraceElement st : e.getValue()) System.out.println("H7PROBE   " + st);
		}
	}
}
