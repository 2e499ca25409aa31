/*
 * Reports a payment's outcome as a success flag and two messages.
 */
package com.talveto.component.pay;

public interface IPayCallback {

	void callback(boolean isSuccess, String msg, String extMsg);
}
