package com.fenvatro.hbrb.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * <p>Title:ProgressDialog 统一调度中心 </p>
 */
public class PDUtil {

	public static ProgressDialog progDialog;
	
	
	/**
	 * Only one shared dialog exists; a second call reuses it instead of stacking dialogs.
	 */
	public static void showProgressDialog(Context context) {
		
		if (progDialog == null) {
			progDialog = new ProgressDialog(context);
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
	
	
	
	public static void dissmissProgressDialog() {
		
		if (progDialog != null) {
			progDialog.dismiss();
			// Clearing the reference makes the next show build a fresh dialog for the context
			// passed then.
			progDialog = null;
		}	
	}
	
}
