/*
 * Reads the Mi app id and key from the market channel config when the application starts, and
 * passes them to MiCommplatform.Init. It keeps the built MiAppInfo in a static field that other
 * code can read.
 */
package com.talveto.component.plugin.mi;

import android.app.Application;

import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiApplication extends Application
{
	public static MiAppInfo appInfo;

	@Override
	public void onCreate()
	{
		super.onCreate();
		appInfo = new MiAppInfo();
	    String appId = (String)(MarketChannelConfigManager.getConfig().get("plugin.mi.appid"));
	    String appKey = (String)(MarketChannelConfigManager.getConfig().get("plugin.mi.appkey"));
		appInfo.setAppId(appId);
				appInfo.setAppKey(appKey);
		MiCommplatform.Init(this, appInfo);
	}
}
