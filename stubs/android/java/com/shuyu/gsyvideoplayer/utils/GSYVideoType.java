// Stand-in for GSYVideoPlayer's GSYVideoType: the display type shared by all players (how the
// picture fills the view). No picture is drawn by the stand-in players, so setting it does nothing.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;

    public static void setShowType(int type) {
    }
}
