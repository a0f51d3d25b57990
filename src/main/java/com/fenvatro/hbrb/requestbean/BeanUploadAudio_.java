/*
 * Subclass of BeanUploadAudio that keeps an Android Context; getInstance_ returns a new instance
 * per call.
 */
package com.fenvatro.hbrb.requestbean;

import android.content.Context;

public final class BeanUploadAudio_ extends BeanUploadAudio {
	private Context context_;

	private BeanUploadAudio_(Context context) {
		context_ = context;
		init_();
	}

	public static BeanUploadAudio_ getInstance_(Context context) {
		return new BeanUploadAudio_(context);
	}

	/**
	 * Empty, so construction and rebind only store the Context.
	 */
	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
