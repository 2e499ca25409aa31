/*
 * Connects native-side calls to ad providers by registering named asynchronous handlers with the
 * native invoker. getInstance builds the single instance and registers "getCode" and
 * "checkRewards". init stores the main provider and registers "showAds" and "showPush", and
 * initVideo stores the video provider and registers "showVideoAds". Each handler forwards the call
 * to the stored provider, then packs the provider's answer into a JSON object for the native
 * callback. The "checkRewards" handler reads the provider that init stores, so init has to run
 * before the native side sends that call.
 */
package com.talveto.component.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talveto.component.ComponentManager;
import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;

import org.json.JSONObject;

public class AdsAgent {

	/**
	 * Created on the first call to getInstance and kept for the rest of the process.
	 */
	private static AdsAgent INSTANCE = null;
	
	/**
	 * Used by the "showAds", "showPush" and "checkRewards" handlers; it stays null until init
	 * runs.
	 */
	private IAdsSpi adsSpi;
	/**
	 * Used only by the "showVideoAds" handler; it stays null until initVideo runs.
	 */
	private IAdsSpi adsVideoSpi;

	/**
	 * The handlers in initOther are registered only once, because initOther runs only when the
	 * instance is first created; synchronized keeps two threads from both creating it.
	 */
	public static synchronized AdsAgent getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new AdsAgent();
			INSTANCE.initOther();
		}
		return INSTANCE;
	}

	public void initVideo(final IAdsSpi spi) {
		this.adsVideoSpi = spi;
		
		NativeInvoker.getInstance().addAsyncListener("showVideoAds", new NativeAsyncListener() {
			@Override
			public void onInvoke(JSONObject data, final NativeAsyncCallback callback) {
				
				// The field is read when the call arrives, not when the handler is registered, so
				// a later initVideo changes which provider serves the call.
				adsVideoSpi.showAds(new IAdsCallback() {
					@Override
					public void callback(boolean isSuccess, String msg, String extMsg) {
						JSONObject json = new JSONObject();
						try {
							// isSuccess is sent as the string "true" or "false", not as a JSON
							// boolean.
							json.put("isSuccess", Boolean.toString(isSuccess));
							json.put("msg", msg);
							json.put("extMsg", extMsg);
						} catch (Exception e) {
							e.printStackTrace();
							// If the JSON cannot be built, the native callback is never invoked
							// for this call.
							return;
						}
						callback.onInvoke(json);
					}
				});
			}
		});
	}
	
	public void init(final IAdsSpi spi) {
		this.adsSpi = spi;
		
		NativeInvoker.getInstance().addAsyncListener("showAds", new NativeAsyncListener() {
			@Override
			public void onInvoke(JSONObject data, final NativeAsyncCallback callback) {
				
				adsSpi.showAds(new IAdsCallback() {					
					@Override
					public void callback(boolean isSuccess, String msg, String extMsg) {
						JSONObject json = new JSONObject();
						try {
							json.put("isSuccess", Boolean.toString(isSuccess));
							json.put("msg", msg);
							json.put("extMsg", extMsg);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						callback.onInvoke(json);
					}
				});
			}
		});
		
		NativeInvoker.getInstance().addAsyncListener("showPush", new NativeAsyncListener() {
			@Override
			public void onInvoke(JSONObject data, final NativeAsyncCallback callback) {
				adsSpi.showPush(new IAdsCallback() {
					@Override
					public void callback(boolean isSuccess, String msg, String extMsg) {
						JSONObject json = new JSONObject();
						try {
							json.put("isSuccess", Boolean.toString(isSuccess));
							json.put("msg", msg);
							json.put("extMsg", extMsg);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						callback.onInvoke(json);
					}
				});
			}
		});
	}
	
	/**
	 * getInstance calls this while creating the instance.
	 */
	public void initOther() {
		NativeInvoker.getInstance().addAsyncListener("getCode", new NativeAsyncListener() {
			@Override
			public void onInvoke(JSONObject data, final NativeAsyncCallback callback) {
				JSONObject json = new JSONObject();
				try {
					// getVersionCode returns 0 when the package lookup fails, so the native side
					// may receive 0.
					int versionCode = getVersionCode();
					Log.w("adlog~~~~~initOther", "VersionCode: "+versionCode);
					json.put("versionCode", versionCode);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				callback.onInvoke(json);
				
			}
		});
		
		NativeInvoker.getInstance().addAsyncListener("checkRewards", new NativeAsyncListener() {
			@Override
			public void onInvoke(JSONObject data, final NativeAsyncCallback callback) {
				// This reads adsSpi, which only init sets.
				adsSpi.checkRewards(new IAdsCallback() {
					@Override
					public void callback(boolean isSuccess, String msg, String extMsg) {
						JSONObject json = new JSONObject();
						try {
							json.put("isSuccess", Boolean.toString(isSuccess));
							json.put("msg", msg);
							json.put("extMsg", extMsg);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						callback.onInvoke(json);
					}
				});
			}
		});
	}
	
	/**
	 * Reads the version code of the main activity's own package and returns 0 if the package name
	 * is not found.
	 */
	public int getVersionCode() {
		int versionCode = 0;
		final Context context = ComponentManager.getMainActivity();
		try {
			versionCode = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
