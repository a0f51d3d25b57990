// Stand-in for Umeng's DeviceConfig (com.umeng.umsdk:common, analytics): the served jar's old
// bytecode does not load under Robolectric. Gives the device id the 6.x API client sends.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {

    /** The device's Android id, or null when it has none. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
