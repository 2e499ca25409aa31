package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Handed in by the native side with each async call; receives the call's reply.
 */
public interface NativeAsyncCallback {

	void onInvoke(JSONObject result);
}
