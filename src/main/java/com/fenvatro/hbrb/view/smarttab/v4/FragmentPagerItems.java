/*
 * An ArrayList of pager items that also carries the Context the adapter hands to each item when
 * creating its fragment.
 */
package com.fenvatro.hbrb.view.smarttab.v4;

import android.content.Context;

import java.util.ArrayList;

/**
 * ViewPager的页面列表
 *
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
	private final Context context;

	public FragmentPagerItems(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
