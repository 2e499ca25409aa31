/*
 * Pays through the plugin named mi after replacing the SDK's MiCommplatform singleton by
 * reflection to script its login and payment answers, then checks what the callback reports. pay()
 * reads the result straight after the call, so the payment is expected to call back before pay
 * returns.
 */
package com.talveto.component.plugin.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talveto.component.ComponentManager;
import com.talveto.component.IPlugin;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayInfo;
import com.valnolia.plugin.mi.NativeSide;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiPayTest {

	private static String pay() {
		IPaySpi pay = null;
		// Takes the last plugin named mi; if none is registered, pay stays null and the call below
		// throws NullPointerException.
		for (IPlugin plugin : ComponentManager.getPlugins()) {
			if (plugin.getName().equals("mi")) {
				pay = plugin.getPay();
			}
		}
		final String[] result = new String[1];
		pay.pay(new PayInfo("trade-1", "gems100", 1),
				(isSuccess, msg, extMsg) -> result[0] = isSuccess + " " + msg + " " + extMsg);
		// Still null if the callback had not run by the time pay returned.
		return result[0];
	}

	@Test
	public void unpaidAnswerCallsBackFailure() {
		NativeSide.start();
		// The test app must run with MiApplication as its application class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MiApplication);
		// Both messages are empty, hence the two spaces after false.
		assertEquals("false  ", pay());
	}

	@Test
	public void paidAnswerCallsBackSuccess() throws Exception {
		NativeSide.start();
		// Switches the SDK stand-in to paid: it answers every payment unpaid by itself.
		Field instance = MiCommplatform.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, new MiCommplatform() {
			@Override
			public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
				listener.finishPayProcess(0);
			}
		});
		assertEquals("true  ", pay());
	}

	@Test
	public void cancelledLoginFailsPaymentAndIsRetried() throws Exception {
		NativeSide.start();
		// Counts login attempts across both payments.
		final int[] logins = new int[1];
		Field instance = MiCommplatform.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, new MiCommplatform() {
			@Override
			public void miLogin(Activity activity, OnLoginProcessListener listener) {
				logins[0]++;
				// This login answer must fail the payment even though miUniPay would report
				// success.
				listener.finishLoginProcess(-12, null);
			}

			@Override
			public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
				listener.finishPayProcess(0);
			}
		});
		assertEquals("false  ", pay());
		assertEquals("false  ", pay());
		// Two logins show that the failed login is not remembered: each payment tries to log in
		// again.
		assertEquals(2, logins[0]);
	}
}
