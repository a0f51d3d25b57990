/*
 * Stacks a ViewPager with a bottom strip that holds a title and a dot indicator, all built in
 * code. The setters only store images, titles, style, gravity and indicator; start applies them by
 * installing a new adapter, rebuilding the indicator, placing the strip and beginning auto-play. A
 * single main-thread Handler drives playTask, which turns one page every DELAY_TIME and reposts
 * itself; touches, stopAutoPlay and detaching remove it. The page-change listener keeps the title
 * and the indicator in step with the pager.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片自动翻页（手指按住时暂停），下方是标题和页码指示，点击图片时回调 OnBannerListener。
 * 设置图片（setImages 或 setData）和样式后调用 start 显示。
 */
public class Banner extends FrameLayout {

    /**
     * 样式：标题和页码指示
     */
    public static final int STYLE_INDICATOR_TITLE = 0;
    /**
     * 样式：只有页码指示
     */
    public static final int STYLE_INDICATOR = 1;

    /**
     * 页码指示的位置
     */
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 4;

    /**
     * Milliseconds between automatic page turns, and also the pause after a finger lifts.
     */
    private static final long DELAY_TIME = 3000;

    public interface OnBannerListener {
        void onBannerClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout bottomLayout;
    private final TextView titleView;
    private final FrameLayout indicatorContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> images = new ArrayList<>();
    /**
     * Titles are matched to images by index; on a page with no title at its index, the title view
     * keeps the last text it showed.
     */
    private final List<String> titles = new ArrayList<>();
    private BannerPageIndicator indicator = new BannerPageIndicator();
    private OnBannerListener onBannerListener;
    private int bannerStyle = STYLE_INDICATOR_TITLE;
    private int indicatorGravity = GRAVITY_CENTER;
    /**
     * True between startAutoPlay and stopAutoPlay; touches reschedule playTask only while it is
     * set.
     */
    private boolean autoPlay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the task ends without reposting, so auto-play stops on its
            // own.
            if (images.size() > 1) {
                // Wraps to the first page after the last. Example: with 3 images on page 2,
                // (2+1)%3 = 0, so the pager scrolls back to page 0 with animation.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 10dp converted to pixels using the display density; at density 3 this is 30 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setPadding(padding, padding, padding, padding);
        // The gradient fades from the given color at the bottom to transparent at the top, behind
        // the title and the dots.
        bottomLayout.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#99000000"), Color.TRANSPARENT}));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the title take all the room the indicator leaves.
        bottomLayout.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        indicatorContainer = new FrameLayout(context);
        bottomLayout.addView(indicatorContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for both swipes and playTask turns, so the title and the dots follow
                // either.
                showPage(position);
            }
        });
    }

    /**
     * 图片地址
     */
    public Banner setImages(List<String> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        // Titles are cleared, so after setImages no title shows, even under STYLE_INDICATOR_TITLE.
        titles.clear();
        return this;
    }

    /**
     * 新闻（取缩略图的第一张）或图片地址，以及对应的标题
     */
    public Banner setData(List<?> data, List<String> titleList) {
        images.clear();
        // Each item becomes one image URL: a GetNewsListResult contributes breviaryimges, and any
        // other item contributes its String.valueOf.
        for (Object item : data) {
            String url = item instanceof GetNewsListResult ? ((GetNewsListResult) item).breviaryimges : String.valueOf(item);
            // Comma-separated values keep only their first entry; for example "a.jpg,b.jpg"
            // becomes "a.jpg". A null URL is still added, so positions stay aligned with titles.
            if (url != null && url.contains(",")) {
                url = url.split(",")[0];
            }
            images.add(url);
        }
        titles.clear();
        // A null title list leaves no titles, and start then hides the title view.
        if (titleList != null) {
            titles.addAll(titleList);
        }
        return this;
    }

    /**
     * STYLE_INDICATOR_TITLE 或 STYLE_INDICATOR
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /**
     * GRAVITY_CENTER、GRAVITY_LEFT 或 GRAVITY_RIGHT
     */
    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setIndicator(BannerPageIndicator indicator) {
        // The new indicator supplies its view at the next start; until its createView has run, the
        // page listener's setSelected calls on it do nothing.
        this.indicator = indicator;
        return this;
    }

    /**
     * 同 setIndicator
     */
    public Banner setPageIndicator(BannerPageIndicator indicator) {
        return setIndicator(indicator);
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        onBannerListener = listener;
        return this;
    }

    /**
     * 按设置的图片和样式显示，从第一页开始自动翻页
     */
    public Banner start() {
        // A new adapter on each call makes the pager rebuild its pages from the current images
        // list.
        viewPager.setAdapter(new ImagePagerAdapter());
        indicatorContainer.removeAllViews();
        // A single image gets no dots, which matches playTask never turning with fewer than two.
        if (images.size() > 1) {
            indicatorContainer.addView(indicator.createView(getContext(), images.size()));
        }
        // The title shows only in STYLE_INDICATOR_TITLE and only when titles exist; otherwise it
        // is GONE and the indicator sits in the strip alone.
        boolean showTitle = bannerStyle == STYLE_INDICATOR_TITLE && !titles.isEmpty();
        titleView.setVisibility(showTitle ? VISIBLE : GONE);
        // Unknown gravity values fall back to centered; the gravity moves the indicator only when
        // the title is hidden, because a visible title fills the remaining width.
        int horizontal = indicatorGravity == GRAVITY_LEFT ? Gravity.START
                : indicatorGravity == GRAVITY_RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL | horizontal);
        // showPage is called directly, so the first title and dot are set without waiting for a
        // page change.
        showPage(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first keeps at most one pending task, so repeated calls do not speed up the
        // turns.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down cancels the pending turn so the page does not move under the
                // finger; up or cancel schedules a full delay counted from the lift.
                handler.removeCallbacks(playTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(playTask);
                handler.postDelayed(playTask, DELAY_TIME);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending turns are dropped when the view detaches; autoPlay keeps its value, so touches
        // after reattaching schedule turns again.
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private void showPage(int position) {
        indicator.setSelected(position);
        // Guards against a title list shorter than the image list, including an empty one.
        if (position < titles.size()) {
            titleView.setText(titles.get(position));
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new ImageView that crops its image to fill the page.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(container.getContext(), images.get(position), imageView, ImageLoader.ImageSource.JIAODIANTU);
            // The click reports the captured position and reads onBannerListener only when tapped,
            // so a listener set after start still receives clicks.
            imageView.setOnClickListener(v -> {
                if (onBannerListener != null) {
                    onBannerListener.onBannerClick(position);
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes exactly the view that instantiateItem returned, which isViewFromObject uses
            // as the page key.
            container.removeView((View) object);
        }
    }
}
