/*
 * Serves each show request by copying the configured weights into switchMap, then letting
 * switchShow draw a network, remove it from the map and call it with networkCallback. That
 * callback passes a success to the caller's callback, ends the request on "do not install", and
 * otherwise draws again from the networks left. cppCB and showType hold the one request in
 * progress, so a new request replaces the earlier caller's callback. init must run first, since it
 * creates adsMap, switchMap and spiMap.
 */
package com.talveto.component.plugin.ads.base;

import android.app.Activity;
import android.util.Log;

import com.talveto.component.ComponentManager;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.ads.IAdsSpi;

import java.util.HashMap;
import java.util.Map;

/**
 * Chooses a view ad network by weighted random among the plugins named in adsMap, for showAds,
 * showPush and checkRewards alike. On failure it retries with the networks not yet tried, so each
 * network is tried at most once per call.
 */
public class AdsSpiViewImpl implements IAdsSpi {
	private String ADLOG = "adlog~~~~~base~view~~~~~~~~~";
	private String MIDIE = "midie";
	private String UNIPLAY = "uniplay";
	private String YOMOB = "yomob";
	private String YUMI = "yumi";
	private String FANQIE = "fanqie";

	private static final int SHOW_ADS = 0;
	private static final int SHOW_PUSH = 1;
	private static final int CHECK_REWARDS = 2;

	/**
	 * Weights by network name. A weight of 0 is never drawn: adding 0 cannot bring the running
	 * total up to a number that the earlier entries fell short of.
	 */
	private Map<String, Integer> adsMap;
	private Integer rangeSum = 0;

	private Map<String, IAdsSpi> spiMap;
	private Map<String, Integer> switchMap;
	private IAdsCallback cppCB = null;
	private int showType = SHOW_ADS;
	private Activity activity = null;

	@Override
	public void showAds(IAdsCallback cb) {
		startShow(SHOW_ADS, cb);
	}

	@Override
	public void showPush(IAdsCallback cb) {
		startShow(SHOW_PUSH, cb);
	}

	@Override
	public void checkRewards(IAdsCallback cb) {
		startShow(CHECK_REWARDS, cb);
	}

	private void startShow(int type, IAdsCallback cb) {
		cppCB = cb;
		showType = type;

		// Refilling from adsMap gives each request the full set of networks again.
		switchMap.clear();
		switchMap.putAll(adsMap);
		switchShow();
	}

	private IAdsCallback networkCallback = new IAdsCallback() {

		@Override
		public void callback(boolean isSuccess, String msg, String extMsg) {
			if (cppCB != null) {
				if (isSuccess) {
					printLog("show ads success");
					cppCB.callback(isSuccess, msg, extMsg);
				} else {
					// This message fails the whole request without trying the networks that
					// remain.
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
		printLog("~~~~~~~will choose a view to show.~~~~~~~~~");
		setSum();
		// An empty switchMap, or one whose weights are all 0, fails the request.
		if (rangeSum == 0) {
			handleFailed();
			return;
		}
		// number lies in 1..rangeSum, and each entry owns the range (start, end].
		int number = AdsSpiVideoImpl.getRandom(rangeSum);
		printLog("random number is: " + Integer.toString(number));

		// Example with weights 100, 10 and 20 (sum 130) met in that order: number 105 passes the
		// first range, which ends at 100, and stops at the second, which ends at 110, so the
		// second network is chosen.
		int rangeEnd = 0;
		String selectedKey = "";
		for (Map.Entry<String, Integer> entry : switchMap.entrySet()) {
			rangeEnd += entry.getValue();
			if (number <= rangeEnd) {
				selectedKey = entry.getKey();
				break;
			}
		}
		printLog(selectedKey);
		switchMap.remove(selectedKey);

		IAdsSpi adsSpi = spiMap.get(selectedKey);
		// A network is called only when it has an IAdsSpi and getMetaData returns its own name.
		// Otherwise the next draw runs on the smaller map.
		if (adsSpi != null && AdsSpiVideoImpl.getMetaData(activity, selectedKey).equals(selectedKey)) {
			if (showType == SHOW_PUSH) {
				adsSpi.showPush(networkCallback);
			} else if (showType == CHECK_REWARDS) {
				adsSpi.checkRewards(networkCallback);
			} else {
				adsSpi.showAds(networkCallback);
			}
		} else {
			switchShow();
		}
	}

	public void handleFailed() {
		if (cppCB != null) {
			printLog("show ads failed");
			cppCB.callback(false, "", "");
		}
	}

	@Override
	public void init() {
		activity = ComponentManager.getMainActivity();
		printLog("init ads common view");
		initMap();
		spiMap = AdsSpiVideoImpl.initPlugins(adsMap);
	}

	private void initMap() {
		adsMap = new HashMap<String, Integer>();

		adsMap.put(MIDIE, 100);
		adsMap.put(YOMOB, 10);
		adsMap.put(UNIPLAY, 20);
		adsMap.put(YUMI, 0);
		adsMap.put(FANQIE, 0);

		switchMap = new HashMap<String, Integer>();
	}

	private void setSum() {
		rangeSum = 0;
		for (Map.Entry<String, Integer> entry : switchMap.entrySet()) {
			rangeSum += entry.getValue();
		}
	}

	private void printLog(String string) {
		Log.w(ADLOG, string);
	}
}
