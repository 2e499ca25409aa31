/*
 * Shows a video ad from one of several networks, chosen at random by weight, and tries the others
 * when one fails. init sets default weights in adsMap, collects the providers of plugins whose
 * names are keys in it, and starts a background request that overwrites the weights for the
 * current market channel. showAds copies the weights into switchMap and calls switchShow.
 * switchShow draws a number, picks the entry whose cumulative range contains it, removes that
 * entry, and shows it, or else tries the remaining entries. networkCallback then reports success,
 * ends on "do not install", or calls switchShow again. cppCB and switchMap hold the current
 * request, so a new showAds replaces both.
 */
package com.talveto.component.plugin.ads.base;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talveto.component.ComponentManager;
import com.talveto.component.IPlugin;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.ads.IAdsSpi;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.stats.talkingdata.StatsCollectorTalkingDataImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AdsSpiVideoImpl implements IAdsSpi {
	private String ADLOG = "adlog~~~~~base~video~~~~~~~~~";
	private String MIDIE = "vmidie";
	private String UNIPLAY = "vuniplay";
	private String YOMOB = "vyomob";
	private String YUMI = "vyumi";
	private String FANQIE = "vfanqie";

	/**
	 * Weights keyed by network name. getViewRate writes to this map from a background thread, so
	 * it is a ConcurrentHashMap.
	 */
	private Map<String, Integer> adsMap;
	/**
	 * Sum of the weights in switchMap, recomputed by setSum before each draw.
	 */
	private Integer rangeSum = 0;

	/**
	 * Holds only networks that have a plugin with a matching name. Names without a plugin have no
	 * entry here.
	 */
	private Map<String, IAdsSpi> spiMap;
	/**
	 * Networks not yet tried in the current request. Each tried network is removed, so one request
	 * tries each network at most once.
	 */
	private Map<String, Integer> switchMap;
	private IAdsCallback cppCB = null;
	private Activity activity = null;

	@Override
	public void showAds(IAdsCallback cb) {
		cppCB = cb;

		// Reset from adsMap so that networks removed during an earlier request are eligible again.
		switchMap.clear();
		switchMap.putAll(adsMap);
		switchShow();

		StatsCollectorTalkingDataImpl.onEvent("adsvideo");

	}

	private IAdsCallback networkCallback = new IAdsCallback() {

		@Override
		public void callback(boolean isSuccess, String msg, String extMsg) {
			if (cppCB != null) {
				// show ok
				if (isSuccess) {
					printLog("show ads success");
					cppCB.callback(isSuccess, msg, extMsg);
				} else {
					// "do not install" ends the whole request without trying the other networks.
					// msg must not be null when isSuccess is false.
					if (msg.equals("do not install")) {
						handleFailed();
					} else {
						printLog("switch ads show");
						switchShow();
					}
				}
			}
		}
	};

	public void switchShow() {
		printLog("~~~~~~~will choose a video to show.~~~~~~~~~");
		if (switchMap.size() == 0) {
			handleFailed();
		} else {
			setSum();
			// The sum is zero when only zero-weight entries remain, for example YUMI 0 and FANQIE
			// 0. Stopping here also avoids nextInt(0), which throws.
			if (rangeSum == 0) {
				handleFailed();
			} else {
				IAdsSpi adsSpi = null;

				// number lies in 1..rangeSum, and each entry owns the range (start, end]. For
				// example, with the order MIDIE 100, YOMOB 10, UNIPLAY 20, the ranges are (0,100],
				// (100,110] and (110,130], so 105 picks YOMOB. The actual order follows the map's
				// iteration.
				int number = getRandom(rangeSum);

				printLog("random number is: " + Integer.toString(number));

				int rangeStart = 0;
				int rangeEnd = 0;

				String selectedKey = "";

				// pick the entry whose weight range contains the random number
				for (Map.Entry<String, Integer> entry : switchMap.entrySet()) {
					// A zero-weight entry has an empty range, because rangeStart equals rangeEnd
					// for it, so it can never be picked.
					rangeEnd += entry.getValue();
					if ((number > rangeStart) && (number <= rangeEnd)) {
						selectedKey = entry.getKey();
						adsSpi = spiMap.get(entry.getKey());

						break;
					} else {
						rangeStart += entry.getValue();
					}
				}
				// The key stays empty only if no range contained the number.
				if (!selectedKey.equals("")) {
					printLog(selectedKey);
					// The entry is removed before the attempt, so a fallback draw cannot pick it
					// again.
					switchMap.remove(selectedKey);

					// A network is shown only if it has a plugin provider and the manifest
					// meta-data under its key holds the key itself as a string. getMetaData
					// returns "false" otherwise.
					if (adsSpi != null && getMetaData(activity, selectedKey).equals(selectedKey)) {
						adsSpi.showAds(networkCallback);
						return;
					} else {
						// Recurses over the remaining candidates. Each level removes one entry, so
						// the depth is at most the size of switchMap.
						switchShow();
					}
				} else {
					handleFailed();
				}
			}
		}
	}
	
	/**
	 * Failure is reported with empty msg and extMsg. Nothing happens if showAds has never set a
	 * callback.
	 */
	public void handleFailed() {
		if (cppCB != null) {
			printLog("show ads failed");
			cppCB.callback(false, "", "");
		}
	}
	
	@Override
	public void showPush(IAdsCallback cb) {
		// showPush has the same effect as showAds, including the analytics event.
		showAds(cb);
	}

	@Override
	public void checkRewards(IAdsCallback cb) {
		// Video ads grant no rewards here; the result is always failure with empty strings.
		cb.callback(false, "", "");
	}

	@Override
	public void init() {
		activity = ComponentManager.getMainActivity();
		printLog("init ads common video");
		initMap();
		// spiMap is built from the default keys only. Keys that getViewRate adds later have no
		// provider and are skipped at the check in switchShow.
		spiMap = initPlugins(adsMap);
		getViewRate();
	}

	/**
	 * Returns the ad SPIs of the plugins named in adsMap; the view ads use it too.
	 */
	static Map<String, IAdsSpi> initPlugins(Map<String, Integer> adsMap) {
		Map<String, IAdsSpi> spiMap = new HashMap<String, IAdsSpi>();
		List<IPlugin> plugins = ComponentManager.getPlugins();
		for (IPlugin iPlugin : plugins) {
			if (adsMap.containsKey(iPlugin.getName())) {
				spiMap.put(iPlugin.getName(), iPlugin.getAds());
			}
		}
		return spiMap;
	}

	private void initMap() {
		adsMap = new ConcurrentHashMap<String, Integer>();

		adsMap.put(MIDIE, 100);
		adsMap.put(YOMOB, 10);
		adsMap.put(UNIPLAY, 20);
		adsMap.put(YUMI, 0);
		adsMap.put(FANQIE, 0);

		switchMap = new ConcurrentHashMap<String, Integer>();
	}

	/**
	 * Returns a value from 1 to range. range must be positive, or nextInt throws.
	 */
	static int getRandom(int range) {
		return new Random(System.currentTimeMillis()).nextInt(range) + 1;
	}

	private void setSum() {
		rangeSum = 0;
		for (Map.Entry<String, Integer> entry : switchMap.entrySet()) {
			rangeSum += entry.getValue();
		}
	}

	/**
	 * Runs on a new thread with a 3000 ms connection timeout. Each integer found under the market
	 * channel's name in the JSON reply adds or replaces a weight in adsMap. A non-200 status only
	 * logs. A missing channel object or bad JSON is caught and leaves the remaining weights
	 * unchanged.
	 */
	private void getViewRate() {
		String marketString = MarketChannelConfigManager
				.getMarketChannelName();
		final String requestUrl = MarketChannelConfigManager.getConfig()
				.getProperty("ads.config.url") + "/view/adCommon.php?type=video&name=gai3";
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpParams params = new BasicHttpParams(); 
					HttpConnectionParams.setConnectionTimeout(params, 3000);
					HttpClient httpClient = new DefaultHttpClient(params);
					HttpGet httpGet = new HttpGet(requestUrl);
					HttpResponse response = httpClient.execute(httpGet);
					int status = response.getStatusLine().getStatusCode();
					printLog("getRanddomNum RequestUrl: "+requestUrl);
					if (status == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(
								response.getEntity(), "UTF-8");
						JSONObject jsonObject = new JSONObject(result);
						JSONObject marketObject = jsonObject
								.getJSONObject(marketString);
						Iterator<String> iter = marketObject.keys();
						while (iter.hasNext()) {
							String key = iter.next();
							int value = marketObject.getInt(key);

							printLog("key: " + key + " value: " + value);

							adsMap.put(key, value);
						}
						setSum();
					} else {
						Log.w("getRanddomNum", "Connect timeout");
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		thread.start();
	}

	/**
	 * Returns "false" when the key is absent or not a string, or the package lookup fails.
	 */
	static String getMetaData(Activity activity, String metaKey) {
		String metaValue = "false";
		try {
			ApplicationInfo info = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.containsKey(metaKey)) {
				metaValue = info.metaData.getString(metaKey, metaValue);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaValue;
	}

	private void printLog(String string) {
		Log.w(ADLOG, string);
	}
}
