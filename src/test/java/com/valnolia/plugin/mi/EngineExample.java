package com.valnolia.plugin.mi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: launches the app, then makes the native side's calls and prints each reply.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

	@Test
	public void run() {
		NativeSide.start();
		for (String call : new String[] { "getCode", "showAds", "showPush", "checkRewards", "showVideoAds" }) {
			System.out.println(call + " -> " + NativeSide.invoke(call, new JSONObject()));
		}
	}
}
