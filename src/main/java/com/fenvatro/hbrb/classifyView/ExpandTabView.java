/*
 * Draws a row of equal-width tabs and opens one filter panel at a time in a popup under the row.
 * setValue builds one tab per panel. A tap on a tab goes through toggle, which closes any open
 * popup and, unless the same tab was tapped, shows that tab's panel through show. selectPosition
 * ties the open panel to its tab; onDismiss, which runs whenever the popup closes, restores the
 * tab colour, tells the panel to hide and clears selectPosition.
 */
package com.fenvatro.hbrb.classifyView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 分类筛选栏：一排标签，点击标签在其下方弹出对应的筛选栏目（ViewLeft、ViewMiddle、ViewRight），再次点击或按返回收起
 * 
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	/**
	 * Text colour of the tab whose panel is open; NORMAL_COLOR is restored on dismiss.
	 */
	private static final int SELECTED_COLOR = Color.parseColor("#D40A0A");
	private static final int NORMAL_COLOR = Color.parseColor("#333333");

	private ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private PopupWindow popupWindow;
	/** 弹出中的栏目下标，没有弹出时为-1 */
	private int selectPosition = -1;

	public ExpandTabView(Context context) {
		super(context);
		init();
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
	}

	/**
	 * 设置标签文字和对应的栏目，两个列表的大小和顺序一致
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		removeAllViews();
		mTabs.clear();
		mViewArray.clear();
		// Every tab is 40dp high and gets weight 1 with zero width, so four tabs each take a
		// quarter of the row.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		// Counts by the panel list, so textArray must hold at least as many entries.
		for (int i = 0; i < viewArray.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(textArray.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setTextColor(NORMAL_COLOR);
			// A copy of i that the click listener can capture.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(position);
				}
			});
			addView(tab, new LayoutParams(0, height, 1));
			mTabs.add(tab);
			mViewArray.add(viewArray.get(i));
		}
	}

	/** 设置第position个标签的文字 */
	public void setTitle(String valueText, int position) {
		if (position < mTabs.size()) {
			mTabs.get(position).setText(valueText);
		}
	}

	/** 第position个标签的文字 */
	public String getTitle(int position) {
		if (position < mTabs.size()) {
			return mTabs.get(position).getText().toString();
		}
		return "";
	}

	/**
	 * 收起弹出的栏目
	 * 
	 * @return 有栏目弹出（并已收起）时为true
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

	private void toggle(int position) {
		// Read before onPressBack, because closing the popup runs onDismiss, which sets
		// selectPosition to -1. Tapping tab 1 while it is open only closes it; tapping tab 2 while
		// 1 is open closes 1 and opens 2.
		boolean same = position == selectPosition;
		onPressBack();
		if (!same) {
			show(position);
		}
	}

	private void show(int position) {
		selectPosition = position;
		View view = mViewArray.get(position);
		// After an earlier show the panel still sits in the old popup's frame, and a view can have
		// only one parent.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// clicks on the dimmed area under the panel close it; the panel itself keeps its clicks
		FrameLayout content = new FrameLayout(getContext());
		content.setBackgroundColor(0x80000000);
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onPressBack();
			}
		});
		// Makes the panel take its own taps, so they do not reach the frame's listener and close
		// the popup.
		view.setClickable(true);
		// Half the screen height, e.g. 960 pixels on a 1920-pixel-high screen; the rest of the
		// popup is the dimmed area.
		int panelHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
		content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, panelHeight));
		// A new popup is made on each show, so the dismiss listener is set again below.
		popupWindow = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setOnDismissListener(this);
		mTabs.get(position).setTextColor(SELECTED_COLOR);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).show();
		}
		popupWindow.showAsDropDown(this);
	}

	@Override
	public void onDismiss() {
		// Skips the tab and panel reset when no panel is selected, since selectPosition is -1
		// then.
		if (selectPosition >= 0) {
			View view = mViewArray.get(selectPosition);
			if (view instanceof ViewBaseAction) {
				((ViewBaseAction) view).hide();
			}
			mTabs.get(selectPosition).setTextColor(NORMAL_COLOR);
		}
		selectPosition = -1;
	}
}
