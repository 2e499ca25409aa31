package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Handles one named native async call.
 */
public interface NativeAsyncListener {

	void onInvoke(JSONObject data, NativeAsyncCallback callback);
}
