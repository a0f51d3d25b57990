/*
 * Wraps a content view so it can be swapped for a loading, empty or error view. The constructor
 * moves the content into a new FrameLayout placed where it was. Each status view is built on first
 * request, added to that frame above the content and kept. show then makes exactly the chosen
 * child visible and hides the rest.
 */
package cmj.baselibrary.weight.statuslayoutmanager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 给内容布局加上加载中、空数据、出错三种状态布局。
 * 内容布局在原来的父布局中的位置换成一个 FrameLayout，内容和状态布局都放在里面，同一时刻只显示一个。
 */
public class StatusLayoutManager {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * 提供自定义的状态布局，返回 null 时用默认布局
     */
    public interface StatusLayoutProvider {
        /**
         * Called at most once per status, on its first show; a returned view is moved out of any
         * parent it already has.
         */
        View getStatueLayout(int status);
    }

    private final View contentView;
    private final FrameLayout rootLayout;
    private final int emptyImgRes;
    private final String emptyText;
    private final OnStatusChildClickListener listener;
    private final StatusLayoutProvider provider;
    /**
     * Created lazily and cached, so each status view is built at most once per manager.
     */
    private View loadingView;
    private View emptyView;
    private View errorView;

    public StatusLayoutManager(View contentView, int emptyImgRes, String emptyText,
                               OnStatusChildClickListener listener, StatusLayoutProvider provider) {
        this.contentView = contentView;
        this.emptyImgRes = emptyImgRes;
        this.emptyText = emptyText;
        this.listener = listener;
        this.provider = provider;
        rootLayout = new FrameLayout(contentView.getContext());
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            // The frame takes the content view's index and layout params, so it fills the same
            // slot in the parent. With no parent, the frame is left unattached and the caller must
            // add getRootLayout() itself.
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeView(contentView);
            parent.addView(rootLayout, index, params);
        }
        rootLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 放内容和状态布局的根布局
     */
    public View getRootLayout() {
        return rootLayout;
    }

    public void showLoadingLayout() {
        if (loadingView == null) {
            loadingView = createStatusView(STATUS_LOADING);
        }
        show(loadingView);
    }

    public void showSuccessLayout() {
        show(contentView);
    }

    public void showEmptyLayout() {
        if (emptyView == null) {
            emptyView = createStatusView(STATUS_EMPTY);
        }
        show(emptyView);
    }

    public void showErrorLayout() {
        if (errorView == null) {
            errorView = createStatusView(STATUS_ERROR);
        }
        show(errorView);
    }

    private void show(View view) {
        // Every other child is hidden, including anything else added to the frame.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View child = rootLayout.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }

    private View createStatusView(int status) {
        View view = provider != null ? provider.getStatueLayout(status) : null;
        if (view != null) {
            // This replaces any click listener the provider set on that view. The listener field
            // is read at click time, so with a null listener clicks do nothing.
            view.setOnClickListener(v -> {
                if (listener != null) listener.onCustomerChildClick(v);
            });
        } else if (status == STATUS_LOADING) {
            view = createDefaultView(0, "正在加载...", true);
        } else if (status == STATUS_EMPTY) {
            view = createDefaultView(emptyImgRes, emptyText, false);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onEmptyChildClick(v);
            });
        } else {
            view = createDefaultView(0, "加载失败，点击重试", false);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onErrorChildClick(v);
            });
        }
        // addView throws if the view already has a parent, so a provided view that is attached
        // elsewhere is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private View createDefaultView(int imgRes, String text, boolean progress) {
        LinearLayout layout = new LinearLayout(rootLayout.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // The spinner takes priority over an image, and imgRes 0 means no image, so an empty view
        // with emptyImgRes 0 shows text only; the loading view has no click listener.
        if (progress) {
            layout.addView(new ProgressBar(rootLayout.getContext()));
        } else if (imgRes != 0) {
            ImageView imageView = new ImageView(rootLayout.getContext());
            imageView.setImageResource(imgRes);
            layout.addView(imageView);
        }
        TextView textView = new TextView(rootLayout.getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, (int) (12 * rootLayout.getResources().getDisplayMetrics().density), 0, 0);
        layout.addView(textView);
        return layout;
    }
}
