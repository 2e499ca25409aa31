package com.talveto.component;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the main activity and the plugins, and forwards the activity's lifecycle to every plugin.
 */
public class ComponentManager {

	private static Activity mainActivity = null;
	private static final List<IPlugin> plugins = new ArrayList<IPlugin>();

	public static Activity getMainActivity() {
		return mainActivity;
	}

	/**
	 * The same list every time: init() appends its plugins (MainActivity's include the ad
	 * networks) before it initialises each one, so AdsBasePlugin finds the networks.
	 */
	public static List<IPlugin> getPlugins() {
		return plugins;
	}

	public static void init(Activity activity, IPlugin... newPlugins) {
		mainActivity = activity;
		plugins.addAll(Arrays.asList(newPlugins));
		for (IPlugin plugin : plugins) {
			plugin.init();
		}
	}

	public static void onResume() {
		for (IPlugin plugin : plugins) {
			plugin.onResume();
		}
	}

	public static void onPause() {
		for (IPlugin plugin : plugins) {
			plugin.onPause();
		}
	}

	public static void onDestroy() {
		for (IPlugin plugin : plugins) {
			plugin.onDestroy();
		}
	}

	/**
	 * Returns true only when every plugin allows the exit.
	 */
	public static boolean onExit() {
		boolean exit = true;
		for (IPlugin plugin : plugins) {
			if (!plugin.onExit()) {
				exit = false;
			}
		}
		return exit;
	}
}
