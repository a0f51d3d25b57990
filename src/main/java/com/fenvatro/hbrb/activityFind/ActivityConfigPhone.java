/*
 * Checks the logged-in user's phone before the number is changed. sendCode asks the server to text
 * the stored mobile and locks its button for 90 seconds. config compares the typed code with the
 * kept response and, on a match, opens ActivitySetNewPhone and closes this screen. The list field
 * is the only link between the two steps, so config refuses until a send response has arrived.
 */
package com.fenvatro.hbrb.activityFind;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSmsSendcode;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_config_phone)
public class ActivityConfigPhone extends SwipeBackBaseActivity {

	@ViewById
	TextView title,tel,sendCode;
	@ViewById
	ClearEditText code;
	
	/**
	 * Holds the last send-code response; config compares the input against data.get(0).userid from
	 * it.
	 */
	private BaseBean<SmsSendcodeBean> list;
	myCount count;

	@AfterViews
	void afterViews() {
		title.setText("安全验证");
		// Masks the middle digits, so "12345678901" shows as "123****8901". The mobile must have
		// at least 7 characters.
		tel.setText((App.getInstance().getUser_2().usermobile)
				.substring(0, 3)
				+ "****"
				+ (App.getInstance().getUser_2().usermobile)
						.substring(7));

	}

	@Click
	void back() {
		finish();
	}

	@Click
	void config() {
		// Stops the countdown and re-enables the send button before checking, so a wrong entry
		// lets the user resend at once.
		if(count!=null){
			count.onFinish();
			count.cancel();
		}
		
		if (!App.noEmpty(code))
			return;
		if (list == null || list.data == null || list.data.isEmpty()
				|| TextUtils.isEmpty(String.valueOf(list.data.get(0).userid))) {
			ToastUtil.showToast( "请先发送验证码", Toast.LENGTH_LONG);
		} else {
			if (TextUtils.equals(code.getText(),
					 String.valueOf(list.data.get(0).userid))) {
				ActivitySetNewPhone_.intent(this).start();
				finish();
			} else {
				ToastUtil.showToast( "验证码错误", Toast.LENGTH_LONG);
			}
		}
	}
	
	@Click
	void sendCode() {
		// Does nothing when no user is logged in.
		if (App.getInstance().isLogin()) {
			BeanSmsSendcode requestbean = new BeanSmsSendcode();
			requestbean.mobile = (App.getInstance().getUser_2().usermobile);
			requestbean.type = 2;
			App.getInstance().requestData(this, this, GetData.SmsSendcode,
					requestbean, new smsCodeListener());
		}
	}
	
	class smsCodeListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			list = JSON.parseObject(response,
					new TypeReference<BaseBean<SmsSendcodeBean>>() {
					});

			if (list.verification) {
				App.getInstance().showToast(list.data.get(0).msg);
				sendCode.setEnabled(false);
				// Counts down 90000 ms in 1 s ticks, and the button stays disabled until onFinish.
				count = new myCount(90 * 1000, 1000);
				count.start();
			} else {
				// On failure the response's total field is shown as the message.
				App.getInstance().showToast(list.total + "");
			}
		}

	}
	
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
			// Whole seconds via integer division, so 45500 ms left shows "(45s)".
			sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
		}

	}

}
