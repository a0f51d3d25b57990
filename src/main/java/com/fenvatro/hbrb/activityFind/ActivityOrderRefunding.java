/*
 * Shows a pending-refund summary for the first order, with its product picture, id, amount, time
 * and name. Red coupon lines are added when the order carries a coupon serial. Tapping the state
 * view opens the refund progress screen, passing the same order list on.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetOrderDetialBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_refunding)
public class ActivityOrderRefunding extends Activity {

	

	@ViewById
	TextView img_num, ordercode, orderPrice, name, ordertime, title, state,
			price, validityVouchers, vouchersCode, vouchersName;

	@ViewById
	ImageView img;

	@ViewById
	LinearLayout linearLayout, goodsLayout;
	
	@Extra("getOrderDetialBean")
	ArrayList<GetOrderDetialBean> getOrderDetialBean;

	DisplayImageOptions options;
	ImageLoader loader;

	@AfterViews
	void afterViews() {
		title.setText("退款申请中");
		// The picture is loaded with the application-wide loader; options is not set in this
		// class, so it is passed as null.
		App.getInstance().loader.displayImage(getOrderDetialBean.get(0).orderItem.get(0).ProductPic, img, options);
		ordercode.setText(getOrderDetialBean.get(0).orderid);
		orderPrice.setText(getOrderDetialBean.get(0).orderamount + "元");
		price.setText(getOrderDetialBean.get(0).orderamount + "元");
		ordertime.setText(getOrderDetialBean.get(0).createtime);
		name.setText(getOrderDetialBean.get(0).orderItem.get(0).ProductName);
		
		// The literal comes first, so a null CouponSN does not throw; only an empty string skips
		// the coupon lines.
		if (!"".equals(getOrderDetialBean.get(0).CouponSN)) {
			// Html.fromHtml turns the br tag into a line break and the font tag into red text,
			// giving e.g. the coupon label over the serial in red.
			vouchersCode.setText(Html.fromHtml("消费券<br /><font color='red'>"
					+ getOrderDetialBean.get(0).CouponSN + "</font>"));
			validityVouchers.setText(Html.fromHtml("<font color='red'>退款中...<br />"
					+ getOrderDetialBean.get(0).orderamount + "元</font>"));
		}
	}

	
	@Click
	void state() {
		ActivityOrderRefundProgress_.intent(ActivityOrderRefunding.this).extra("getOrderDetialBean",getOrderDetialBean).start();
	}
	@Click
	void back(){
		finish();
	}
	
}
