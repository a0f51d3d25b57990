/*
 * A GSYVideoHelper subclass that adds nothing and only passes the context to the superclass.
 */
package cmj.baselibrary.video;

import android.content.Context;

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

/**
 * 视频列表中播放视频，播放的一行滑出屏幕时可以转成小窗播放
 */
public class SmallVideoHelper extends GSYVideoHelper {

    public SmallVideoHelper(Context context) {
        super(context);
    }
}
