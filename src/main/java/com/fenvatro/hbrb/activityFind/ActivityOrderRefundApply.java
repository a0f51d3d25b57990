/*
 * Shows the first item of the first order passed in and files a refund for that order in two
 * chained network calls. Tapping the state view first fetches the goods detail for the item's
 * product id. That listener takes the sid of the first goods record as the admin, adds the current
 * user's id and the order's amount and id, and posts the refund request as JSON. The refund
 * listener toasts the server message and, unless the state is "0", opens the refunding screen with
 * the same order list.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsDetial;
import com.fenvatro.hbrb.requestbean.BeanSetOrderRefundApply;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsDetialBean;
import com.fenvatro.hbrb.responbean.GetOrderDetialBean;
import com.fenvatro.hbrb.responbean.SetOrderRefundApplyBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_refund_apply)
public class ActivityOrderRefundApply extends Activity {

	@Extra("getOrderDetialBean")
	ArrayList<GetOrderDetialBean> getOrderDetialBean;

	@ViewById
	TextView name, ordercode, orderPrice, title, ordertime, refundWay;

	/**
	 * Only element 0 of the order list and element 0 of its items are read, so both must be
	 * present or get(0) throws.
	 */
	@AfterViews
	void afterViews() {
		title.setText("申请退款");
		name.setText(getOrderDetialBean.get(0).orderItem.get(0).ProductName);
		ordercode.setText(getOrderDetialBean.get(0).orderid);
		ordertime.setText(getOrderDetialBean.get(0).createtime);
		orderPrice.setText(getOrderDetialBean.get(0).orderamount + "元");
	}

	/**
	 * AndroidAnnotations binds this to the view whose id matches the method name. It starts the
	 * goods lookup, the first of the two requests.
	 */
	@Click
	void state() {
		BeanGetGoodsDetial goods = new BeanGetGoodsDetial();
		goods.goodid = getOrderDetialBean.get(0).orderItem.get(0).ProductID;
		App.getInstance().requestData(this, ActivityOrderRefundApply.this,
				GetData.GetGoodsDetial, goods, new goodDetial());
	}

	@Click
	void back() {
		finish();
	}

	class goodDetial implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetGoodsDetialBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetGoodsDetialBean>>() {
					});
			// The refund goes out only when the lookup verifies and returns at least one goods
			// record; otherwise nothing is sent and no message is shown.
			if (baseBean.verification && baseBean.data != null
					&& baseBean.data.size() > 0) {
				BeanSetOrderRefundApply orderRA = new BeanSetOrderRefundApply();
				orderRA.admin = baseBean.data.get(0).sid;
				orderRA.appremark = "";
				orderRA.uid = App.getInstance().getUser_2().userid;
				orderRA.money = getOrderDetialBean.get(0).orderamount;
				orderRA.orderId = getOrderDetialBean.get(0).orderid;
				App.getInstance().requestJsonData(orderRA, new refundApply(), new errorListener());
			}
		}

	}

	class refundApply implements Response.Listener<BaseBean<SetOrderRefundApplyBean>> {

		@Override
		public void onResponse(BaseBean<SetOrderRefundApplyBean> response) {
			if (response.verification && response.data != null) {
				// State "0" only shows the message and stays on this screen; any other state shows
				// it and moves on to the refunding screen.
				if (response.data.get(0).state.equals("0"))
					App.getInstance().showToast(response.data.get(0).msg);
				else {
					App.getInstance().showToast(response.data.get(0).msg);
					ActivityOrderRefunding_.intent(ActivityOrderRefundApply.this).extra("getOrderDetialBean",getOrderDetialBean).start();
				}
			} else
				App.getInstance().showToast("退款申请失败");
		}

	}
	/**
	 * Reports only transport failures of the refund request; the goods lookup is made without an
	 * error listener.
	 */
	class errorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			App.getInstance().showToast("退款申请失败");
		}
		
	}
}
