/*
 * Nickname editor that shows the cached user's Locke value, shakes the form when the field is
 * empty, and otherwise posts the new nickname. On a reply with state 1, the listener stores the
 * text captured at request time into the cached user, broadcasts "ActivityUser", saves the user,
 * hides the keyboard and closes the screen. Any other reply shows a failure toast.
 */
package com.fenvatro.hbrb.activityUser;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanUpdateMemberInformation;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_update_locke)
public class ActivityUpdateLocke extends SwipeBackBaseActivity {
	@ViewById
	LinearLayout layout;
	@ViewById
	TextView title;
	@ViewById
	ClearEditText itemLabel;

	@AfterViews
	void afterViews() {
		title.setText("修改昵称");
		itemLabel.setText(App.getInstance().getUser_2().Locke);
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void submit() {
		if (TextUtils.isEmpty(itemLabel.getText())) {
			// An empty field only triggers the Tada animation on the layout; no request is sent.
			YoYo.with(Techniques.Tada).playOn(layout);
		} else {
			updateMsg(itemLabel.getText().toString());
		}
	}

	void updateMsg(String text) {
		BeanUpdateMemberInformation bean = new BeanUpdateMemberInformation();
		bean.userid = App.getInstance().getUser_2().userid;
		bean.nickname = text;
		// The listener is given the field text at send time, which becomes the nickname that is
		// saved once the request succeeds.
		App.getInstance().requestData(this, this,
				GetData.UpdateMemberInformation, bean, new updateMsgListener(itemLabel.getText().toString()));
	}

	class updateMsgListener implements Response.Listener<String> {
		
		/**
		 * Holds the nickname captured when the request was sent, so later edits to the field do
		 * not change what is saved.
		 */
		String editText;

		public updateMsgListener(String editText) {
			super();
			this.editText = editText;
		}

		@Override
		public void onResponse(String response) {
			// The progress dialog is dismissed before parsing, so it closes whatever the reply
			// holds.
			PDUtil.dissmissProgressDialog();
			BaseBean<SmsSendcodeBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<SmsSendcodeBean>>() {
					});
			// Reads the first data element without checking verification; a missing or empty
			// list is treated as a failure.
			if (baseBean.data != null && !baseBean.data.isEmpty() && baseBean.data.get(0).state == 1) {
				App.getInstance().showToast(baseBean.data.get(0).msg);
				SetMemberLoginBean bean = new SetMemberLoginBean();
				bean = App.getInstance().getUser_2();
				// The user object from getUser_2 is changed in place and then passed to setUser to
				// save it.
				bean.Locke = editText;
				Intent intent = new Intent("ActivityUser");
				sendBroadcast(intent);
				App.getInstance().setUser(bean);
				KeyBoardUtils.closeKeybord(itemLabel,ActivityUpdateLocke.this);
				finish();
			}else {
				App.getInstance().showToast("修改个人信息失败");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The activity is passed to requestCancle before super.onDestroy; it is the same object
		// that updateMsg passes as the first argument to requestData.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}
}
