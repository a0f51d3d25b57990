// Stand-in for the map SDK's start-up call (the SDK is not served by any registry).
// There is no map engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
