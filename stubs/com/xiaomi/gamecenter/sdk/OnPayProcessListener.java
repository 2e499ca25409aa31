/*
 * Stand-in for the Xiaomi game SDK's payment listener.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

	void finishPayProcess(int code);
}
