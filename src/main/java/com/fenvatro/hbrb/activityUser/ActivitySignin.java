/*
 * Check-in screen that first loads the user's coin count and then lets the user sign in. The
 * member-info reply updates the cached user's priceNum and shows it. A successful sign-in adds the
 * awarded score to that cached count, saves the user, shows a dialog for three seconds, broadcasts
 * "ActivityCoin" and caches a sign-in state record.
 */
package com.fenvatro.hbrb.activityUser;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetMemberInformation;
import com.fenvatro.hbrb.requestbean.BeanSetMemberSignin;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberInformation;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SetMemberSiginStateBean;
import com.fenvatro.hbrb.responbean.SetMemberSigninBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.SignDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_signin)
public class ActivitySignin extends SwipeBackBaseActivity {

	@ViewById
	TextView title;
	@ViewById
	TextView coin;

	@AfterViews
	void afterViews() {
		title.setText("签到");
		getPriceNumData();

	}

	/**
	 * 获取用户金币数量
	 * */
	void getPriceNumData() {
		BeanGetMemberInformation getMemberInformation = new BeanGetMemberInformation();
		// The same user id is sent as both userid and otherid, so the reply describes the current
		// user.
		getMemberInformation.userid = App.getInstance().getUser_2().userid;
		getMemberInformation.otherid = App.getInstance().getUser_2().userid;
		App.getInstance().requestJsonData(this, getMemberInformation,
				new informationListener());
	}

	class informationListener implements
			Response.Listener<BaseBean<GetMemberInformation>> {

		@Override
		public void onResponse(BaseBean<GetMemberInformation> response) {
			if (response.verification && response.data != null
					&& response.data.size() > 0) {
				SetMemberLoginBean user_2 = App.getInstance().getUser_2();
				user_2.priceNum = response.data.get(0).priceNum;
				App.getInstance().setUser(user_2);
			}
			// The label is set even when verification fails or data is empty; in that case it
			// shows the previously cached coin count.
			coin.setText("当前金币:"+App.getInstance().getUser_2().priceNum);

		}

	}



	@Click
	void sign() {
		setSign();

	}

	/**
	 * 设置用户签到状态
	 * */
	private void setSign() {
		BeanSetMemberSignin bean = new BeanSetMemberSignin();
		bean.UserID = App.getInstance().getUser_2().userid;
		// The reply arrives as a raw string and is parsed in signListener.
		App.getInstance().requestData(this, this,
				GetData.SetMemberSignin, bean, new signListener());
	}

	class signListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			PDUtil.dissmissProgressDialog();
			BaseBean<SetMemberSigninBean> baseBean = JSON.parseObject(
					response,
					new TypeReference<BaseBean<SetMemberSigninBean>>() {
					});
			if (baseBean.verification) {
				// A state of 1 means the award applies; any other state shows the server's msg as
				// a toast.
				if (baseBean.data.get(0).state == 1) {
					// SignInScore is a string parsed as an int and added to the cached count; for
					// example, 100 + "5" gives 105.
					int completScore = App.getInstance().getUser_2().priceNum+Integer.valueOf(baseBean.data.get(0).SignInScore);
					
					coin.setText("当前金币:"+completScore);
					SetMemberLoginBean user_2 = App.getInstance().getUser_2();
					user_2.priceNum = completScore;
					App.getInstance().setUser(user_2);
					final SignDialog dialog = new SignDialog(ActivitySignin.this,
							baseBean.data.get(0).SignInScore);
					dialog.show();
					// The handler is created on the UI thread during onResponse and closes the
					// dialog 3000 ms later.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							dialog.cancel();
						}
					}, 3000);

				} else {
					ToastUtil.showToast(baseBean.data.get(0).msg);
				}
				// This runs for any verified reply, whether or not the award was applied.
				sendBroadcast(new Intent("ActivityCoin"));
				// 缓存签到日期状态
				List<SetMemberSiginStateBean> beans = new ArrayList<SetMemberSiginStateBean>();
				SetMemberSiginStateBean stateBean = new SetMemberSiginStateBean();
				stateBean.state = 1;
				stateBean.userid = App.getInstance().getUser_2().userid;
				stateBean.loginTime = System.currentTimeMillis();
				beans.add(stateBean);
				// A single-element list marked state 1 with the current user and time is saved
				// under the GetData.SetMemberSignin key, replacing whatever was stored there.
				CDUtil.saveObject(beans, GetData.SetMemberSignin);
			}

		}
	}

	@Click
	void back() {
		finish();
	}

}
