package com.talveto.component;

import com.talveto.component.ads.IAdsSpi;
import com.talveto.component.pay.IPaySpi;

/**
 * A component that ComponentManager initialises and drives through the activity's lifecycle.
 */
public interface IPlugin {

	String getName();

	IPaySpi getPay();

	IAdsSpi getAds();

	void init();

	void onResume();

	void onPause();

	void onDestroy();

	/**
	 * Returns true when this plugin allows the app to exit.
	 */
	Boolean onExit();
}
