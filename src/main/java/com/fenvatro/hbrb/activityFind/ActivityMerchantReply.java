/*
 * Rating form for an order's merchant: it shows the first product's name, and the reply button
 * sends the comment text and five star ratings when the user is logged in, or opens the login
 * screen otherwise. A broadcast carrying this class's action string fills the recommendation text,
 * and the screen closes once the server reports state 1.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.requestbean.BeanSetMerchantreplyList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOrderListBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_merchant_reply)
public class ActivityMerchantReply extends Activity implements View.OnClickListener{
	/**
	 * Action the receiver listens for; a broadcast with it and a recommend extra sets tuijian's
	 * text.
	 */
	String ACTION = "ActivityMerchantReply";
	@ViewById TextView title,back,remark,tuijian,reply;
	@ViewById RatingBar startAll,start1,start2,start3,start4;
	@ViewById ClearEditText content;

	@Extra("OrderListBean") GetOrderListBean OrderListBean;

	@AfterViews void afterViews(){
		title.setText("评价");
		// Needs the order extra with at least one order item; get(0) throws on an empty list.
		remark.setText(OrderListBean.orderItem.get(0).ProductName);

		content.setGravity(Gravity.LEFT);

		tuijian.setOnClickListener(this);
	}

	@Click void reply(){
		if(App.getInstance().isLogin()){
			BeanSetMerchantreplyList beanSetMerchantreplyList = new BeanSetMerchantreplyList();
			beanSetMerchantreplyList.merchantid = OrderListBean.mshopid;
			beanSetMerchantreplyList.userid = App.getInstance().getUser_2().userid;
			beanSetMerchantreplyList.comment = content.getText().toString();
			// startAll is the overall score; start1 to start4 fill the taste, environment, service
			// and parking fields in that order.
			beanSetMerchantreplyList.totalfen = startAll.getRating();
			beanSetMerchantreplyList.tastefen = start1.getRating();
			beanSetMerchantreplyList.environmentfen = start2.getRating();
			beanSetMerchantreplyList.serverfen = start3.getRating();
			beanSetMerchantreplyList.parkingfen = start4.getRating();
			App.getInstance().requestJsonData(beanSetMerchantreplyList,new listener(),null);
		}else{
			ActivityLogin_.intent(this).start();
		}
	}

	class listener implements Response.Listener<BaseBean<SmsSendcodeBean>>{
		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> baseBean) {
			// Only the first entry of data is read, so a non-null data must hold at least one
			// element; its msg is always shown, and state 1 closes the screen.
			if(baseBean.verification && baseBean.data != null){
				App.getInstance().showToast(baseBean.data.get(0).msg);
				if(baseBean.data.get(0).state == 1){
					finish();
				}
			}
		}
	}

	@Click void back(){
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		}
	}



	BroadcastReceiver receiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				String recommend = intent.getStringExtra("recommend");
				tuijian.setText(recommend);
			}
		}
	};
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// Registered in onStart and unregistered in onDestroy.
		registerReceiver(receiver, filter);
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}




}
