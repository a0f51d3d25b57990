/*
 * Dialog that lets the user pick one of four reading sizes by tapping a label or dragging a seek
 * bar, and applies the choice to a WebView. Each option index 0–3 maps to a stored size of
 * 14/16/18/20, a seek bar stop of 0/20/40/60 and a WebView text zoom of 100/114/129/143 percent.
 * onCreate reads the stored size to preselect an option. Both input paths then go through
 * setFontSize, which saves the size in BaseApplication, zooms the WebView and restyles the labels
 * through updateOptionStyles.
 */
package cmj.app_news.ui.font;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseApplication;

@SuppressLint({"ResourceAsColor", "ValidFragment"})
public class FontSizeDialog extends Dialog implements View.OnClickListener {
    TextView smallSizeView, mediumSizeView, largeSizeView, hugeSizeView;
    AppCompatSeekBar seekBar;//字体大小滚动条
    // Holds the current stored size (14, 16, 18 or 20); setFontSize compares against it so an
    // unchanged size is not saved again.
    int fontSize;//字体大小的状态

    Activity activity;
    WebView webView;

    // Callers need this constructor: with the theme-only one, activity and webView stay null, yet
    // onCreate styles labels through activity and setFontSize writes to webView.
    public FontSizeDialog(Activity activity, WebView webView) {
        this(activity, R.style.base_shareDialog);
        this.activity = activity;
        this.webView = webView;
    }

    public FontSizeDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_layout_font_dialog);
        fontSize = BaseApplication.getInstance().getFontSize();
        Window window = getWindow();
        // Pins the dialog to the top of the screen at full width and full opacity.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.TOP;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        smallSizeView = findViewById(R.id.textView1);
        smallSizeView.setOnClickListener(this);
        mediumSizeView = findViewById(R.id.textView2);
        mediumSizeView.setOnClickListener(this);
        largeSizeView = findViewById(R.id.textView3);
        largeSizeView.setOnClickListener(this);
        hugeSizeView = findViewById(R.id.textView4);
        hugeSizeView.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);

        // Preselects from the stored size; a value other than 14, 16, 18 or 20 matches no case,
        // leaving the seek bar and labels at their layout defaults.
        switch (fontSize) {
            case 14:
                seekBar.setProgress(0);
                updateOptionStyles(0);
                break;
            case 16:
                seekBar.setProgress(20);
                updateOptionStyles(1);
                break;
            case 18:
                seekBar.setProgress(40);
                updateOptionStyles(2);
                break;
            case 20:
                seekBar.setProgress(60);
                updateOptionStyles(3);
                break;
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released position to a stop: 0–9 goes to 0, 10–29 to 20, 30–49 to 40
                // and 50–60 to 60. Releasing at 25 sets the bar to 20 and option 1, which is size
                // 16 with zoom 114.
                int progress = seekBar.getProgress();
                if (progress >= 0 && progress < 10) {
                    seekBar.setProgress(0);
                    setFontSize(0);//设置字体大小为小
                } else if (progress >= 10 && progress < 30) {
                    seekBar.setProgress(20);
                    setFontSize(1);//设置字体大小为中
                } else if (progress >= 30 && progress < 50) {
                    seekBar.setProgress(40);
                    setFontSize(2);//设置字体大小为大
                } else if (progress >= 50 && progress <= 60) {
                    seekBar.setProgress(60);
                    setFontSize(3);//设置字体大小为超大
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Label taps pick the same option and stop as the seek bar; index starts at 0, the stop
        // for textView1.
        int index = 0;
        if (v.getId() == R.id.textView1) {
            setFontSize(0);
        } else if (v.getId() == R.id.textView2) {
            setFontSize(1);
            index = 20;
        } else if (v.getId() == R.id.textView3) {
            setFontSize(2);
            index = 40;
        } else if (v.getId() == R.id.textView4) {
            setFontSize(3);
            index = 60;
        }
        seekBar.setProgress(index);
    }


    /**
     * 设置字体大小
     *
     * @param size 字体大小的状态，0-3分别代表小号，中号，大号，特大号
     */
    private void setFontSize(int size) {
        // Labels are restyled even when the size is unchanged, so they stay in step with the seek
        // bar.
        updateOptionStyles(size);
        // Each case saves the size, records it in fontSize and sets the zoom to that size's ratio
        // to 14 as a rounded percentage, for example 18 / 14 ≈ 1.286, which gives 129.
        switch (size) {
            case 0:// 小
                if (fontSize != 14) {
                    BaseApplication.getInstance().setFontSize(14);
                    fontSize = 14;
                    webView.getSettings().setTextZoom(100);
                }
                break;
            case 1: // 中
                if (fontSize != 16) {
                    BaseApplication.getInstance().setFontSize(16);
                    fontSize = 16;
                    webView.getSettings().setTextZoom(114);
                }
                break;
            case 2: // 大
                if (fontSize != 18) {
                    BaseApplication.getInstance().setFontSize(18);
                    fontSize = 18;
                    webView.getSettings().setTextZoom(129);
                }
                break;
            case 3: // 超大
                if (fontSize != 20) {
                    BaseApplication.getInstance().setFontSize(20);
                    fontSize = 20;
                    webView.getSettings().setTextZoom(143);
                }
                break;
        }
    }

    // Resets all four labels to 12sp gray, then enlarges the selected one to 16sp red; a value
    // outside 0–3 leaves them all gray.
    void updateOptionStyles(int selected) {
        smallSizeView.setTextSize(12);
        mediumSizeView.setTextSize(12);
        largeSizeView.setTextSize(12);
        hugeSizeView.setTextSize(12);

        smallSizeView.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        mediumSizeView.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        largeSizeView.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        hugeSizeView.setTextColor(activity.getResources().getColor(R.color.base_title_gray));

        if (selected == 0) {
            smallSizeView.setTextColor(activity.getResources().getColor(R.color.base_red));
            smallSizeView.setTextSize(16);
        }
        else if (selected == 1) {
            mediumSizeView.setTextSize(16);
            mediumSizeView.setTextColor(activity.getResources().getColor(R.color.base_red));
        }
        else if (selected == 2) {
            largeSizeView.setTextSize(16);
            largeSizeView.setTextColor(activity.getResources().getColor(R.color.base_red));
        }
        else if (selected == 3) {
            hugeSizeView.setTextSize(16);
            hugeSizeView.setTextColor(activity.getResources().getColor(R.color.base_red));
        }
    }

}
