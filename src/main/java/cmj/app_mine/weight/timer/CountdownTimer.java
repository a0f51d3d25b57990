package cmj.app_mine.weight.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <pre class="prettyprint">
 * new CountdownTimer(30000, 1000) {
 * <p>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountdownTimer {

    private static final int MSG_TICK = 1;

    /**
     * 原始开始毫秒数
     */
    private final long startMillis;

    /**
     * 回调间隔毫秒数
     */
    private final long countdownInterval;

    /**
     * 是否已经取消
     */
    private boolean cancelled = false;

    /**
     * 是否已经暂停
     */
    private boolean paused = false;

    /**
     * 暂停前倒计时剩余的毫秒数
     */
    private long pausedRemaining;

    /**
     * 截止时间，是开机到当前的时长与剩余毫秒数之和
     */
    private long endTime;

    /**
     * @param millisInFuture    The number of milliseconds in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        //计时间隔大于1S时，终止时间延后15毫秒
        startMillis = countDownInterval > 1000 ? millisInFuture + 15 : millisInFuture;
        // When the interval is above 1000 ms, 15 ms is added, so 30000 with a 2000 interval counts
        // from 30015.
        this.countdownInterval = countDownInterval;
    }

    /*
      * 以给定的剩余毫秒数开始计时
    */
    private synchronized CountdownTimer startWithMillis(long millis) {
        // A zero or negative remainder finishes at once, on the calling thread, with no tick.
        paused = false;
        if (millis <= 0) {
            onFinish();
            return this;
        }
        /*
         截止时间， 开机时启动到现在的时间，加上剩余毫秒数
         */
        endTime = SystemClock.elapsedRealtime() + millis;
        // endTime is set before the first message, so the handler always measures against the
        // current deadline.
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * Start the countdown.
     */
    public synchronized final void start() {
        startWithMillis(startMillis);
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    // Pause the count.
    public synchronized final void pause() {
        // Once cancelled, the timer cannot be paused or resumed; only a new instance can run
        // again.
        if (cancelled) {
            return;
        }

        paused = true;
        // The remainder is taken from elapsedRealtime, which keeps counting in deep sleep, so a
        // later resume restarts from exactly what was left.
        pausedRemaining = endTime - SystemClock.elapsedRealtime();
        handler.removeMessages(MSG_TICK);
    }

    // Resume the count.
    public synchronized final void resume() {
        // Resume without a prior pause is ignored, so it cannot start a second message chain.
        if (cancelled || !paused) {
            return;
        }

        paused = false;
        startWithMillis(pausedRemaining);
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * This Handler is bound to the thread that built the timer, which needs a Looper; onTick and
     * onFinish run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                // A message that was already queued before pause or cancel is dropped here.
                if (cancelled || paused) {//If paused, drop the message.
                    return;
                }

                //剩余毫秒数
                final long millisLeft = endTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    // The tick start time is taken before onTick, so the time onTick takes is
                    // removed from the next delay.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    //onTick执行的时间，delay就要减去对应的时间
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    //当自定义onTick方法比较耗时时，下一个delay要少掉一些时间
                    while (delay < 0) delay += countdownInterval;
                    // Example: with a 1000 ms interval and an onTick that takes 2300 ms, the delay
                    // is -1300, which becomes 700.
                    delay = Math.min(delay, endTime - SystemClock.elapsedRealtime());
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
