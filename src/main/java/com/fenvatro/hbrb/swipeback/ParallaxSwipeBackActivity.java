package com.fenvatro.hbrb.swipeback;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * An activity that a swipe to the right closes: its content sits in a SlidingPaneLayout over a
 * transparent pane, and opening that pane calls onPanelOpened, which finishes the activity.
 */
public class ParallaxSwipeBackActivity extends FragmentActivity implements SlidingPaneLayout.PanelSlideListener {

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		View page = content.getChildAt(0);
		if (page == null) {
			return;
		}
		content.removeView(page);
		SlidingPaneLayout slide = new SlidingPaneLayout(this);
		slide.setPanelSlideListener(this);
		slide.setSliderFadeColor(Color.TRANSPARENT);
		View behind = new View(this);
		behind.setBackgroundColor(Color.TRANSPARENT);
		slide.addView(behind, new SlidingPaneLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
				ViewGroup.LayoutParams.MATCH_PARENT));
		slide.addView(page, new SlidingPaneLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		content.addView(slide);
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

	@Override
	public void onPanelOpened(View panel) {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onPanelClosed(View panel) {
	}
}
