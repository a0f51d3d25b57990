/*
 * Base activity that adds a right-slide transition on top of ParallaxSwipeBackActivity.
 */
package com.fenvatro.hbrb.swipeback;

import android.os.Bundle;

import com.fenvatro.hbrb.R;

/**
 * Simple SwipeBackActivity, only for this project!
 * 
 */
public class SwipeBackBaseActivity extends ParallaxSwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the slide animations pair with this screen's opening.
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
		super.onCreate(savedInstanceState);
	}

}
