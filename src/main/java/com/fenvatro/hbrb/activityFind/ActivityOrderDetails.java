/*
 * Loads one order by the orderId extra and fills the detail screen from the first order and its
 * first item. orderstate then sets the state label's text and what tapping it does. The loaded
 * list is kept in getOrderDetialBean, and the click handlers and setState read it again, all
 * through element 0. Tapping the label, where a listener is attached, leads to login, to paying
 * again, to a refund request or to the refund-progress screen. Paying again first fetches the
 * goods detail and then opens the confirm-order screen. Tapping the goods row opens the goods
 * detail screen.
 */
package com.fenvatro.hbrb.activityFind;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsDetial;
import com.fenvatro.hbrb.requestbean.BeanGetOrderDetial;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDeliveryAddressMsg;
import com.fenvatro.hbrb.responbean.GetGoodsDetialBean;
import com.fenvatro.hbrb.responbean.GetOrderDetialBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_details)
public class ActivityOrderDetails extends SwipeBackBaseActivity {
	@Extra("orderId")
	String orderId;

	@ViewById
	TextView title;
	@ViewById
	TextView state;
	@ViewById
	ImageView img;
	@ViewById
	TextView ordercode;
	@ViewById
	TextView orderPrice;
	@ViewById
	TextView price;
	@ViewById
	TextView ordertime;
	@ViewById
	TextView name;
	@ViewById
	TextView img_num;
	@ViewById
	TextView vouchersCode;
	@ViewById
	TextView validityVouchers;
	@ViewById
	LinearLayout goodsLayout;
	@ViewById
	LinearLayout linearLayout;
	@ViewById
	TextView vouchersName;

	DisplayImageOptions options;
	ImageLoader loader;

	/**
	 * Empty until the order response arrives; then replaced by the response list, whose first
	 * element every later reader uses.
	 */
	ArrayList<GetOrderDetialBean> getOrderDetialBean = new ArrayList<GetOrderDetialBean>();

	@AfterViews
	void afterView() {
		// Loading, empty-URI and failed images show the moren_icon placeholder; images are cached
		// in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.moren_icon)
				.showImageForEmptyUri(R.drawable.moren_icon)
				.showImageOnFail(R.drawable.moren_icon).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loader = ImageLoader.getInstance();
		title.setText("订单详情");

		goodsLayout.setOnClickListener(new goodsListener());

		getData();
	}

	/**
	 * 取得数据
	 */
	private void getData() {
		BeanGetOrderDetial beanGetOrderDetial = new BeanGetOrderDetial();
		beanGetOrderDetial.orderid = orderId;
		// Only a success listener is passed for this request.
		App.getInstance().requestData(this, this, GetData.GetOrderDetial,
				beanGetOrderDetial, new orderDetailsListener());

	}

	/**
	 * 订单详情数据监听
	 * 
	 */
	class orderDetailsListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			// Any exception while parsing or filling the views, for example an order whose item
			// list is empty, is printed and leaves the screen as laid out.
			try {
				BaseBean<GetOrderDetialBean> baseBean = JSON.parseObject(
						response,
						new TypeReference<BaseBean<GetOrderDetialBean>>() {
						});
				if (baseBean.verification) {
					getOrderDetialBean = baseBean.data;
					// An empty order list leaves the views unfilled and attaches no listener to
					// the state label.
					if (baseBean.data.size() > 0) {
						App.getInstance().loader.displayImage(
								baseBean.data.get(0).orderItem
										.get(0).ProductPic, img, options);
						ordercode.setText(baseBean.data.get(0).orderid);
						orderPrice.setText(baseBean.data.get(0).orderamount
								+ "元");
						price.setText(baseBean.data.get(0).orderItem.get(0).actualprice
								+ "元");
						ordertime.setText(baseBean.data.get(0).createtime);
						name.setText(baseBean.data.get(0).orderItem.get(0).ProductName);
						// States 1 to 4 share setState, while 0 and -4 hide the coupon block. -3
						// runs setState first and then overrides its label, so it reads
						// refund-pending and stays clickable even when the coupon was used.
						switch (baseBean.data.get(0).orderstate) {
						case 0:
							// 等待付款
							state.setText("去支付");
							linearLayout.setVisibility(View.GONE);
							vouchersName.setVisibility(View.GONE);
							// The label becomes clickable only here or in setState, and both run
							// after getOrderDetialBean holds at least one order, which the click
							// handler relies on for get(0).
							state.setOnClickListener(new bug());
							break;
						case 1:
							setState();
							break;
						case 2:
							setState();
							break;
						case 3:
							setState();
							break;
						case 4:
							setState();
							break;
						case -4:
							// 已退款
							state.setText("已退款");
							linearLayout.setVisibility(View.GONE);
							vouchersName.setVisibility(View.GONE);
							break;
						case -3:
							// 申请退款中
							setState();
							state.setText("申请退款中");
							state.setOnClickListener(new bug());
							break;
						}
					}

				} else {
					ToastUtil.showToast("没有数据");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Handles taps on the state label. The order's orderstate, read again at tap time, picks the
	 * action, and a user who is not logged in is sent to the login screen instead.
	 */
	class bug implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (App.getInstance().isLogin()) {
				switch (getOrderDetialBean.get(0).orderstate) {
				case 0:
					// 再次支付
					BeanGetGoodsDetial beanGetGoodsDetial = new BeanGetGoodsDetial();
					// Paying again starts from the goods detail of the first item;
					// goodsDetialsListener carries on once it arrives.
					beanGetGoodsDetial.goodid = getOrderDetialBean
							.get(0).orderItem.get(0).ProductID;
					App.getInstance().requestData(ActivityOrderDetails.this,
							ActivityOrderDetails.this, GetData.GetGoodsDetial,
							beanGetGoodsDetial, new goodsDetialsListener());
					break;
				case 1:
					// 申请退款
					refundApply();
					break;
				case 2:
					// 申请退款
					refundApply();
					break;
				case 3:
					// 申请退款
					refundApply();
					break;
				case 4:
					// 申请退款
					refundApply();
					break;
				case 5:
					// State 5 only shows a toast; no screen is opened.
					App.getInstance().showToast("退款期已过");
					break;
				case -3:
					// The whole loaded order list travels to the refund-progress screen as an
					// extra.
					ActivityOrderRefunding_.intent(ActivityOrderDetails.this)
							.extra("getOrderDetialBean", getOrderDetialBean)
							.start();
					break;
				}

			} else {
				ActivityLogin_.intent(ActivityOrderDetails.this).start();
			}

		}
	}

