package com.valnolia.plugin.mi;

import com.talveto.component.ComponentManager;
import com.talveto.component.IPlugin;
import com.talveto.component.jni.NativeInvoker;

import java.util.Arrays;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * What the game's native side does in the tests: starts the app with its ad networks and makes
 * native calls.
 */
public class NativeSide {

	/**
	 * The plugin list is static: what an earlier test left in it goes first.
	 */
	public static MainActivity start(IPlugin... networks) {
		ComponentManager.getPlugins().clear();
		ComponentManager.getPlugins().addAll(Arrays.asList(networks));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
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
