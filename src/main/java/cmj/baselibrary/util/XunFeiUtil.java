/*
 * Reports reading state to a listener on the main thread. Calling setPlaying(true) posts one
 * STATE_STOPPED callback, and release drops pending posts and the listener. The callback reads the
 * listener field when it runs, not when it is posted, so a listener set just after setPlaying
 * still receives it.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 朗读新闻正文。语音合成 SDK 不在本工程中，这里不发声：开始朗读时马上回报状态 -1（已停止），
 * 页面的朗读按钮随之复位，其余调用什么都不做。
 */
public class XunFeiUtil {

    /**
     * 朗读状态：-1 已停止，0 暂停，1 开始，2 继续，3 读完
     */
    public interface OnStateListener {
        void onStateChanged(int voiceState);
    }

    public static final int STATE_STOPPED = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnStateListener onStateListener;

    /**
     * @param text      要朗读的文字
     * @param voiceName 发音人
     */
    public XunFeiUtil(Context context, String text, String voiceName) {
    }

    public void setOnStateListener(OnStateListener onStateListener) {
        this.onStateListener = onStateListener;
    }

    /**
     * 开始或停止朗读
     */
    public void setPlaying(boolean playing) {
        if (playing) {
            // The null check sits inside the runnable because the listener may be set to null
            // between posting and running.
            handler.post(() -> {
                if (onStateListener != null) {
                    onStateListener.onStateChanged(STATE_STOPPED);
                }
            });
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void release() {
        // Removes every pending post on this handler, so no state callback arrives after release.
        handler.removeCallbacksAndMessages(null);
        onStateListener = null;
    }
}
