/*
 * Feeds a FragmentPagerItems list into FragmentPagerAdapter. The page count and titles come
 * straight from the list, and getItem builds a fragment from the item's class with the list's
 * Context.
 */
package com.fenvatro.hbrb.view.smarttab.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 按FragmentPagerItems生成页面的适配器，页标题即各页的标题
 *
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
	private final FragmentPagerItems pages;

	public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment yet for
		// that position, so creating a fresh one here is expected.
		return pages.get(position).instantiate(pages.getContext());
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getTitle();
	}
}
