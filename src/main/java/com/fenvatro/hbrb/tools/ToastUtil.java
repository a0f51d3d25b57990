package com.fenvatro.hbrb.tools;

import android.widget.Toast;

import com.fenvatro.hbrb.App;

/**
 * <p>Title:Toast 统一调度中心</p>
 * 只用一个 Toast，新消息替换正在显示的消息，不会排队。
 */
public class ToastUtil {

	private static Toast toast;

	public static void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public static void showToast(int resId) {
		showToast(App.getInstance().getString(resId), Toast.LENGTH_SHORT);
	}

	/**
	 * duration 为 Toast.LENGTH_LONG 时长显示，其余值都按短时显示
	 */
	public static void showToast(String text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(App.getInstance(), text,
				duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}
}
