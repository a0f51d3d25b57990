package com.fenvatro.hbrb.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * <p>Title:ProgressDialog 统一调度中心 </p>
 */
public class PDUtil {

	public static ProgressDialog progDialog;
	
	
	/**
	 * Only one shared dialog exists; a second call reuses it instead of stacking dialogs, unless
	 * the screen it was made for is gone. Requests close it from their own threads, so showing and
	 * closing take turns.
	 */
	public static synchronized void showProgressDialog(Context context) {
		
		if (progDialog == null || ownerGone()) {
			progDialog = new ProgressDialog(context);
			if (context instanceof Activity) {
				progDialog.setOwnerActivity((Activity) context);
			}
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setIndeterminate(false);
			progDialog.setCancelable(true);
			progDialog.setCanceledOnTouchOutside(false);
			progDialog.setMessage("正在加载中");
			progDialog.show();
		}else {			
			if (!progDialog.isShowing()) {
				progDialog.show();				
			}			
		}		
	}
	
	
	
	public static synchronized void dissmissProgressDialog() {
		
		if (progDialog != null) {
			// the window of a screen that is gone was taken away with it
			if (!ownerGone()) {
				progDialog.dismiss();
			}
			// Clearing the reference makes the next show build a fresh dialog for the context
			// passed then.
			progDialog = null;
		}	
	}

	private static boolean ownerGone() {
		Activity owner = progDialog.getOwnerActivity();
		return owner != null && owner.isDestroyed();
	}
	
}
