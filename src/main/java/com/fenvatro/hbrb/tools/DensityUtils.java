package com.fenvatro.hbrb.tools;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DensityUtils {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWindowsWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
