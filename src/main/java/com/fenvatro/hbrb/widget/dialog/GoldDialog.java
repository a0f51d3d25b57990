/*
 * Shows a centered, full-width dialog whose gift text view displays the gold string given to the
 * Activity constructor; back or an outside touch closes it. The theme-only constructor leaves gold
 * unset, so setText then receives null.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;

/**
 * 获取阅读币
 */
public class GoldDialog extends Dialog {
	Activity context;
	String gold;

	public GoldDialog(Activity context, String gold) {
		this(context, R.style.signDialog);
		this.context = context;
		this.gold = gold;
	}

	public GoldDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_gold_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		TextView gift = (TextView) findViewById(R.id.gift);
		gift.setText(gold);
	}
}
