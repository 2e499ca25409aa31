/*
 * Exposes a pay SPI under the name mi, which MiPayTest looks the plugin up by.
 */
package com.talveto.component.plugin.mi;

import com.talveto.component.DefaultPlugin;
import com.talveto.component.pay.IPaySpi;

/**
 * Plugin that hands on the Xiaomi pay SPI.
 */
public class MiPlugin extends DefaultPlugin
{
	private PaySpiMiImpl paySpi = new PaySpiMiImpl();

	public MiPlugin()
	{
		// Passes this plugin to the SPI before any caller can reach it.
		paySpi.setPlugin(this);
	}

	@Override
	public String getName()
	{
		return "mi";
	}

	@Override
	public IPaySpi getPay()
	{
		return paySpi;
	}
}
