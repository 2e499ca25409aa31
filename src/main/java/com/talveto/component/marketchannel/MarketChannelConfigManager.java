/*
 * Reads the market channel's properties on the first request and then hands every caller the same
 * Properties object, so a change made through getConfig is seen by all later reads, as AdsTest
 * relies on.
 */
package com.talveto.component.marketchannel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The market channel's settings, loaded once from the class-path resource
 * /marketchannel.properties.
 */
public class MarketChannelConfigManager {

	private static Properties config = null;

	/**
	 * Synchronized so that concurrent first calls load the file only once.
	 */
	public static synchronized Properties getConfig() {
		if (config == null) {
			config = new Properties();
			InputStream in = MarketChannelConfigManager.class.getResourceAsStream("/marketchannel.properties");
			try {
				config.load(in);
				in.close();
			} catch (IOException e) {
				throw new IllegalStateException("cannot read /marketchannel.properties", e);
			}
		}
		return config;
	}

	public static String getMarketChannelName() {
		return getConfig().getProperty("market.channel");
	}
}
