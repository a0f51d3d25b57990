/*
 * Shows one column's page: a header with four promo slots, shortcut links and a grid of
 * sub-columns, above a pull-to-refresh paged list of goods. The column comes in as the
 * "columnBean" extra and must be present, because header building, both requests and all click
 * handling read it. afterviews builds the header, attaches the adapter and calls getData, which
 * fires the goods request and the sub-column request together. Their listeners fill GoodsAdapter
 * and ColumnAdapter. The pageIndex field is shared by paging and the listeners, which use it to
 * decide whether a response replaces or extends the list and which indicator to close.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.ColumnAdapter;
import com.fenvatro.hbrb.adapter.GoodsAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.requestbean.BeanGetNextcolumnList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.tools.ActivityManger;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_column_details)
public class ActivityColumnDetails extends Activity implements View.OnClickListener {

	@ViewById
	PullToRefreshLayout mPulltoRefresh;
	@ViewById
	ListView listView;

	/**
	 * pageSize sets both the page length sent to the server and the full-page test in onLoadMore.
	 */
	int pageSize;
	int pageIndex;
	GoodsAdapter adapter;
	ColumnAdapter columnAdapter;
	/**
	 * Accumulates every loaded page of goods; page 1 replaces it and later pages append to it.
	 */
	List<GetGoodsListBean> goodsAll;

	@Extra("columnBean")
	GetNextcolumnListBean columnBean;

	@ViewById
	TextView title, location;
	TextView tuan, bbs;
	ImageView positionicon1, positionicon2, positionicon3, positionicon4;
	LinearLayout tips;

	NoScrollGridView gridView;

	DisplayImageOptions options, options2;
	ImageLoader loader;

	public ActivityColumnDetails() {
		pageSize = 20;
		pageIndex = 1;
		goodsAll = new ArrayList<GetGoodsListBean>();
	}

	@AfterViews
	void afterviews() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.moren_icon)
				.showImageForEmptyUri(R.drawable.moren_icon)
				.showImageOnFail(R.drawable.moren_icon).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.channel_pic_moren)
				.showImageForEmptyUri(R.drawable.channel_pic_moren)
				.showImageOnFail(R.drawable.channel_pic_moren)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loader = ImageLoader.getInstance();
		// The location button is reused as the search entry; location() opens the search screen
		// with "merchant".
		location.setBackgroundResource(R.drawable.search_btn);
		location.setVisibility(View.VISIBLE);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		adapter = new GoodsAdapter();
		// On older Android versions a header can only be added before setAdapter, so this order is
		// kept.
		listView.addHeaderView(initHeadView());
		listView.setAdapter(adapter);
		getData(1);
		ActivityManger.addActivity(this);
	}

	/**
	 * Builds the list header from columnBean: four position slots with icons and titles, the
	 * shortcut links and the sub-column grid.
	 */
	View initHeadView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_column_details_headview, null);

		((TextView) (view.findViewById(R.id.couponTitle1)))
				.setText(columnBean.positionname4);
		((TextView) (view.findViewById(R.id.couponTitle2)))
				.setText(columnBean.positionname);
		((TextView) (view.findViewById(R.id.couponTitle3)))
				.setText(columnBean.positionname2);

		// tips is hidden later when the first goods page comes back empty or unverified.
		tips = (LinearLayout) view.findViewById(R.id.shopping_tuijian_layout);
		gridView = (NoScrollGridView) view
				.findViewById(R.id.listview_head_gridview);
		// The grid starts with the column's own name and image; it is made visible only when the
		// sub-column response has items.
		columnAdapter = new ColumnAdapter(false);
		columnAdapter.setTitle(columnBean.mobilecolumnname,
				columnBean.mobilecolumnimage);
		gridView.setAdapter(columnAdapter);
		positionicon1 = (ImageView) view.findViewById(R.id.positionicon1);
		positionicon2 = (ImageView) view.findViewById(R.id.positionicon2);
		positionicon3 = (ImageView) view.findViewById(R.id.positionicon3);
		positionicon4 = (ImageView) view.findViewById(R.id.positionicon4);
		tuan = (TextView) view.findViewById(R.id.tuan);
		bbs = (TextView) view.findViewById(R.id.bbs);
		tuan.setOnClickListener(this);
		view.findViewById(R.id.merchant).setOnClickListener(this);
		bbs.setOnClickListener(this);
		view.findViewById(R.id.information).setOnClickListener(this);
		tuan.setText(columnBean.mobilecolumnname);
		bbs.setText(columnBean.bbscolumnname);
		// Each position icon is made square at a ninth of the screen width, so a 1080 px wide
		// screen gives 120 x 120 px icons.
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) positionicon1
				.getLayoutParams();
		params1.width = App.getInstance().getScreenWidth() / 9;
		params1.height = params1.width;
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) positionicon2
				.getLayoutParams();
		params2.width = App.getInstance().getScreenWidth() / 9;
		params2.height = params2.width;
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) positionicon3
				.getLayoutParams();
		params3.width = App.getInstance().getScreenWidth() / 9;
		params3.height = params3.width;
		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) positionicon4
				.getLayoutParams();
		params4.width = App.getInstance().getScreenWidth() / 9;
		params4.height = params4.width;
		loader.displayImage(columnBean.positionicon, positionicon1, options2);
		loader.displayImage(columnBean.positionicon2, positionicon2, options2);
		loader.displayImage(columnBean.positionicon3, positionicon3, options2);
		loader.displayImage(columnBean.positionicon4, positionicon4, options2);
		// A slot gets a click listener only when its name is non-empty, so blank slots ignore
		// taps. The titles set after these checks replace those set at the top, so couponTitle1..4
		// finally show positionname, positionname2, positionname3 and positionname4.
		if (columnBean.positionname != null
				&& columnBean.positionname.length() > 0)
			view.findViewById(R.id.coupon01).setOnClickListener(this);
		if (columnBean.positionname2 != null
				&& columnBean.positionname2.length() > 0)
			view.findViewById(R.id.coupon02).setOnClickListener(this);
		if (columnBean.positionname3 != null
				&& columnBean.positionname3.length() > 0)
			view.findViewById(R.id.coupon03).setOnClickListener(this);
		if (columnBean.positionname4 != null
				&& columnBean.positionname4.length() > 0)
			view.findViewById(R.id.coupon04).setOnClickListener(this);
		((TextView) (view.findViewById(R.id.couponTitle1)))
				.setText(columnBean.positionname);
		((TextView) (view.findViewById(R.id.couponTitle2)))
				.setText(columnBean.positionname2);
		((TextView) (view.findViewById(R.id.couponTitle3)))
				.setText(columnBean.positionname3);
		((TextView) (view.findViewById(R.id.couponTitle4)))
				.setText(columnBean.positionname4);
		return view;
	}

	/**
	 * The parameter shadows the pageIndex field, and the listeners read the field, so callers set
	 * the field first. onRefresh and onLoadMore do this, and the first call relies on the
	 * constructor's value of 1.
	 */
	void getData(int pageIndex) {
		BeanGetGoodsList requstBean1 = new BeanGetGoodsList();
		requstBean1.pageSize = pageSize;
		requstBean1.pageIndex = pageIndex;
		requstBean1.lat = App.getInstance().lat;
		requstBean1.lng = App.getInstance().lng;
		requstBean1.coulmntype = columnBean.mobilecolumnid;
		requstBean1.place = 5;
		App.getInstance().requestData(this, this, GetData.GetGoodsList,
				requstBean1, new goodsListListener(), new errorListener());

		// The sub-column list is requested again with every page load. It passes no error
		// listener, so a failure here has no effect on the screen.
		BeanGetNextcolumnList requstBean2 = new BeanGetNextcolumnList();
		requstBean2.mobilecolumnid = columnBean.mobilecolumnid;
		App.getInstance().requestData(this, this, GetData.GetNextcolumnList,
				requstBean2, new nextcolumnListListener(), null);
	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Resetting to 1 makes the goods listener replace the list instead of appending to it.
			pageIndex = 1;
			getData(pageIndex);

		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// a partially filled last page means there is nothing more to load
			if (adapter.getCount() % pageSize == 0) {
				// A full last page means more may exist. With 40 items and pageSize 20, 40 % 20 ==
				// 0 gives pageIndex 3. With 45 items the toast path runs. With 0 items this
				// requests page 1 again.
				pageIndex = adapter.getCount() / pageSize + 1;
				getData(pageIndex);
			} else {
				ToastUtil.showToast( "已经全部加载完");
				// Closes the load-more indicator as a success without sending a request.
				mPulltoRefresh.loadmoreFinish(0);
			}

		}
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void location() {
		ActivitySearch_.IntentBuilder_ intent = ActivitySearch_.intent(this);
		intent.extra("data", "merchant");
		intent.start();
	}

	class goodsListListener implements Response.Listener<String> {

		@Override
		public void onResponse(String result) {
			App.getInstance().Log.d(result);
			BaseBean<GetGoodsListBean> list = JSON.parseObject(result,
					new TypeReference<BaseBean<GetGoodsListBean>>() {
					});
			if (list.verification) {
				if (pageIndex == 1) {
					// A null data field is treated as an empty first page.
					goodsAll = list.data != null ? list.data : new ArrayList<GetGoodsListBean>();
					if (list.data == null || list.data.size() < 1)
						tips.setVisibility(View.GONE);
				} else {
					if (list.data != null)
						goodsAll.addAll(list.data);
				}
				// The adapter always receives the whole accumulated list, not just the page that
				// arrived.
				adapter.addData(goodsAll);

				if (pageIndex == 1) {
					// Result code 0 is used for success here, while errorListener passes 1.
					mPulltoRefresh.refreshFinish(0);
				} else {
					mPulltoRefresh.loadmoreFinish(0);
				}
			} else {
				tips.setVisibility(View.GONE);
			}
		}

	}

	class errorListener implements com.android.volley.Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// The shared pageIndex field decides whether the failed request was a refresh or a
			// load-more.
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}

		}
	}

	class nextcolumnListListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetNextcolumnListBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<GetNextcolumnListBean>>() {
					});

			// The grid is revealed only when the response actually has sub-columns.
			if (list.verification && list.data != null) {
				columnAdapter.addData(list.data);
				if (list.data.size() > 0)
					gridView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Built on every click, but started only by the coupon fallbacks below.
		ActivityGoodsList_.IntentBuilder_ goodsintent = new ActivityGoodsList_.IntentBuilder_(
				this);
		switch (v.getId()) {
		case R.id.merchant:
			ActivityMerchantList_.IntentBuilder_ intent = new ActivityMerchantList_.IntentBuilder_(
					this);
			// Ints go in through get().putExtra rather than the builder's extra method.
			intent.get().putExtra("mobilecolumnid",
					columnBean.mobilecolumnid);
			intent.extra("name", columnBean.mobilecolumnname);
			intent.start();
			break;
		case R.id.bbs:
			ActivityBBSList_.IntentBuilder_ bbsintent = new ActivityBBSList_.IntentBuilder_(
					this);
			bbsintent.get().putExtra("columnBean", columnBean);
			bbsintent.extra("name", bbs.getText());
			bbsintent.start();
			break;
		case R.id.information:
			ActivityInformation_.IntentBuilder_ infintent = new ActivityInformation_.IntentBuilder_(
					this);
			infintent.get().putExtra("mobilecolumnid",
					columnBean.mobilecolumnid);
			infintent.start();
			break;
		case R.id.coupon01:
			// A non-empty slot URL is routed through position(). Otherwise the goods list opens
			// for this column, with the slot number (1 to 4) as "place".
			if (columnBean.positionurl != null
					&& !(columnBean.positionurl.equals("")))
				position(columnBean.positionurl, this);
			else {
				goodsintent.get()
						.putExtra("mobilecolumnid", columnBean.mobilecolumnid);
				goodsintent.get().putExtra("place", 1);
				goodsintent.start();
			}
			break;
		case R.id.coupon02:
			if (columnBean.positionurl2 != null
					&& !(columnBean.positionurl2.equals("")))
				position(columnBean.positionurl2, this);
			else {
				goodsintent.get()
						.putExtra("mobilecolumnid", columnBean.mobilecolumnid);
				goodsintent.get().putExtra("place", 2);
				goodsintent.start();
			}
			break;
		case R.id.coupon03:
			if (columnBean.positionurl3 != null
					&& !(columnBean.positionurl3.equals("")))
				position(columnBean.positionurl3, this);
			else {
				goodsintent.get()
						.putExtra("mobilecolumnid", columnBean.mobilecolumnid);
				goodsintent.get().putExtra("place", 3);
				goodsintent.start();
			}
			break;
		case R.id.coupon04:
			if (columnBean.positionurl4 != null
					&& !(columnBean.positionurl4.equals("")))
				position(columnBean.positionurl4, this);
			else {
				goodsintent.get()
						.putExtra("mobilecolumnid", columnBean.mobilecolumnid);
				goodsintent.get().putExtra("place", 4);
				goodsintent.start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Routes a slot's target. Content containing "type" anywhere is parsed as a JSON object with
	 * "type" and "id" fields and opens the matching screen. Any other content is opened as a URL
	 * in the web view. An unknown type opens nothing.
	 */
	void position(String content, Context context) {
		if (content.contains("type")) {
			try {
				JSONObject json = new JSONObject(content);
				switch (json.getString("type")) {
				case "shopdetail"://进入商铺详情
					ActivityMerchantDetails_.IntentBuilder_ shopintent = new ActivityMerchantDetails_.IntentBuilder_(
							context);
					shopintent.get().putExtra("merchantid",
							Integer.valueOf(json.getString("id")));
					shopintent.start();
					break;
				case "shoplist"://进入商铺列表
					ActivityMerchantList_.IntentBuilder_ merchantintent = new ActivityMerchantList_.IntentBuilder_(
							context);
					merchantintent.get().putExtra("mobilecolumnid",
							Integer.valueOf(json.getString("id")));
					merchantintent.extra("name", columnBean.mobilecolumnname);
					merchantintent.start();
					break;
				case "goodsdetail"://进入商品详情
					ActivityGoodsDetails_.IntentBuilder_ goodsdetailsintent = new ActivityGoodsDetails_.IntentBuilder_(
							context);
					goodsdetailsintent.get().putExtra("goodid",
							Integer.valueOf(json.getString("id")));
					// The goods detail screen receives the same id as both "goodid" and
					// "coulmntype".
					goodsdetailsintent.get().putExtra("coulmntype",
							Integer.valueOf(json.getString("id")));
					goodsdetailsintent.start();
					break;
				case "goodslist"://进入商品列表
					ActivityGoodsList_.IntentBuilder_ goodsintent = new ActivityGoodsList_.IntentBuilder_(
							context);
					// For goodslist the id is used as the place, while the column id comes from
					// columnBean.
					goodsintent.get().putExtra("place",
							Integer.valueOf(json.getString("id")));
					goodsintent.get().putExtra("mobilecolumnid",
							columnBean.mobilecolumnid);
					goodsintent.start();
					break;

				}
			} catch (JSONException e) {
				// A content string that is not valid JSON only prints the stack trace and opens
				// nothing.
				e.printStackTrace();
			}
		} else {
			ActivityWebView_.IntentBuilder_ intent = ActivityWebView_.intent(context);
			intent.extra("url", content);
			intent.start();
		}
	}

}
