/*
 * Sorts Volley errors into server problems and network problems, and turns a server error into a
 * message string. VEUtil's error listener uses these checks to pick a toast.
 */
package com.fenvatro.hbrb.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

/**
 * <p>Title:RequestError 统一调度中心</p>
 */
public class REUtil {

	//其他服务器问题帮助类
	public static boolean isServerProblem(Object object) {
		return (object instanceof ServerError) || (object instanceof AuthFailureError);
	}
	//网络问题帮助类
	public static boolean isNetworkProblem(Object object) {
		return (object instanceof NetworkError) || (object instanceof NoConnectionError);
	}
	
	/*
	 *  服务器问题   无法根据当前传过的参数 去服务器返回错误去决定 错误的模型
	 */
	public static String handleServerError(VolleyError volleyError) {
		String errortype;
		NetworkResponse response = volleyError.networkResponse;
		
		// Without a response there is no status code, so "generic_error" is returned. Statuses
		// 401, 404 and 422 return the error's own message, and any other status returns the string
		// "404".
		if (response != null) {
			int code = response.statusCode;
			switch (code) {
			case 401:
			case 404:
			case 422:
				errortype = volleyError.getMessage();
				break;

			default:
				errortype = "404" ;
				break;
			}
		}else {
			errortype = "generic_error";
		}
		return errortype;
	}
}
