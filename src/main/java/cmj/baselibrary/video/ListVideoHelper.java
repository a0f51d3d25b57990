/*
 * A GSYVideoHelper subclass that adds nothing and only passes the context to the superclass.
 */
package cmj.baselibrary.video;

import android.content.Context;

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

/**
 * 列表中播放视频（如直播详情中的视频）：同一时刻只有一行在播放
 */
public class ListVideoHelper extends GSYVideoHelper {

    public ListVideoHelper(Context context) {
        super(context);
    }
}
