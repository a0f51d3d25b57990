/*
 * Volley request that decodes the response body with fastjson into BaseBean<T>, using a
 * TypeReference so the generic type T survives erasure. Volley calls parseNetworkResponse on a
 * worker thread and then hands the result to deliverResponse, which passes it to the listener.
 * PDUtil.dissmissProgressDialog is called on every response that reaches parsing.
 */
package com.fenvatro.hbrb.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.tools.PDUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FastJsonRequest<T> extends Request<BaseBean<T>> {
	private final Map<String, String> mHeaders;
	private final Response.Listener<BaseBean<T>> mListener;
	private final TypeReference<BaseBean<T>> mClazz;

	public FastJsonRequest(String url, TypeReference<BaseBean<T>> clazz, Response.Listener<BaseBean<T>> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, url, clazz, null, listener, errorListener);
	}

	public FastJsonRequest(int method, String url, TypeReference<BaseBean<T>> clazz, Map<String, String> headers,
			Response.Listener<BaseBean<T>> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mClazz = clazz;
		mHeaders = headers;
		mListener = listener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// When no headers were given, Volley's default headers are used.
		return (mHeaders != null) ? mHeaders : super.getHeaders();
	}

	@Override
	protected void deliverResponse(BaseBean<T> response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<BaseBean<T>> parseNetworkResponse(NetworkResponse response) {
		try {
			PDUtil.dissmissProgressDialog();
			// The charset comes from the Content-Type header; Volley's parser falls back to
			// ISO-8859-1 when none is named.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// The cache entry built from the response headers lets Volley cache the parsed result.
			return Response.success(JSON.parseObject(jsonString, mClazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}
}
