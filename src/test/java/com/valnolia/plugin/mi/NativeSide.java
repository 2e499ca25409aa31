package com.valnolia.plugin.mi;

import com.talveto.component.ComponentManager;
import com.talveto.component.IPlugin;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.plugin.ads.base.AdsBasePlugin;

import java.util.Arrays;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * What the game's native side does in the tests: starts the app and makes native calls.
 */
public class NativeSide {

	/**
	 * The plugin list is static: what an earlier test left in it goes first.
	 */
	public static MainActivity start() {
		ComponentManager.getPlugins().clear();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Hands ComponentManager a plugin list of the given networks alone and initialises a new
	 * AdsBasePlugin on it, in place of the launch's networks.
	 */
	public static void useNetworks(IPlugin... networks) {
		ComponentManager.getPlugins().clear();
		ComponentManager.getPlugins().addAll(Arrays.asList(networks));
		new AdsBasePlugin().init();
	}

	/**
	 * Returns the reply of the native call, or null when none came.
	 */
	public static JSONObject invoke(String name, JSONObject data) {
		final JSONObject[] reply = new JSONObject[1];
		NativeInvoker.getInstance().invokeAsync(name, data, result -> reply[0] = result);
		return reply[0];
	}
}
