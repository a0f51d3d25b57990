// Stand-in for GSYVideoPlayer's GSYSampleCallBack: the playback callbacks the screens override,
// all empty here. The stand-in players never play, so none of them is called.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
