/*
 * Stand-in for the TalkingData statistics collector: it logs each event.
 */
package com.talveto.component.stats.talkingdata;

import android.util.Log;

public class StatsCollectorTalkingDataImpl {

	public static void onEvent(String eventId) {
		Log.i("StatsCollector", "event: " + eventId);
	}
}
