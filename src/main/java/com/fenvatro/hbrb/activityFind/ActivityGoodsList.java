/*
 * Shows a paged, pull-to-refresh list of goods filtered by place, the caller's coordinates, a
 * column, an area and an order type. afterView builds the three filter views, binds the adapter
 * and loads page 1. Each filter selection stores its value in a shared field, resets pageIndex to
 * 1 and reloads. getData packs those fields into one request, and goodsListListener and
 * errorListener read the pageIndex field to decide whether a reply replaces or extends the list
 * and whether to end the refresh or the load-more indicator.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.GoodsAdapter;
import com.fenvatro.hbrb.classifyView.ViewLeft;
import com.fenvatro.hbrb.classifyView.ViewMiddle;
import com.fenvatro.hbrb.classifyView.ViewRight;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.tools.ActivityManger;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 商品列表
 * 
 */
@EActivity(R.layout.activity_goods_list)
public class ActivityGoodsList extends Activity {

	/**
	 * Injected before afterView runs; place goes into every request, while mobilecolumnid only
	 * seeds the starting column.
	 */
	@Extra("place")
	int place;
	@ViewById
	ListView listView;
	@ViewById
	TextView location;
	@ViewById
	PullToRefreshLayout mPulltoRefresh;
	@ViewById
	View contentLayout;

	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight;
	ArrayList<View> mViewArray = new ArrayList<View>();

	@Extra("mobilecolumnid")
	int mobilecolumnid;

	/**
	 * Filter values sent with every request; area and ordertype stay null until the left or right
	 * view reports a choice.
	 */
	Object area;
	Object coulmntype;
	Object ordertype;
	int pageSize = 20;
	/**
	 * Page most recently requested; both listeners branch on this field, so it must be set before
	 * getData is called.
	 */
	int pageIndex = 1;
	GoodsAdapter adapter;

	/**
	 * All goods loaded so far; page 1 replaces it, later pages append to it, and the whole list is
	 * handed to the adapter each time.
	 */
	List<GetGoodsListBean> goodsAll = new ArrayList<GetGoodsListBean>();

	@AfterViews
	void afterView() {
		location.setBackgroundResource(R.drawable.btn_search);
		location.setVisibility(View.VISIBLE);

		viewLeft = new ViewLeft(this);
		viewMiddle = new ViewMiddle(this);
		viewRight = new ViewRight(this);
		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("附近");
		mTextArray.add("类目");
		mTextArray.add("智能");

		adapter = new GoodsAdapter();
		listView.setAdapter(adapter);

		initListener();

		// Seeds the column filter from the extra before the first request, so page 1 is already
		// limited to that column.
		coulmntype = mobilecolumnid;

		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		getData(1);
		
		// 添加Activity至自定义Activity管理器
		ActivityManger.addActivity(this);
	}

	
	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String showText, String scid) {

				onRefresh(viewLeft, showText);
				area = scid;
				// Reset before the request so the reply is treated as a fresh page 1 and replaces
				// the list rather than extending it.
				pageIndex = 1;
				getData(1);
			}
		});

		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String showText, int mobilecolumnid) {

				onRefresh(viewMiddle, showText);
				coulmntype = mobilecolumnid;
				pageIndex = 1;
				getData(1);
			}
		});

		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {

				onRefresh(viewRight, showText);
				ordertype = distance;
				pageIndex = 1;
				getData(1);
			}
		});

	}

	/**
	 * The pageIndex parameter shadows the field, and only the field tells the listeners which page
	 * came back, so callers keep both equal.
	 */
	void getData(int pageIndex) {
		BeanGetGoodsList goodsList = new BeanGetGoodsList();
		goodsList.place = place;
		goodsList.lng = App.getInstance().lng;
		goodsList.lat = App.getInstance().lat;
		goodsList.coulmntype = coulmntype;
		goodsList.pageSize = pageSize;
		goodsList.pageIndex = pageIndex;
		goodsList.area = area;
		goodsList.ordertype = ordertype;
		goodsList.picwidth = 240;
		goodsList.picheight = 144;

		App.getInstance().requestData(this, this, GetData.GetGoodsList,
				goodsList, new goodsListListener(), new errorListener());
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void location() {
		// 搜索
		ActivitySearch_.IntentBuilder_ intentBuilder_ = ActivitySearch_
				.intent(ActivityGoodsList.this);
		intentBuilder_.extra("data", "good");
		intentBuilder_.start();
	}

	private void onRefresh(View view, String showText) {

	}

	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView)
				return i;
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Calls App.requestCancle with this activity, the same object passed to requestData,
		// before the superclass teardown.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}

	class goodsListListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			App.getInstance().Log.d(response);
			BaseBean<GetGoodsListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetGoodsListBean>>() {
					});
			// In a verified reply, page 1 swaps in the new data, and a later page is appended only
			// when data is present. The indicator is then ended with 0 here and with 1 in the
			// unverified branch.
			if (baseBean.verification) {
				if (pageIndex == 1) {
					goodsAll = baseBean.data;
				} else if (baseBean.data != null) {
					goodsAll.addAll(baseBean.data);
				}
				adapter.addData(goodsAll);

				if (pageIndex == 1) {
					mPulltoRefresh.refreshFinish(0);
				} else {
					mPulltoRefresh.loadmoreFinish(0);
				}
			} else {
				if (pageIndex == 1) {
					mPulltoRefresh.refreshFinish(1);
				} else {
					mPulltoRefresh.loadmoreFinish(1);
				}
			}
		}
	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			getData(pageIndex);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// A list whose length is an exact multiple of pageSize may have more pages. With 40
			// items, 40 % 20 == 0, so page 40 / 20 + 1 = 3 is requested. With 45 items the list
			// counts as complete and load-more ends at once. An empty adapter yields page 1, which
			// the listener treats as a refresh.
			if (adapter.getCount() % pageSize == 0) {
				pageIndex = adapter.getCount() / pageSize + 1;
				getData(pageIndex);
			} else {
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(0);
			}
		}

	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Uses the same pageIndex test as the success path, so the matching indicator is
			// stopped with 1.
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}
		}

	}

}
