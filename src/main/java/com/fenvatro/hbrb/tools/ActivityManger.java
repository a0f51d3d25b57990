package com.fenvatro.hbrb.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物流程的页面栈：各页面打开时加入，支付完成后一起关闭。
 */
public class ActivityManger {

	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭栈中所有还未关闭的页面并清空栈
	 */
	public static void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
