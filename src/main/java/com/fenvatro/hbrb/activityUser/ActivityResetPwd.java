/*
 * Sets a new password using a code passed in through the code intent extra. sure checks that both
 * fields are filled and match, then sends the code and the new password. A reply with state 1
 * closes the screen.
 */
package com.fenvatro.hbrb.activityUser;

import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.Response;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanSetMemberRepwd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberRepwdBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 重置密码界面
 * 
 * */
@EActivity(R.layout.activity_reset_pwd)
public class ActivityResetPwd extends SwipeBackBaseActivity {
	@ViewById ClearEditText password;
	@ViewById ClearEditText passwordTwo;
	@ViewById TextView sure, back;
	@ViewById TextView title;
	/**
	 * Supplied by the starting activity and sent unchanged along with the new password.
	 */
	@Extra("code") String code;
	
	@AfterViews
	void afterViews(){
		title.setText("重置密码");
	}

	@Click
	void sure() {
		// The checks run in order and report only the first problem found, so at most one toast
		// appears per tap.
		if (!noEmpty(password)) {
			App.getInstance().showToast("密码不能为空！");
		} else if (!noEmpty(passwordTwo)) {
			App.getInstance().showToast("重复密码不能为空！");
		} else if (!password.getText().toString()
				.equals(passwordTwo.getText().toString())) {
			App.getInstance().showToast("两次密码不一致！");
		} else {
			BeanSetMemberRepwd bean = new BeanSetMemberRepwd();
			bean.code = code;
			bean.newpwd = password.getText().toString();
			App.getInstance().requestJsonData(bean,
					new ResetPwdListener(),null);

		}

	}

	@Click
	void back() {
		finish();
	}

	/**
	 * An empty field gets a Tada shake animation as visual feedback and returns false; any text
	 * returns true.
	 */
	boolean noEmpty(ClearEditText clearEditText) {
		if (TextUtils.isEmpty(clearEditText.getText())) {
			YoYo.with(Techniques.Tada).playOn(clearEditText);
			return false;
		}
		return true;
	}
	
	class ResetPwdListener implements Response.Listener<BaseBean<SetMemberRepwdBean>>{

		@Override
		public void onResponse(BaseBean<SetMemberRepwdBean> response) {
			// msg is shown whenever verification is true, but only state 1 closes the screen, so
			// the user can retry otherwise; data needs at least one item.
			if (response.verification) {
				App.getInstance().showToast(response.data.get(0).msg+"");
				if (response.data.get(0).state == 1)
					finish();
			}
		}
		
	}
	
}
