/*
 * Shows exactly one of four overlapping views chosen by an int state. The content view is the
 * layout's own first child, and the error, empty and loading views are built in init.
 * onFinishInflate attaches the built views after the inflated child, then setView applies
 * viewState by making each view VISIBLE or GONE. setViewState changes that shared field and
 * reapplies it. getView hands out a state's view, for example so a caller can find the retry label
 * inside the error view.
 */
package com.fenvatro.hbrb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatro.hbrb.R;

/**
 * 多状态布局：内容、出错、无数据、加载中，同一时间只显示其中一个。
 * 内容是布局里写在其中的子控件，其余三个状态的视图在代码里生成；出错视图里有id为retry的重试按钮。
 *
 */
public class MultiStateView extends FrameLayout {
	public static final int VIEW_STATE_CONTENT = 0;
	public static final int VIEW_STATE_ERROR = 1;
	public static final int VIEW_STATE_EMPTY = 2;
	public static final int VIEW_STATE_LOADING = 3;

	private View contentView;
	private View errorView;
	private View emptyView;
	private View loadingView;
	/**
	 * Starts at content, so right after inflation only the inflated child is visible.
	 */
	private int viewState = VIEW_STATE_CONTENT;

	public MultiStateView(Context context) {
		super(context);
		init();
	}

	public MultiStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Context context = getContext();
		LinearLayout error = new LinearLayout(context);
		error.setOrientation(LinearLayout.VERTICAL);
		error.setGravity(Gravity.CENTER);
		TextView errorText = text("加载失败");
		error.addView(errorText);
		TextView retry = text("点击重试");
		retry.setId(R.id.retry);
		retry.setTextColor(Color.parseColor("#D40A0A"));
		// This is 12dp in pixels for the current screen, e.g. 24 px at density 2.0. The padding
		// enlarges the retry label's tappable area.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		retry.setPadding(pad, pad, pad, pad);
		error.addView(retry);
		errorView = error;

		emptyView = text("暂无数据");

		FrameLayout loading = new FrameLayout(context);
		loading.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		loadingView = loading;
	}

	private TextView text(String text) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#999999"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		return textView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the first inflated child becomes the content. With no child, contentView stays null
		// and setVisible skips it.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
		// This runs once inflation has finished, so the three state views are attached when the
		// view comes from a layout file. Each one fills the whole frame.
		addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setView();
	}

	/**
	 * @param state VIEW_STATE_CONTENT、VIEW_STATE_ERROR、VIEW_STATE_EMPTY或VIEW_STATE_LOADING
	 * @return 该状态的视图
	 */
	public View getView(int state) {
		switch (state) {
		case VIEW_STATE_ERROR:
			return errorView;
		case VIEW_STATE_EMPTY:
			return emptyView;
		case VIEW_STATE_LOADING:
			return loadingView;
		default:
			return contentView;
		}
	}

	public void setViewState(int state) {
		// Repeating the current state does nothing. A value outside 0–3 hides all four views,
		// while getView still returns the content view for it.
		if (state != viewState) {
			viewState = state;
			setView();
		}
	}

	private void setView() {
		setVisible(contentView, viewState == VIEW_STATE_CONTENT);
		setVisible(errorView, viewState == VIEW_STATE_ERROR);
		setVisible(emptyView, viewState == VIEW_STATE_EMPTY);
		setVisible(loadingView, viewState == VIEW_STATE_LOADING);
	}

	private void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
