// Stand-in for GSYVideoPlayer's OrientationUtils, which turns the screen with the device or on a
// full-screen click. The stand-in player never goes full screen, so the screen is never turned
// and these calls do nothing.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    /** Allows or stops turning with the device. */
    public void setEnable(boolean enable) {
    }

    /** Turns to landscape for full screen. */
    public void resolveByClick() {
    }

    /** Turns back to portrait. */
    public void backToProtVideo() {
    }

    public void releaseListener() {
    }
}
