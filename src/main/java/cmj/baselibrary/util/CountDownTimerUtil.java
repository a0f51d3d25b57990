/*
 * Counts down on the main thread by reposting one Runnable, and computes the time left from
 * SystemClock.elapsedRealtime so wall-clock changes do not shift it. start fixes the end time and
 * posts the first tick, restart changes the length and calls start, and cancel sets a flag and
 * removes pending ticks. A subclass supplies onTick and onFinish.
 */
package cmj.baselibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：每隔 countDownInterval 毫秒在主线程调用 onTick（参数为剩余毫秒），到时调用 onFinish。
 * 和系统的 CountDownTimer 不同，可以用 restart 换一个时长重新开始。
 */
public abstract class CountDownTimerUtil {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long countDownInterval;
    private long millisInFuture;
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            // onFinish is not reposted, so it runs once per start.
            if (millisLeft <= 0) {
                onFinish();
            } else {
                onTick(millisLeft);
                // The next delay is never longer than the time left: with 3500 ms and an interval
                // of 1000, ticks come at about 3500, 2500, 1500 and 500 ms left, then after 500 ms
                // onFinish runs.
                handler.postDelayed(this, Math.min(millisLeft, countDownInterval));
            }
        }
    };

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        // Removing the pending tick first keeps a second start from running two tick chains at
        // once.
        handler.removeCallbacks(tick);
        cancelled = false;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
    }

    /**
     * 换成新的时长，从头开始
     */
    public synchronized void restart(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        start();
    }

    public synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
