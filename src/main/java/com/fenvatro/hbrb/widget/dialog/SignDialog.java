/*
 * A full-width dialog centered on the screen, using the sign-dialog style, that shows the number
 * passed to its constructor with a "+" in front. It can be dismissed with back or by touching
 * outside.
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
import com.fenvatro.hbrb.view.ClearEditText;

/**
 * 签到成功对话框
 */
public class SignDialog extends Dialog {

	Activity context;
	String num;

	public SignDialog(Activity context, String num) {
		this(context, R.style.signDialog);
		this.context = context;
		this.num = num;
	}

	public SignDialog(Context context, int theme) {
		super(context, theme);
	}

	ClearEditText comment;
	int newsid;
	String headid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_dialog_sign);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		TextView textView= (TextView) findViewById(R.id.num);
		// The value is shown by plain string joining, e.g. "5" gives "+5" and null gives "+null".
		textView.setText("+"+num);
	}

}
