package com.talveto.component;

import com.talveto.component.ads.IAdsSpi;

/**
 * A plugin with no ad SPI and empty lifecycle methods that always allows exit.
 */
public abstract class DefaultPlugin implements IPlugin {

	@Override
	public IAdsSpi getAds() {
		return null;
	}

	@Override
	public void init() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public Boolean onExit() {
		return true;
	}
}