	class goodsDetialsListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetGoodsDetialBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetGoodsDetialBean>>() {
					});
			// A failed verification opens nothing.
			if (baseBean.verification) {
				// This requires at least one goods entry before get(0) below.
				if (baseBean.data != null && baseBean.data.size() > 0) {
					// the confirm screen shows the order's receiver
					GetDeliveryAddressMsg receiver = new GetDeliveryAddressMsg();
					receiver.name = getOrderDetialBean.get(0).Receivename;
					receiver.address = getOrderDetialBean.get(0).Receiveaddress;
					// The confirm screen gets the existing order's id, amount and first item's
					// count together with the freshly fetched goods detail.
					ActivityConfirOrder_
							.intent(ActivityOrderDetails.this)
							.extra("orderid",
									getOrderDetialBean.get(0).orderid)
							.extra("orderamount",
									getOrderDetialBean.get(0).orderamount)
							.extra("count",
									getOrderDetialBean.get(0).orderItem.get(0).BuyCount)
							.extra("GetGoodsDetialBean", baseBean.data.get(0))
							.extra("GetDeliveryAddressMsg", receiver)
							.start();
				}
			}
		}

	}

	private void setState() {
		// Only a CouponSN equal to the empty string skips this block, leaving the coupon views,
		// label text and click behaviour unchanged.
		if (!"".equals(getOrderDetialBean.get(0).CouponSN)) {
			vouchersCode.setText(Html.fromHtml("消费券<br /><font color='red'>"
					+ getOrderDetialBean.get(0).CouponSN + "</font>"));
			validityVouchers.setText(Html
					.fromHtml("有效期<br /><font color='red'>"
							+ getOrderDetialBean.get(0).CouponEndDate
							+ "</font>"));
			// An Isuse of 1 marks the coupon as used: the label turns red and gets no listener.
			// Any other value offers a refund request on tap.
			if (getOrderDetialBean.get(0).Isuse == 1) {
				state.setText(Html
						.fromHtml("<font color='red'>已使用</font>"));
			} else {
				state.setText("申请退款");
				state.setOnClickListener(new bug());
			}

		}
	}

	private void refundApply() {
		// The refund-request screen receives the whole loaded order list, not just its first
		// element.
		ActivityOrderRefundApply_.intent(this)
				.extra("getOrderDetialBean", getOrderDetialBean).start();
	}

	class goodsListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The order must be loaded and the first item's ProductID non-null and longer than one
			// character, so a one-character id opens nothing. The id must then parse as a decimal
			// int.
			if (getOrderDetialBean.size() > 0
					&& getOrderDetialBean.get(0).orderItem.get(0).ProductID != null
					&& getOrderDetialBean.get(0).orderItem.get(0).ProductID
							.length() > 1) {
				ActivityGoodsDetails_
						.intent(ActivityOrderDetails.this)
						.extra("goodid",
								Integer.parseInt(getOrderDetialBean.get(0).orderItem
										.get(0).ProductID)).start();
			}
		}
	}

	@Click
	void back() {
		finish();

	}

	@Override
	protected void onDestroy() {
		// Passes the same activity that getData handed to requestData, before the activity is torn
		// down.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}

}
