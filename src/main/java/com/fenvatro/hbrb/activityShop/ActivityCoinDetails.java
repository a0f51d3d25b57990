/*
 * Shows the detail page of one coin-shop item and lets the user redeem it with coins. afterView
 * sets up image options, sizes the header image, configures the WebView and sends a goods-detail
 * request. goodsDetailsListener then fills the views from the first returned item, stores it in
 * detialBean and decides whether the redeem button is enabled. The bug click handler reads
 * detialBean, so it depends on the button staying disabled until that response has arrived. When
 * opened with isDuihuan set, the page shows an order that was already redeemed, and the button
 * stays locked.
 */
package com.fenvatro.hbrb.activityShop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivitySubmitOrder_;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsDetial;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsDetialBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.tools.ActivityManger;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.MScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_coin_details)
public class ActivityCoinDetails extends Activity {
	@ViewById
	ImageView indexpic;
	@ViewById
	LinearLayout buyLinearLayout, order_linear, code_linear, goods_linear;
	/**
	 * When true, the page shows an existing redemption identified by orderid instead of offering a
	 * purchase; ActivityCoinPay opens it this way.
	 */
	@Extra("isDuihuan")
	boolean isDuihuan;
	@Extra("goodid")
	int goodid;
	@Extra("orderid")
	String orderid;

	@AfterViews
	void afterView() {
		// Loading, empty-URI and failed states all fall back to the same placeholder icon; RGB_565
		// stores each pixel in two bytes instead of four and drops alpha.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren_icon).showImageForEmptyUri(R.drawable.moren_icon).showImageOnFail(R.drawable.moren_icon).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		loader = ImageLoader.getInstance();
		// initView runs before getData, so the click listener is attached and the button is
		// already disabled by the time a response can arrive.
		initView();
		ActivityManger.addActivity(this);
		// Redeemed mode shows the code and goods sections and hides the order section; otherwise
		// the layout's default visibility is kept.
		if (isDuihuan) {
			code_linear.setVisibility(View.VISIBLE);
			order_linear.setVisibility(View.GONE);
			goods_linear.setVisibility(View.VISIBLE);
		}
		getData();
	}

	@ViewById
	MScrollView scrollView;
	@ViewById
	WebView web;
	@ViewById
	TextView purchaseinfo, code, order;
	@ViewById
	LinearLayout topBug, purchaseinfo_layout;

	private void getData() {
		BeanGetGoodsDetial detial = new BeanGetGoodsDetial();
		// The user id is sent only when someone is logged in; otherwise the request goes out
		// without it.
		if (App.getInstance().isLogin())
			detial.userid = App.getInstance().getUser_2().userid;
		detial.goodid = goodid;
		detial.picwidth = App.getScreenWidth();
		// The requested picture height is half the screen width, matching the 2:1 box set in
		// initView; on a 1080 px screen this asks for 1080 by 540.0.
		detial.picheight = App.getScreenWidth() * 0.5;
		// The reply is handled by goodsDetailsListener; onDestroy cancels requests made for this
		// activity through requestCancle.
		App.getInstance().requestData(this, this, GetData.GetGoodsDetial, detial, new goodsDetailsListener());
	}

	@ViewById
	CheckedTextView isTuan, isTui, day, hour, sec, min;

