/*
 * Checks ad routing end to end: native calls reach AdsBasePlugin through NativeInvoker, and the
 * chosen network's name comes back as msg. View calls must land on midie, uniplay or yomob, and
 * showVideoAds on their v-prefixed counterparts. useNetworks swaps in a chosen set of network
 * plugins, some failing with a given message, to test retrying, the do not install stop, the
 * manifest meta-data check and weights served over HTTP for the market channel.
 */
package com.talveto.component.plugin.ads.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.plugin.ads.standin.StandInAdsPlugin;
import com.valnolia.plugin.mi.MainActivity;
import com.valnolia.plugin.mi.NativeSide;

import java.net.InetSocketAddress;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * The network is picked with a random number seeded from the clock: each call gets a new
	 * millisecond.
	 */
	private static String reply(String call) throws Exception {
		SystemClock.sleep(1);
		JSONObject reply = NativeSide.invoke(call, new JSONObject());
		// isSuccess is read as a string, so a reply reads like "true uniplay", or "false " when
		// the failure message is empty.
		return reply.getString("isSuccess") + " " + reply.getString("msg");
	}

	@Test
	public void viewCallsReplyFromAViewNetwork() throws Exception {
		NativeSide.start();
		for (String call : new String[] { "showAds", "showPush", "checkRewards" }) {
			String reply = reply(call);
			// The weights midie 100, uniplay 20, yomob 10 make midie the usual pick, but any of
			// the three is accepted.
			assertTrue(reply, reply.matches("true (midie|uniplay|yomob)"));
		}
	}

	@Test
	public void showVideoAdsRepliesFromAVideoNetwork() throws Exception {
		NativeSide.start();
		String reply = reply("showVideoAds");
		assertTrue(reply, reply.matches("true v(midie|uniplay|yomob)"));
	}

	@Test
	public void afterAFailureAnotherNetworkIsTried() throws Exception {
		NativeSide.start();
		NativeSide.useNetworks(new StandInAdsPlugin("midie", "no fill"), new StandInAdsPlugin("uniplay", null),
				new StandInAdsPlugin("vmidie", "no fill"), new StandInAdsPlugin("vuniplay", null));
		// midie fails with no fill, so AdsSpiViewImpl drops it and draws again; yomob has no
		// plugin here and is skipped, which leaves uniplay every time.
		for (int i = 0; i < 20; i++) {
			assertEquals("true uniplay", reply("showAds"));
			assertEquals("true vuniplay", reply("showVideoAds"));
		}
	}

	@Test
	public void doNotInstallFailureEndsTheCall() throws Exception {
		NativeSide.start();
		NativeSide.useNetworks(new StandInAdsPlugin("midie", "do not install"), new StandInAdsPlugin("uniplay", null),
				new StandInAdsPlugin("vmidie", "do not install"), new StandInAdsPlugin("vuniplay", null));
		String views = "";
		String videos = "";
		for (int i = 0; i < 20; i++) {
			views += reply("showAds") + ",";
			videos += reply("showVideoAds") + ",";
		}
		// midie holds 100 of the 130 weight, so across twenty calls it is almost surely drawn
		// first at least once, and its do not install failure ends that call without trying
		// uniplay.
		assertTrue(views, views.contains("false ,"));
		assertTrue(videos, videos.contains("false ,"));
	}

	@Test
	public void networkWithoutMetaDataIsNeverUsed() throws Exception {
		MainActivity activity = NativeSide.start();
		NativeSide.useNetworks(new StandInAdsPlugin("midie", null), new StandInAdsPlugin("uniplay", null));
		// Without midie's meta-data the key-equals-value check never passes for midie, so every
		// call falls through to uniplay.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("midie");
		for (int i = 0; i < 20; i++) {
			assertEquals("true uniplay", reply("showAds"));
		}
	}

	@Test
	public void weightsServedForTheMarketChannelTakeEffectAtALaterShow() throws Exception {
		// requested proves that the config fetch happened; answer holds the reply back so that a
		// show can run while the launch weights still apply.
		final CountDownLatch requested = new CountDownLatch(1);
		final CountDownLatch answer = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/view/adCommon.php", exchange -> {
			requested.countDown();
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// The test expects the mi block to take effect, setting every video weight to 0.
			byte[] body = "{\"other\":{\"vmidie\":100},\"mi\":{\"vmidie\":0,\"vuniplay\":0,\"vyomob\":0}}"
					.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		Properties config = MarketChannelConfigManager.getConfig();
		String shipped = config.getProperty("ads.config.url");
		// getConfig returns the cached object the app reads, so pointing it at the local server
		// before start redirects the fetch.
		config.setProperty("ads.config.url", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			NativeSide.start();
			assertTrue(requested.await(10, TimeUnit.SECONDS));
			// Before the served weights arrive, the launch weights still pick a video network.
			assertTrue(reply("showVideoAds").startsWith("true v"));

			answer.countDown();
			String last = reply("showVideoAds");
			// The served weights may be applied after the HTTP reply, so this polls up to 200
			// times, 25 ms apart, until a show fails.
			for (int i = 0; i < 200 && last.startsWith("true"); i++) {
				Thread.sleep(25);
				last = reply("showVideoAds");
			}
			assertEquals("false ", last);
		} finally {
			// Restores the shared config, which outlives this test in the same process.
			config.setProperty("ads.config.url", shipped);
			server.stop(0);
		}
	}
}
