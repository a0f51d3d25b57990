/*
 * Lets the logged-in merchant check a coupon SN code. consumption sends the trimmed code with the
 * user's merchantid. When the server returns state 1, listener swaps linearLayout1 for
 * linearLayout2 and fills in the goods name and price. use then passes the code to
 * ActivityUseVerify_ and closes this screen.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanGetCouponCheck;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetCouponCheckBean;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_consumption_verify)
public class ActivityConsumptionVerify extends Activity{

	@ViewById
	TextView title ;
	@ViewById
	ClearEditText key;
	@ViewById
	LinearLayout linearLayout1;
	@ViewById
	LinearLayout linearLayout2;
	@ViewById
	LinearLayout linearLayout3;
	@ViewById
	TextView name ;
	@ViewById
	TextView price ;
	@ViewById
	TextView back ;
	@ViewById
	TextView consumption ;
	@ViewById
	TextView goback ;
	@ViewById
	TextView use ;
	
	@AfterViews
	void afterViews(){
		title.setText("验证消费");
	}
	
	@Click
	void consumption(){
		// An empty field only shows a toast and sends no request; whitespace-only text passes this
		// check and is sent trimmed to an empty string.
		if(TextUtils.isEmpty(key.getText())){
			App.getInstance().showToast("请填写SN码");
		}else{ 
			BeanGetCouponCheck bean = new BeanGetCouponCheck();
		    bean.sn = key.getText().toString().trim();
		    bean.merchantid=App.getInstance().getUser_2().merchantid;
		    
			App.getInstance().requestJsonData(bean,
					new listener(), new errorListener());
		
		}
	}
	@Click
	void goback(){
		// Returns to the input panel by showing linearLayout1 and hiding linearLayout3.
		linearLayout1.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
	}
	
	@Click
	void use(){
		// The code is read from the field again here, so any edits made after the check are what
		// gets passed on.
		ActivityUseVerify_.intent(this).extra("sn", key.getText().toString().trim()).start();
		finish();
	}
	/**
	 * Any network or parse failure only shows a toast and leaves the screen unchanged.
	 */
	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError arg0) {
            App.getInstance().showToast("消费券验证失败");
		}
	}

	class listener implements Response.Listener<BaseBean<GetCouponCheckBean>> {
		@Override
		public void onResponse(BaseBean<GetCouponCheckBean> arg0) {
			// Only state 1 reveals the goods details; other states leave the input panel visible,
			// and a false verification shows nothing.
			if (arg0.verification) {
				App.getInstance().showToast(arg0.data.get(0).msg);
				if(arg0.data.get(0).state==1){
					linearLayout1.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.VISIBLE);
					name.setText(arg0.data.get(0).goodsname);
					price.setText(arg0.data.get(0).goodsprices);
				}else{
					App.getInstance().showToast(arg0.data.get(0).msg);
				}
			} 
		}
	}
	
	@Click
	void back(){
		finish();
	}
}
