// Stand-in for Umeng's UMUtils (com.umeng.umsdk:common, analytics and push): the served jar's old
// bytecode does not load under Robolectric. No push service registers here, so there is no token.
package com.umeng.commonsdk.utils;

import android.content.Context;

public class UMUtils {

    /** The push service's device token: empty, since no push service registers here. */
    public static String getDeviceToken(Context context) {
        return "";
    }
}