	private void initView() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexpic.getLayoutParams();
		params.width = App.getScreenWidth();
		// The header image keeps a 2:1 ratio at full screen width, for example 1080 by 540.
		params.height = (int) (params.width * 0.5);
		btnBug = (TextView) findViewById(R.id.bug);
		btnBug.setOnClickListener(new bug());
		// The button stays disabled until the detail response has checked stock and balance,
		// because bug.onClick reads detialBean.
		btnBug.setEnabled(false);
		scrollView.smoothScrollTo(0, 20);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.requestFocus();
		setWebView(web);
	}

	/**
	 * Script injected into the loaded page that sets the line height of every p element to 200%.
	 */
	String js = " var plist = document.getElementsByTagName(\"p\");"
			+ "for(var i=0;i<plist.length;i++){plist.item(i).style.lineHeight = \"200%\";}";

	WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The script runs again on every progress update, so paragraphs that load later also
			// get the spacing; running it twice gives the same result.
			view.loadUrl("javascript:" + js);
		}
	};

	private void setWebView(WebView webView) {
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebChromeClient(webChromeClient);
	}

	/**
	 * Wraps the server's HTML fragment in a page whose CSS limits images to the WebView width and
	 * keeps their aspect ratio.
	 */
	public String getSing_Column(String str) {
		return "<html><head>" + "<style type=\"text/css\">" + "img{max-width:100%;height:auto;} " + "</style>" + "</head><body>" + str + "</body></html>";
	}

	@Click
	void back() {
		finish();
	}

	DisplayImageOptions options;
	private GetGoodsDetialBean detialBean;
	TextView btnBug;
	ImageLoader loader;
	List<GetGoodsListBean> goodsAll = new ArrayList<GetGoodsListBean>();

	class bug implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (App.getInstance().isLogin()) {
				// An equal balance counts as enough: 100 coins for an item whose Integral is 100
				// passes and opens the order screen.
				if (App.getInstance().getUser_2().priceNum >= detialBean.Integral) {
					if (App.getInstance().isLogin()) {
						ActivitySubmitOrder_.IntentBuilder_ intent = ActivitySubmitOrder_.intent(ActivityCoinDetails.this);
						// The submit-order screen receives the intro, the sale price and the whole
						// detail bean.
						intent.get().putExtra("intro", detialBean.intro);
						intent.get().putExtra("salePirce", detialBean.salePirce);
						intent.get().putExtra("GetGoodsDetialBean", detialBean);
						intent.start();
					}
				} else
					App.getInstance().showToast("您的金币不足，快去赚取吧！");
			} else {
				// A user who is not logged in is sent to the login screen, and nothing is
				// redeemed.
				ActivityLogin_.intent(ActivityCoinDetails.this).start();
			}
		}
	}

	class goodsDetailsListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			BaseBean<GetGoodsDetialBean> goodsDetailsBean = JSON.parseObject(response, new TypeReference<BaseBean<GetGoodsDetialBean>>() {
			});
			// If verification fails or data is null, nothing happens, so the button stays
			// disabled.
			if (goodsDetailsBean.verification) {
				if (null != goodsDetailsBean.data) {
					if (goodsDetailsBean.data.size() > 0) {
						// Only the first element of the returned list is used.
						detialBean = goodsDetailsBean.data.get(0);
						loader.displayImage(detialBean.indexpic, indexpic, options);
						((TextView) findViewById(R.id.salePirce)).setText("" + detialBean.Integral);
						((TextView) findViewById(R.id.marketPrice)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.marketPrice)).setText("积分：" + detialBean.Integral);
						((TextView) findViewById(R.id.marketPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						((TextView) topBug.findViewById(R.id.salePirce)).setText("¥" + detialBean.salePirce);
						((TextView) topBug.findViewById(R.id.marketPrice)).setText("¥" + detialBean.marketPrice);
						((TextView) topBug.findViewById(R.id.marketPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						((TextView) findViewById(R.id.name)).setText(detialBean.name);
						((TextView) findViewById(R.id.intro)).setText(detialBean.intro);
						// A null base URL loads the wrapped description as standalone HTML.
						web.loadDataWithBaseURL(null, getSing_Column(detialBean.description), "text/html", "UTF-8", null);
						// An empty purchase-info string hides its whole section instead of showing
						// a blank text.
						if (detialBean.purchaseinfo.isEmpty()) {
							purchaseinfo_layout.setVisibility(View.GONE);
						} else
							purchaseinfo.setText(detialBean.purchaseinfo);
						isTuan.setChecked(true);
						isTuan.setText("积分兑换");
						isTui.setChecked(false);
						isTui.setText("不支持退款");
						// The code field shows the orderid extra, which is set only when the page
						// is opened from a redemption.
						code.setText(orderid);
						order.setText(detialBean.purchaseinfo + "\n兑换地址：" + detialBean.address);
						// Button states are checked in this order: already redeemed, sold out
						// (stock 0), affordable, and not enough coins. For example, stock 3,
						// priceNum 80 and Integral 100 give a disabled "积分不足" button.
						if (isDuihuan) {
							btnBug.setEnabled(false);
							btnBug.setText("已兑换");
							btnBug.setBackgroundResource(R.drawable.jb_btn01);
						} else {
							if (detialBean.stock == 0) {
								btnBug.setEnabled(false);
								btnBug.setText("已抢光");
								btnBug.setBackgroundResource(R.drawable.jb_btn01);
							} else {
								if (App.getInstance().getUser_2().priceNum >= detialBean.Integral) {
									// This is the only branch that enables the button, and it
									// leaves the background as it is.
									btnBug.setEnabled(true);
									btnBug.setText("立即兑换");
								} else {
									btnBug.setEnabled(false);
									btnBug.setText("积分不足");
									btnBug.setBackgroundResource(R.drawable.jb_btn01);
								}
							}

						}
					} else {
						// A verified reply with an empty list only shows a toast.
						ToastUtil.showToast("没有数据");
					}
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before teardown so that a late reply does not update the
		// views of a destroyed activity.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}
}
