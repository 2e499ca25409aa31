/*
 * Handles a payment through the Xiaomi game center SDK. pay logs the user in first unless this
 * instance has already seen a successful login, and then startPay builds a MiBuyInfo from the
 * PayInfo and calls miUniPay. Each SDK result is turned into a success flag for the IPayCallback,
 * with empty strings for the other two arguments.
 */
package com.talveto.component.plugin.mi;

import android.os.RemoteException;
import android.util.Log;

import com.talveto.component.ComponentManager;
import com.talveto.component.pay.IPayCallback;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class PaySpiMiImpl implements IPaySpi
{
	private MiPlugin plugin;
	/**
	 * Set only when login returns code 0 and never cleared here, so later pay calls on this
	 * instance skip the login.
	 */
	private boolean isLogin = false;

	@Override
	public void pay(PayInfo payInfo, IPayCallback payCallback)
	{
		if (isLogin)
		{
			startPay(payInfo, payCallback);
		}
		else
		{
			MiCommplatform.getInstance().miLogin(
					ComponentManager.getMainActivity(),
					new OnLoginProcessListener()
					{
						@Override
						public void finishLoginProcess(int code,
								MiAccountInfo accountInfo)
						{
							// Only a successful login continues to the payment; any
							// other result fails it, and the next pay logs in again
							switch (code)
							{
							case 0:
								isLogin = true;
								startPay(payInfo, payCallback);
								break;
							default:
								payCallback.callback(false, "", "");
								break;
							}
						}
					});
		}
	}

	public void startPay(PayInfo payInfo, IPayCallback payCallback)
	{
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(payInfo.getTradeId());
		miBuyInfo.setProductCode(payInfo.getProductId());
		miBuyInfo.setCount(payInfo.getCount());
		try
		{
			Log.e("PaySpiMiImpl", "Start_pay===");
			// The result does not come back from this call; it arrives later in finishPayProcess.
			MiCommplatform.getInstance().miUniPay(
					ComponentManager.getMainActivity(), miBuyInfo,
					new OnPayProcessListener()
					{

						@Override
						public void finishPayProcess(int code)
						{
							Log.e("PaySpiMiImpl", "finishPayProcess=== code:"
									+ code);
							switch (code)
							{
							// Code -18006 returns without calling payCallback, so the caller gets
							// no answer for it.
							case -18006:
								break;
							case -18004:
							case -12:
								payCallback.callback(false, "", "");
								break;
							case -18003:
								payCallback.callback(false, "", "");
								break;
							// Only code 0 reports success. Codes -18004, -12, -18003 and any other
							// code all report failure the same way.
							case 0:
								payCallback.callback(true, "", "");
								break;
							default:
								payCallback.callback(false, "", "");
								break;
							}
						}
					});
		} catch (RemoteException e)
		{
			Log.e("PaySpiMiImpl", "RemoteException");
			e.printStackTrace();
			// A RemoteException from miUniPay is reported as a failed payment, so the caller still
			// gets an answer.
			payCallback.callback(false, "", "");
		}
	}

	public void setPlugin(MiPlugin plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public String getName()
	{
		return "mi";
	}
}
