/*
 * Shows a countdown in three two-digit text views inflated from a layout, driven by a
 * CountdownTimer that ticks about once a second. start() replaces any running timer. Each tick
 * splits the remaining milliseconds into hours, minutes and seconds for the three views, and
 * finishing resets them to "00" and notifies the optional end listener. pause(), resume() and
 * cancel() forward to the current timer and do nothing before the first start().
 */
package cmj.app_mine.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.app_mine.weight.timer.CountdownTimer;

public class CountdownView extends LinearLayout {
    private TextView minuteView;
    private TextView secondView;
    private TextView milliView;

    private CountdownTimer timer;
    private OnCountdownEndListener endListener;

    public CountdownView(Context context) {
        super(context);
        initViews(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Every constructor inflates the layout, so the three text views are set before start().
        initViews(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_countdown_view, this);
        minuteView = findViewById(R.id.view_countdown_minute);
        secondView = findViewById(R.id.view_countdown_second);
        milliView = findViewById(R.id.view_countdown_milli);
    }

    public void start(long millisInFuture) {
        // The old timer is cancelled before it is replaced so that its pending ticks stop writing
        // to the same text views.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Ticks arrive every 1000 ms with the time left. onFinish clears the display before
        // calling the listener, so the listener sees "00" in all three views.
        timer = new CountdownTimer(millisInFuture, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                resetText();
                if (endListener != null) endListener.onEnd(CountdownView.this);
            }
        };
        timer.start();
    }


    private void updateText(long millisUntilFinished) {
        // The three views show hours, minutes and seconds, whatever their names say. For example,
        // 3,725,000 ms gives hour 1, then 125,000 ms left gives minute 2, then 5,000 ms gives
        // second 5, displayed as "01", "02", "05".
        int hour = (int) (millisUntilFinished / (60 * 60 * 1000));//获取显示小时
        millisUntilFinished = millisUntilFinished % (60 * 60 * 1000);
        int minute = (int) (millisUntilFinished / (60 * 1000));
        millisUntilFinished = millisUntilFinished % (60 * 1000);
        int second = (int) (millisUntilFinished / 1000);
        long millis = millisUntilFinished % 1000;
        minuteView.setText(formatTwoDigits(hour));
        secondView.setText(formatTwoDigits(minute));
        milliView.setText(formatTwoDigits(second));
    }

    private void resetText() {
        minuteView.setText("00");
        secondView.setText("00");
        milliView.setText("00");
    }

    /**
     * The timer reference is kept after cancel. The timer's cancelled flag then stays set, so
     * later pause() and resume() calls do nothing, and only start() builds a working timer again.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }

    }

    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    public void resume() {
        if (timer != null) {
            timer.resume();
        }
    }

    public void setEndListener(OnCountdownEndListener endListener) {
        this.endListener = endListener;
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }


    /**
     * Pads single digits and cuts values over 99 to their leading digits. For example, 5 gives
     * "05", 42 gives "42" and 123 gives "12".
     */
    public static String formatTwoDigits(int c) {
        return c > 99 ? String.valueOf(c / 10) : c <= 9 ? "0" + c : String.valueOf(c);
    }
}
