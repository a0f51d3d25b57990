/*
 * Lets a merchant confirm a customer's coupon by entering its SN and password. The SN field is
 * prefilled from the optional "sn" extra. When both fields are non-empty, use() sends them with
 * the logged-in user's merchantid through App.requestJsonData. listener then reads only the first
 * element of the reply's data list: it toasts that element's message and opens the success screen
 * when its state is 1. Any transport error shows a generic failure toast.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanSetCouponCheck;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetCouponCheckBean;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_use_verify)
public class ActivityUseVerify extends Activity
{
	@ViewById
	TextView	title;
	@ViewById
	TextView	back;
	@ViewById
	TextView	use;
	
	@Extra("sn")
	String		sn;
	
	@ViewById
	ClearEditText	key;
	@ViewById
	ClearEditText	pass;
	
	@AfterViews
	void afterViews()
	{
		title.setText("验证消费");
		// Prefills only when the passed SN has more than two characters, so a missing, empty or
		// very short extra leaves the field blank.
		if (sn != null && sn.length() > 2) key.setText(sn);
	}
	
	@Click
	void back()
	{
		finish();
	};
	
	@Click
	void use()
	{
		// SN is checked before password, so at most one toast appears per tap. The checks use the
		// untrimmed text, so whitespace-only input passes them and is then sent trimmed to an
		// empty string.
		if (TextUtils.isEmpty(key.getText()))
		{
			App.getInstance().showToast("SN不能为空！");
		} else if (TextUtils.isEmpty(pass.getText()))
		{
			App.getInstance().showToast("密码不能为空！");
		} else
		{
			BeanSetCouponCheck bean = new BeanSetCouponCheck();
			// The merchant id comes from the user object App currently holds, not from anything
			// typed on this screen.
			bean.merchantid = App.getInstance().getUser_2().merchantid;
			System.err.println();
			bean.sn = key.getText().toString().trim();
			bean.pwd = pass.getText().toString().trim();
			App.getInstance().requestJsonData(bean, new listener(), new errorListener());
		}
	};
	
	class errorListener implements Response.ErrorListener
	{
		
		@Override
		public void onErrorResponse(VolleyError error)
		{
			App.getInstance().showToast("使用失败！");
			
		}
		
	}
	
	class listener implements Response.Listener<BaseBean<SetCouponCheckBean>>
	{
		
		@Override
		public void onResponse(BaseBean<SetCouponCheckBean> response)
		{
			// When verification is false nothing is shown, so the user gets no feedback on this
			// path.
			if (response.verification)
			{
				// The first element's msg is toasted here whenever data has entries, so for a
				// state other than 1 the same msg is toasted a second time below.
				if (response.data != null && !response.data.isEmpty()) App.getInstance().showToast(response.data.get(0).msg);
				if (response.data == null || response.data.isEmpty()) App.getInstance().showToast("使用失败！");
				else if (response.data.get(0).state == 1)
				{
					ActivityUseSuccess_.IntentBuilder_ builder = new ActivityUseSuccess_.IntentBuilder_(
							ActivityUseVerify.this);
					builder.start();
				} else
				{
					App.getInstance().showToast(response.data.get(0).msg);
				}
			}
		}
	}
}
