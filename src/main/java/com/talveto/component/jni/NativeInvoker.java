package com.talveto.component.jni;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Dispatches the native side's async calls to the listeners registered under their names.
 */
public class NativeInvoker {

	private static NativeInvoker INSTANCE = null;

	private final Map<String, NativeAsyncListener> listeners = new HashMap<String, NativeAsyncListener>();

	public static synchronized NativeInvoker getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NativeInvoker();
		}
		return INSTANCE;
	}

	/**
	 * A later listener under the same name replaces the earlier one.
	 */
	public synchronized void addAsyncListener(String name, NativeAsyncListener listener) {
		listeners.put(name, listener);
	}

	/**
	 * The native side's entry. A name with no listener is logged and dropped.
	 */
	public void invokeAsync(String name, JSONObject data, NativeAsyncCallback callback) {
		NativeAsyncListener listener;
		synchronized (this) {
			listener = listeners.get(name);
		}
		if (listener == null) {
			Log.w("NativeInvoker", "no listener for " + name);
			return;
		}
		listener.onInvoke(data, callback);
	}
}
