/*
 * Registers a new member, then logs that member in and binds the device for push messages.
 * sendCode asks the server for an SMS code and, on success, disables its button under a 90-second
 * countdown. register checks every field, compares the two passwords and submits. A successful
 * registration ends the countdown, stores the username and password with SPUtil and calls login;
 * that reply sets the user in App, calls SetPush when App reports a login, and closes the screen.
 */
package com.fenvatro.hbrb.activityUser;

import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanMemberRegister;
import com.fenvatro.hbrb.requestbean.BeanSetMemberLogin;
import com.fenvatro.hbrb.requestbean.BeanSetMobilePushuser;
import com.fenvatro.hbrb.requestbean.BeanSmsSendcode;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.SPUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 注册界面
 * */
@EActivity(R.layout.activity_register)
public class ActivityRegister extends Activity {
	@ViewById TextView back;
	@ViewById TextView register;
	@ViewById TextView sendCode;// 发送验证码
	@ViewById ClearEditText username;// 用户名
	@ViewById ClearEditText phoneNum;// 手机号
	@ViewById ClearEditText code;// 验证码
	@ViewById ClearEditText pwd;// 密码
	@ViewById ClearEditText pwdRepeat;// 重复密码
	@ViewById TextView title;
	
	/**
	 * Set only once a code has been sent and null until then, which RegisterListener checks before
	 * stopping it.
	 */
	myCount count;// 倒计时对象，发送验证码
	/**
	 * Preference keys under which the registered username and password are stored; pwdKey is next.
	 */
	String nameKey="username";
	String pwdKey="userpwd";
	
	@AfterViews
	void afterViews(){
		title.setText("会员注册");
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void register() {
		// 判断输入框
		if (!App.noEmpty(username))
			return;
		if (!App.noEmpty(phoneNum))
			return;
		if (!App.noEmpty(code))
			return;
		if (!App.noEmpty(pwd))
			return;
		if (!App.noEmpty(pwdRepeat))
			return;
		// TextUtils.equals compares the two Editable contents character by character, so differing
		// passwords stop here with a toast.
		if (!TextUtils.equals(pwd.getText(), pwdRepeat.getText())) {
			ToastUtil.showToast("请确认密码");
			return;
		}
		// 提交注册信息
		BeanMemberRegister bean = new BeanMemberRegister();
		bean.username = username.getText().toString();
		bean.password = pwd.getText().toString();
		bean.mobile = phoneNum.getText().toString();
		bean.code = code.getText().toString();
		App.getInstance().requestData(this, this, GetData.MemberRegister, bean,
				new RegisterListener());
	}

	// 发送验证码
	@Click
	void sendCode() {
		if (!App.noEmpty(phoneNum))
			return;
		BeanSmsSendcode smsSendcode = new BeanSmsSendcode();
		smsSendcode.mobile = phoneNum.getText().toString();
		smsSendcode.type = 0;
		App.getInstance().requestData(this, this, GetData.SmsSendcode,
				smsSendcode, new smsCodeListener());
	}

	class smsCodeListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			// The raw string reply is parsed with fastjson; the TypeReference keeps the generic
			// SmsSendcodeBean type so data holds typed items.
			BaseBean<SmsSendcodeBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<SmsSendcodeBean>>() {
			});
			if (list.verification) {
				// Only state 1 starts the countdown, but the first item's msg is shown either way;
				// data is expected to hold at least one item.
				if (list.data.get(0).state == 1) {
					// 倒计时
					sendCode.setEnabled(false);
					// 90000 ms in total with a tick every 1000 ms, so the button counts down from
					// about 90 seconds.
					count = new myCount(90000, 1000);
					count.start();
				}
				ToastUtil.showToast(list.data.get(0).msg);
			} else {
				ToastUtil.showToast(list.total);
			}
		}

	}

	class RegisterListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<SmsSendcodeBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<SmsSendcodeBean>>() {
			});
			if (list.verification) {
				if(count!=null){
					// onFinish is called directly to restore the button text and enable it, and
					// cancel stops later ticks that would otherwise overwrite that text.
					count.onFinish();
					count.cancel();
				}	
				ToastUtil.showToast(list.data.get(0).msg);
				if (list.data.get(0).state == 1) {
					// Both values are read from the input fields, not from the reply, so what the
					// user typed is stored and then used by login.
					SPUtil.put(ActivityRegister.this,nameKey,username.getText().toString());
					SPUtil.put(ActivityRegister.this,pwdKey,pwd.getText().toString());
					login();
				}
			} else {
				ToastUtil.showToast(list.total);
			}
		}

	}

	// 倒计时
	class myCount extends CountDownTimer {
		public myCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			sendCode.setText("发送验证码");
			sendCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left by integer division: 89500 ms shows (89s).
			sendCode.setText("(" + (millisUntilFinished / 1000) + "s)");
		}
	}

	@Override
	protected void onDestroy() {
		// Asks App to cancel requests made with this activity before the base class tears it down.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}
	
	
	
	/**
	 * 用户登录的话获取消息推送
	 * */
	void login() {
		// Logs in with the same username and password that were just registered.
		BeanSetMemberLogin memberLogin = new BeanSetMemberLogin();
		memberLogin.username = username.getText().toString();
		memberLogin.password = pwd.getText().toString();
		App.getInstance().requestJsonData(this, memberLogin,
				new loginListener());
	}
	
	/**
	 * 登录监听
	 * */
	class loginListener implements Response.Listener<BaseBean<SetMemberLoginBean>>{

		@Override
		public void onResponse(BaseBean<SetMemberLoginBean> response) {
			if (response.verification) {
				// Only state 1 stores the user and closes the screen. A false verification does
				// nothing at all and leaves the screen open.
				if (response.data.get(0).state == 1) {
					App.getInstance().setUser(response.data.get(0));
					// isLogin is checked after setUser, so push binding happens only when App then
					// reports a logged-in user.
					if(App.getInstance().isLogin())
						SetPush();
					ActivityRegister.this.finish();;
				} else {
					App.getInstance().showToast(response.data.get(0).msg);
				}
			}
		}
		
	}
	
	
	// 设置消息推送
	private void SetPush() {
		BeanSetMobilePushuser bean = new BeanSetMobilePushuser();
		// Pairs this install's JPush registration ID and device model with the userid of the user
		// set in loginListener.
		bean.type = 1;
		bean.sn = JPushInterface.getRegistrationID(this);
		bean.model = android.os.Build.MODEL;
		bean.uid = App.getInstance().getUser_2().userid;
		App.getInstance().requestData(null, this, GetData.SetMobilePushuser,
				bean, new pushListener(),null);
	}

	class pushListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			// The reply is only logged; nothing else depends on it.
			App.getInstance().Log.d(response);
		}

	}
	
	

}
