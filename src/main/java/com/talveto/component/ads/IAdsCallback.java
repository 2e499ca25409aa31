/*
 * Reports an ad call's outcome as a success flag and two messages.
 */
package com.talveto.component.ads;

public interface IAdsCallback {

	void callback(boolean isSuccess, String msg, String extMsg);
}
