/*
 * Pairs a page title with a Fragment class name recorded through of(). Each instantiate call
 * creates a new fragment by name through Fragment.instantiate, which needs the class to have a
 * public no-argument constructor.
 */
package com.fenvatro.hbrb.view.smarttab.v4;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * ViewPager中的一页：标题和页面Fragment的类，用时才生成Fragment
 *
 */
public class FragmentPagerItem {
	private final CharSequence title;
	private final String className;

	protected FragmentPagerItem(CharSequence title, String className) {
		this.title = title;
		this.className = className;
	}

	public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
		return new FragmentPagerItem(title, clazz.getName());
	}

	public CharSequence getTitle() {
		return title;
	}

	public Fragment instantiate(Context context) {
		return Fragment.instantiate(context, className);
	}
}
