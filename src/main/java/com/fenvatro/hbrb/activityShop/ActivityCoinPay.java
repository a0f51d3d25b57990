/*
 * Shows the result of a coin redemption: the order id and product text from the extras, plus links
 * to view the order or go back to the coin shop. On its first onStart it subtracts the order
 * amount from the cached user's coin balance. amountDeducted is saved and restored through the
 * instance state, which keeps later onStart calls, including those after the activity is
 * recreated, from subtracting the amount again.
 */
package com.fenvatro.hbrb.activityShop;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetGoodsDetialBean;
import com.fenvatro.hbrb.responbean.GetOrderCreatBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay_coin)
public class ActivityCoinPay extends SwipeBackBaseActivity {
	@Extra("getOrderCreatBean")
	GetOrderCreatBean getOrderCreatBean;
	@Extra("GetGoodsDetialBean")
	GetGoodsDetialBean goodsDetail;
	@Extra("introExt")
	String introExt;
	@ViewById
	TextView check_order, go_pay, product, code, title;
	// the order amount is taken from the local balance only once
	private boolean amountDeducted;

	@AfterViews
	void afterViews() {
		title.setText("兑换结果");
		if (null != getOrderCreatBean)
			code.setText(getOrderCreatBean.orderid);
		if (null != introExt)
			product.setText(introExt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is restored before onStart runs, so a recreated activity keeps its earlier
		// deduction.
		if (savedInstanceState != null)
			amountDeducted = savedInstanceState.getBoolean("amountDeducted");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("amountDeducted", amountDeducted);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (amountDeducted)
			return;
		SetMemberLoginBean ba = App.getInstance().getUser_2();
		// orderamount is parsed as a double and the result is cut to an int: 500 minus "120.5"
		// gives 379.5, which is stored as 379.
		ba.priceNum = (int) (App.getInstance().getUser_2().priceNum - Double.valueOf(getOrderCreatBean.orderamount));
		// The updated user is written back, so later screens read the reduced balance.
		App.getInstance().setUser(ba);
		amountDeducted = true;
	}

	@Click
	void check_order() {
		// Reopens the detail page in redeemed mode for this order and goods id.
		ActivityCoinDetails_.IntentBuilder_ intent = ActivityCoinDetails_.intent(ActivityCoinPay.this);
		intent.get().putExtra("orderid", getOrderCreatBean.orderid);
		intent.get().putExtra("goodid", goodsDetail.id);
		intent.extra("isDuihuan", true).start();
	}

	@Click
	void go_pay() {
		ActivityCoin_.IntentBuilder_ intent = ActivityCoin_.intent(ActivityCoinPay.this);
		intent.start();
		// The page finishes after opening the coin shop, so Back does not return to this result.
		finish();
	}

	@Click
	void back() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
