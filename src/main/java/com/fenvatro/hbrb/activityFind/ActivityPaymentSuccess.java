/*
 * Confirms a payment, or a participation when type is 1, showing the product name and order id. It
 * also asks for one page of goods for place 3, two items per page, into a list below. Right after
 * starting that request it calls ActivityManger.finishAllActivity. The buttons either open the
 * order details for orderId or just close this screen.
 */
package com.fenvatro.hbrb.activityFind;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.GoodsAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ActivityManger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_payment_success)
public class ActivityPaymentSuccess extends SwipeBackBaseActivity {
	
	@Extra("type")
	int type;

	@Extra("productName")
	String productName;
	
	@Extra("orderId")
	String orderId;
	
	@Extra("goodid")
	int goodid;
	
	@Extra("counts")
	String counts;

	@ViewById
	TextView back, title, intro, num, product, vieworders, shopping;
	
	@ViewById
	ListView listView;
	
	GoodsAdapter adapter;
	
	/**
	 * Two goods per request. The listener checks this pageIndex field, not the argument given to
	 * getData; it stays 1, so every response replaces goodsAll.
	 */
	int pageSize = 2;
	int pageIndex = 1;
	
	List<GetGoodsListBean> goodsAll = new ArrayList<>();
	@AfterViews
	void afterViews(){
		// Any type other than 1 sets only the payment title and keeps the intro text from the
		// layout.
		if(type == 1){
			title.setText("参与成功");
			intro.setText("恭喜你，参与成功！");
		}else{
			title.setText("支付成功");
		}
		product.setText(productName);
		num.setText(orderId);
		
		adapter = new GoodsAdapter();
		listView.setAdapter(adapter);
		getData(1);
		//关闭所有activity
		ActivityManger.finishAllActivity();
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void vieworders() {
		ActivityOrderDetails_.intent(this).extra("orderId", orderId).start();
		// Closed after starting the details screen, so going back from details does not return
		// here.
		finish();
	}

	@Click
	void shopping() {
		finish();
	}
	
	void getData(int pageIndex){
		BeanGetGoodsList goodsList = new BeanGetGoodsList();
		goodsList.pageSize = pageSize;
		goodsList.pageIndex = pageIndex;
		goodsList.place = 3;
		App.getInstance().requestData(ActivityPaymentSuccess.this, ActivityPaymentSuccess.this, GetData.GetGoodsList, goodsList, new goodsListListener(), new errorListener());
	}
	
	class goodsListListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			App.getInstance().Log.d(response);
			BaseBean<GetGoodsListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetGoodsListBean>>() {
					});
			
			// Unverified responses are dropped, leaving the list as it was.
			if (baseBean.verification) {
				if (pageIndex == 1) {
					// Page 1 takes the response list itself; a later page would append. Either way
					// the whole accumulated list goes to addData, e.g. a two-item first page gives
					// the adapter those two items.
					goodsAll = baseBean.data;
				} else {
					goodsAll.addAll(baseBean.data);
				}
				adapter.addData(goodsAll);
			}
		}

	}

	/**
	 * Network errors are ignored, so the goods list just stays empty.
	 */
	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
		}

	}

}
