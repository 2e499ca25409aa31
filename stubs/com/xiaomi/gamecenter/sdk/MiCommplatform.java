/*
 * Stand-in for the Xiaomi game SDK's platform entry, a sign-in and billing service that can't be
 * had here. Login always succeeds (code 0); every payment answers unpaid (-18003).
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {

	private static MiCommplatform instance = null;

	private MiAppInfo appInfo;

	public static void Init(Context context, MiAppInfo appInfo) {
		Log.i("MiCommplatform", "stand-in initialised");
		instance = new MiCommplatform();
		instance.appInfo = appInfo;
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(0, new MiAccountInfo());
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener)
			throws RemoteException {
		listener.finishPayProcess(-18003);
	}
}
