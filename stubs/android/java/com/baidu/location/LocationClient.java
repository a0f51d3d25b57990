// Stand-in for the location SDK's client (the SDK is not served by any registry).
// There is no positioning device: a started client reports nothing, unless a test has set a
// location with setLocation; then start() delivers that one fix to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation location;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/** For tests: the fix later start() calls deliver; null (the default) means no fix. */
	public static void setLocation(BDLocation location) {
		LocationClient.location = location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		// The option is only stored; the real client repeats fixes every scanSpan milliseconds,
		// while this one never does.
		this.option = option;
	}

	public void start() {
		if (location != null) {
			handler.post(deliver);
		}
	}

	public void stop() {
		handler.removeCallbacks(deliver);
	}
}
