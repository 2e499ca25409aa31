/*
 * A plugin named "ads-base-plugin" that provides no pay interface. Its init creates the view and
 * video ad implementations, initializes each one, and hands them to the AdsAgent singleton, which
 * registers their native handlers. The lifecycle methods only call the parent, and onExit returns
 * true no matter what the parent returns.
 */
package com.talveto.component.plugin.ads.base;

import com.talveto.component.DefaultPlugin;
import com.talveto.component.ads.AdsAgent;
import com.talveto.component.pay.IPaySpi;

public class AdsBasePlugin extends DefaultPlugin {
    @Override
	public String getName() {
		return "ads-base-plugin";
	}

	@Override
	public IPaySpi getPay() {
		return null;
	}
	
	private AdsSpiVideoImpl adsVideoImpl = null;
	private AdsSpiViewImpl adsViewImpl = null;
	
	@Override
	public void init() {
		super.init();
		
		adsViewImpl = new AdsSpiViewImpl();
		adsViewImpl.init();
		// The view implementation is initialized before it is handed over, so it is set up before
		// any native "showAds" call can reach it.
		AdsAgent.getInstance().init(adsViewImpl);
		
		adsVideoImpl = new AdsSpiVideoImpl();
		adsVideoImpl.init();
		AdsAgent.getInstance().initVideo(adsVideoImpl);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public Boolean onExit() {
		super.onExit();
		return true;
	}
}
