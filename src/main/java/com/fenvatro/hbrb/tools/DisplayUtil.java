package com.fenvatro.hbrb.tools;

import android.content.Context;

/**
 * dp、sp 与 px 的换算
 */
public class DisplayUtil {

	public static int dp2px(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scaledDensity + 0.5f);
	}

	/**
	 * 与 dpValue 个 dp 同样大小的 sp 数，用于 setTextSize 让文字不随系统字体缩放
	 */
	public static int dp2sp(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (dpValue * density / scaledDensity + 0.5f);
	}
}
