/*
 * Stand-in for an ad network's plugin, which can't be had here: it has no pay SPI, and its ads
 * answer (true, name, "") when it has no failure, else (false, failure, "").
 */
package com.talveto.component.plugin.ads.standin;

import com.talveto.component.DefaultPlugin;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.ads.IAdsSpi;
import com.talveto.component.pay.IPaySpi;

public class StandInAdsPlugin extends DefaultPlugin {

	private final String name;
	private final String failure;

	public StandInAdsPlugin(String name, String failure) {
		this.name = name;
		this.failure = failure;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IPaySpi getPay() {
		return null;
	}

	@Override
	public IAdsSpi getAds() {
		return new IAdsSpi() {
			@Override
			public void init() {
			}

			@Override
			public void showAds(IAdsCallback cb) {
				answer(cb);
			}

			@Override
			public void showPush(IAdsCallback cb) {
				answer(cb);
			}

			@Override
			public void checkRewards(IAdsCallback cb) {
				answer(cb);
			}
		};
	}

	private void answer(IAdsCallback cb) {
		if (failure == null) {
			cb.callback(true, name, "");
		} else {
			cb.callback(false, failure, "");
		}
	}
}
