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
			// built in a local first: a reply dismissing the shared dialog meanwhile can't leave it half made
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("正在加载中");
			dialog.show();
			progDialog = dialog;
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
