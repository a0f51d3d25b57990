// Stand-in for the payment SDK's PayTask (the SDK is not served by any registry).
// There is no billing: pay() answers that nothing was paid (resultStatus 6001, not the success
// code 9000). Only a test changes the answer, through setResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String UNPAID = "resultStatus={6001};memo={};result={}";

	private static String result = UNPAID;

	public PayTask(Activity activity) {
	}

	/** For tests: the string later pay() calls answer; null restores the unpaid answer. */
	public static void setResult(String result) {
		PayTask.result = result != null ? result : UNPAID;
	}

	/**
	 * payInfo is ignored; the real SDK pays with it.
	 */
	public String pay(String payInfo) {
		return result;
	}
}
