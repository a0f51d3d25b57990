// Stand-in for GSYVideoPlayer's GSYVideoManager, the manager of the shared media player. No
// player is rebuilt here (StandardGSYVideoPlayer only shows a cover and a title), so there is
// nothing to pause, resume or release and no window full screen to leave.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {

    /** Leaves a window full screen and returns whether there was one; there never is. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void releaseAllVideos() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }
}
