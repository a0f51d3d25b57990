/*
 * Loads the coin-shop rules from the server and fills three detail texts with them. afterViews
 * sends the request with no body. goodsListListener reads the reply, and errorListener ignores
 * failures, so the texts keep their layout values. onDestroy cancels any request still pending for
 * this activity.
 */
package com.fenvatro.hbrb.activityShop;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberLevelinfo;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gold_rule)
public class ActivityGoldRule extends SwipeBackBaseActivity {
	@ViewById
	TextView back, title, aboutgoldshop, aboutgoldshop_details, aboutgetgold, aboutgetgold_details, violations, violations_details;

	@AfterViews
	void afterViews() {
		title.setText("金币规则");
		App.getInstance().requestData(this, this, GetData.GetMemberLevelinfo, null, new goodsListListener(), new errorListener());
	}

	@Click
	void back() {
		finish();
	}

	class goodsListListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			// The raw reply is logged before parsing.
			App.getInstance().Log.d(response);
			BaseBean<GetMemberLevelinfo> memberBean = JSON.parseObject(response, new TypeReference<BaseBean<GetMemberLevelinfo>>() {
			});
			// When verification passes, all three texts are taken from the first element of data.
			if (memberBean.verification) {
				aboutgoldshop_details.setText(memberBean.data.get(0).aboutgoldshop);
				aboutgetgold_details.setText(memberBean.data.get(0).aboutgetgold);
				violations_details.setText(memberBean.data.get(0).violations);
			}
		}
	}

	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling before teardown keeps a late reply from writing to destroyed views.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}
}
