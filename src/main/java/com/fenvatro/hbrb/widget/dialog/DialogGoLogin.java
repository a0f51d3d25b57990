/*
 * Static helper that shows a two-button AlertDialog to a user who is not logged in. The positive
 * button closes it and opens the login screen; the negative one cancels it.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvatro.hbrb.activityUser.ActivityLogin_;

/**
 * 未登录提示：请游客先登录，确定后打开登录页。
 */
public class DialogGoLogin {

	public static void Dialog(final Context context) {
		// The context must be able to host a dialog window, such as an Activity.
		new AlertDialog.Builder(context)
				.setTitle("温馨提示")
				.setMessage("您还没有登录，请先登录")
				.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Starts the login screen through ActivityLogin_'s intent builder using
						// the same context.
						ActivityLogin_.intent(context).start();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.create()
				.show();
	}
}
