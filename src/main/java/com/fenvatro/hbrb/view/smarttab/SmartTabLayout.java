/*
 * Builds one tab per ViewPager page inside a horizontal TabStrip. Every tab gets an equal share of
 * the width, and tapping a tab switches the pager. A PageListener registered on the pager feeds
 * each page position and fraction to the strip and to scrollToTab. The strip recolours the tab
 * under the centre and draws a bar that slides between tabs. scrollToTab keeps the current tab
 * centred in the visible area.
 */
package com.fenvatro.hbrb.view.smarttab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的标签栏：每页一个标签平均分布，选中标签下有指示条随翻页滑动
 *
 */
public class SmartTabLayout extends HorizontalScrollView {
	private static final int SELECTED_COLOR = Color.parseColor("#D40A0A");
	private static final int NORMAL_COLOR = Color.parseColor("#666666");

	private final TabStrip tabStrip;
	private ViewPager viewPager;

	public SmartTabLayout(Context context) {
		this(context, null);
	}

	public SmartTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// fillViewport stretches the strip to this view's width when the tabs are narrower, so the
		// weighted tabs spread over the whole bar.
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 关联ViewPager，按适配器的页标题生成标签 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Old tabs are cleared before the null check, so passing null or a pager without an
		// adapter leaves an empty bar.
		tabStrip.removeAllViews();
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		viewPager.addOnPageChangeListener(new PageListener());
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(padding, 0, padding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the outer viewPager field at click time, i.e. the pager set most
					// recently.
					SmartTabLayout.this.viewPager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 makes the strip split its width equally among the tabs.
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// Highlights the pager's current page at once, before any scroll event arrives.
		tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0);
	}

	private void scrollToTab(int position, float offset) {
		View tab = tabStrip.getChildAt(position);
		if (tab == null) {
			return;
		}
		// Puts the tab's middle at the view's middle, shifted toward the next tab by the offset.
		// E.g. left 300, width 100, offset 0.5 and view width 400 give 300 + 50 − 150 = 200.
		// HorizontalScrollView clamps values outside the scroll range.
		int x = tab.getLeft() + (int) (tab.getWidth() * offset) - (getWidth() - tab.getWidth()) / 2;
		scrollTo(x, 0);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			tabStrip.onPageScrolled(position, positionOffset);
			scrollToTab(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			// A settled selection always has offset 0, so the highlight snaps to the chosen page
			// even after a tab tap.
			tabStrip.onPageScrolled(position, 0);
			scrollToTab(position, 0);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/** 放标签的横向布局，画选中指示条 */
	private static class TabStrip extends LinearLayout {
		/**
		 * Uses the selected tab colour, so the bar matches the highlighted text.
		 */
		private final Paint indicatorPaint = new Paint();
		private final int indicatorHeight;
		private int selectedPosition;
		private float selectionOffset;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default when it has no background, and the indicator is
			// drawn there.
			setWillNotDraw(false);
			setOrientation(HORIZONTAL);
			indicatorPaint.setColor(SELECTED_COLOR);
			indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		}

		void onPageScrolled(int position, float offset) {
			selectedPosition = position;
			selectionOffset = offset;
			// The colour goes to the tab nearest the visible page: position 2 with offset 0.6
			// rounds 2.6 to 3, so the next tab lights up once the swipe passes halfway.
			for (int i = 0; i < getChildCount(); i++) {
				((TextView) getChildAt(i)).setTextColor(i == Math.round(position + offset) ? SELECTED_COLOR : NORMAL_COLOR);
			}
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// This is null when there are no tabs or the position lies outside them, and then no
			// bar is drawn.
			View selected = getChildAt(selectedPosition);
			if (selected == null) {
				return;
			}
			float left = selected.getLeft();
			float right = selected.getRight();
			View next = getChildAt(selectedPosition + 1);
			if (selectionOffset > 0 && next != null) {
				// Interpolates toward the next tab: a left edge of 0, a next left of 100 and an
				// offset of 0.25 give 25. The right edge moves the same way.
				left += (next.getLeft() - left) * selectionOffset;
				right += (next.getRight() - right) * selectionOffset;
			}
			// The bar spans the interpolated edges along the bottom edge and is indicatorHeight
			// (2dp) tall.
			canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
		}
	}
}
