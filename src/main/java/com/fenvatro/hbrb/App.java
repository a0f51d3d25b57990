package com.fenvatro.hbrb;

import android.app.Application;

/**
 * The application: one instance, reached by getInstance() from every screen.
 */
public class App extends Application {
	private static App instance;

	public final AppLog Log = new AppLog();

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** The app's log, written under the tag "hbrb" while BuildConfig.DEBUG is on. */
	public static class AppLog {
		private static final String TAG = "hbrb";

		public void d(Object msg) {
			if (BuildConfig.DEBUG) android.util.Log.d(TAG, String.valueOf(msg));
		}

		public void i(Object msg) {
			if (BuildConfig.DEBUG) android.util.Log.i(TAG, String.valueOf(msg));
		}

		public void w(Object msg) {
			if (BuildConfig.DEBUG) android.util.Log.w(TAG, String.valueOf(msg));
		}

		public void e(Object msg) {
			if (BuildConfig.DEBUG) android.util.Log.e(TAG, String.valueOf(msg));
		}
	}
}
