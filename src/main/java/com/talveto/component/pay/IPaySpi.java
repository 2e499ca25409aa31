package com.talveto.component.pay;

/**
 * A payment implementation; pay answers through its callback.
 */
public interface IPaySpi {

	void pay(PayInfo payInfo, IPayCallback payCallback);

	String getName();
}
