/*
 * A GSY standard player that hides its title, back and fullscreen controls right after the
 * superclass builds them, which leaves only the video surface.
 */
package cmj.baselibrary.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 没有控制栏的视频播放器（如小视频、直播秀）：不显示标题、返回键和全屏键，只有画面
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context) {
        // Passes null attrs on so that both constructors hide the same controls.
        this(context, null);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        getTitleTextView().setVisibility(View.GONE);
        getBackButton().setVisibility(View.GONE);
        getFullscreenButton().setVisibility(View.GONE);
    }
}
