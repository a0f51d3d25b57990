/*
 * Makes the status bar translucent on KitKat and later, right after the base onCreate; older
 * versions keep the normal status bar because the flag does not exist there.
 */
package com.fenvatro.hbrb.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

/**
 * 从 KitKat（API 19）起状态栏透明，内容延伸到状态栏下；
 * 各页面顶栏再自己加上 App.StatusHeight 的上边距。
 */
public class MinKikatFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
