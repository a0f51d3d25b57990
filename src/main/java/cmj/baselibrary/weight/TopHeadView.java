/*
 * Inflates a shared title bar layout into this frame, looks up its back, title and right-side
 * views, and takes the title from android:text in XML. updateRight recomputes the right side
 * whenever the right text or the right listener changes: the text shows when it is non-empty, and
 * otherwise the image shows only once a listener exists. The default back action walks the Context
 * chain to find the hosting Activity.
 */
package cmj.baselibrary.weight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * 页面顶部的标题栏：左边返回键（默认关闭页面），中间标题（布局中的 android:text），
 * 右边一个按钮：设置了右侧文字时显示文字，否则显示分享图标；设置了点击监听后才显示。
 */
public class TopHeadView extends FrameLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final TextView rightTextView;
    private final ImageView rightImageView;
    private View.OnClickListener rightListener;

    public TopHeadView(Context context) {
        this(context, null);
    }

    public TopHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_layout_top_head, this, true);
        // A background given in XML wins; only a view without one gets white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        backView = findViewById(R.id.mTopBack);
        titleView = findViewById(R.id.mTopTitle);
        rightTextView = findViewById(R.id.mTopRightText);
        rightImageView = findViewById(R.id.mTopRightImage);
        // Only android:text is read, at index 0 of this one-entry array; a missing attribute gives
        // null, which leaves the title empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(array.getText(0));
        array.recycle();
        backView.setOnClickListener(v -> {
            // The context may be a wrapper, so it is unwrapped instead of cast directly; if no
            // Activity is found the click does nothing.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 右侧显示文字（代替分享图标）
     */
    public void setRightTitle(String rightTitle) {
        rightTextView.setText(rightTitle);
        updateRight();
    }

    /**
     * 右侧按钮的点击
     */
    public void setTopShareListener(View.OnClickListener listener) {
        rightListener = listener;
        // Both views get the same listener, and updateRight decides which of them is visible.
        rightTextView.setOnClickListener(listener);
        rightImageView.setOnClickListener(listener);
        updateRight();
    }

    /**
     * 返回键的点击，代替默认的关闭页面
     */
    public void setLeftImageClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    private void updateRight() {
        // Text decides first: once non-empty right text is set, the image stays hidden even with a
        // listener, and setting empty text brings the image back if a listener exists.
        boolean hasText = rightTextView.getText().length() > 0;
        rightTextView.setVisibility(hasText ? VISIBLE : GONE);
        rightImageView.setVisibility(!hasText && rightListener != null ? VISIBLE : GONE);
    }

    private static Activity findActivity(Context context) {
        // Returns null once it reaches a context that is not a ContextWrapper without having found
        // an Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
