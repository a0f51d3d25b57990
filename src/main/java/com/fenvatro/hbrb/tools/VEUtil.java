/*
 * Provides a shared Volley error listener that first closes the PDUtil progress dialog, then shows
 * a toast chosen by error type: timeout, server or auth failure, or lost network. Any other error
 * is logged through App.
 */
package com.fenvatro.hbrb.tools;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;

/**
 * <p>Title:VolleyError 统一调度中心 </p>
 */
public class VEUtil {

	public static class errorListener implements Response.ErrorListener {
		
		@Override
		public void onErrorResponse(VolleyError error) {
			
			// The dialog is closed before any toast, so the spinner is gone whichever branch runs.
			PDUtil.dissmissProgressDialog();
			
			if (error instanceof TimeoutError ) {
				ToastUtil.showToast(R.string.linkTimeOut);
			}else if (REUtil.isServerProblem(error)) {
				ToastUtil.showToast(R.string.linkServerDown);
			}else if (REUtil.isNetworkProblem(error)) {
				ToastUtil.showToast(R.string.linkNoNetWork);
			}else if (REUtil.isServerProblem(error)) {
				ToastUtil.showToast(REUtil.handleServerError(error));
			}else {			
				App.getInstance().Log.e(error);
			}
		}
		
	}
	
}
