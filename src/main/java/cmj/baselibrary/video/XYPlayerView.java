/*
 * A standard GSY player with one extra method that shows or hides the back button; everything else
 * is inherited unchanged.
 */
package cmj.baselibrary.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 详情页的视频播放器：标准播放器，可以隐藏返回键
 */
public class XYPlayerView extends StandardGSYVideoPlayer {

    public XYPlayerView(Context context) {
        super(context);
    }

    public XYPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否显示左上角的返回键
     */
    public void setBackVisiable(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes up no room.
        getBackButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
