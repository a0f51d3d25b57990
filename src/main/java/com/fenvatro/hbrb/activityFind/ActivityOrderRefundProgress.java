/*
 * Shows the refund amount, count, coupon and payment account of the first order and colours three
 * step markers from its orderstate. -3 lights step 1 red, -8 lights steps 1 and 2, -4 lights all
 * three, and any other state leaves all three gray.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetOrderDetialBean;
import com.fenvatro.hbrb.view.PointProgressView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_refundprogress)
public class ActivityOrderRefundProgress extends Activity {

	@Extra("getOrderDetialBean")
	ArrayList<GetOrderDetialBean> getOrderDetialBean;
	
	@ViewById
	TextView refund_money, refund_count, refund_coupons, refund_account,title;

	@ViewById
	PointProgressView progess1, progess2, progess3;

	/**
	 * Hex colour strings handed to PointProgressView.setColor, red for reached steps and gray for
	 * pending ones.
	 */
	String redColor = "#D40A0A";
	String grayColor = "#B5B5B7";

	@AfterViews
	void afterViews(){
		title.setText("申请退款");
		refund_money.setText(getOrderDetialBean.get(0).orderamount+"元");
		refund_count.setText(getOrderDetialBean.get(0).orderItem.get(0).BuyCount);
		refund_coupons.setText(getOrderDetialBean.get(0).CouponSN);
		refund_account.setText(getOrderDetialBean.get(0).Payname);
		// For example, orderstate -8 calls setProgress(red, red, gray), so markers 1 and 2 are red
		// and 3 stays gray.
		switch (getOrderDetialBean.get(0).orderstate) {
		case -4:
			setProgress(redColor, redColor, redColor);
			break;
		case -3:
			setProgress(redColor, grayColor, grayColor);
			break;
		case -8:
			setProgress(redColor, redColor, grayColor);
			break;

		default:
			setProgress(grayColor, grayColor, grayColor);
			break;
		}
	}
	/**
	 * Each marker gets its colour along with its fixed step label "1", "2" or "3".
	 */
	void setProgress(String color1, String color2, String color3) {
		progess1.setColor(color1, "1");
		progess2.setColor(color2, "2");
		progess3.setColor(color3, "3");
	}
	@Click
	void back(){
		finish();
	}
}
