/*
 * Shows the goods of one merchant (GetMerchantTuanListBean rows) in a pull-to-refresh list,
 * fetched from the server one page at a time. afterViews wires the adapter and the refresh
 * listener and asks for the first page. Pulling down resets pageIndex to 1, and pulling up derives
 * the next page from the rows already shown. Each response is parsed with fastjson, merged into
 * goodsAll and handed in full to the adapter. The field pageIndex then decides whether the refresh
 * or the load-more indicator is finished.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.MerchantForTuanListAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetMerchantTuanList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMerchantTuanListBean;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_merchant_tuan_list)
public class ActivityMerchantTuanList extends Activity {
	@Extra("merchantid")
	int merchantid;
	@Extra("coulmntype")
	int coulmntype;

	@ViewById
	ListView listView;

	@ViewById
	PullToRefreshLayout mPulltoRefresh;
	@ViewById
	View contentLayout;

	MerchantForTuanListAdapter adapter;
	/**
	 * Rows asked for per page; onLoadMore also uses it to tell a full last page from a short one.
	 */
	int pageSize = 20;
	/**
	 * Page the pending response belongs to. The listeners read this field, not the argument passed
	 * to getData, so callers set it before requesting.
	 */
	int pageIndex = 1;
	/**
	 * Rows of every loaded page so far: replaced by the first page's list and appended to for
	 * later pages.
	 */
	List<GetMerchantTuanListBean> goodsAll = new ArrayList<GetMerchantTuanListBean>();

	@AfterViews
	void afterViews() {
		adapter = new MerchantForTuanListAdapter();
		listView.setAdapter(adapter);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		// Matches the field's starting value of 1, so this response takes the first-page path.
		getData(1);
	}

	/**
	 * Asks for one page of pageSize goods of the merchant.
	 */
	void getData(int pageIndex) {

		BeanGetMerchantTuanList beanGetGoodList = new BeanGetMerchantTuanList();
		// The merchant comes from the intent extra; pageindex is the argument, which callers keep
		// equal to the field.
		beanGetGoodList.merchantid = merchantid;
		beanGetGoodList.pageindex = pageIndex;
		beanGetGoodList.pagesize = pageSize;
		App.getInstance().requestData(this, this, GetData.getMerchantTuanList,
				beanGetGoodList, new tuanListListener(), new errorListener());
	}

	class tuanListListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetMerchantTuanListBean> baseBean = JSON.parseObject(
					response,
					new TypeReference<BaseBean<GetMerchantTuanListBean>>() {
					});
			if (baseBean.verification) {
				// A first page replaces the accumulated rows, so a pull-down refresh drops
				// everything loaded before.
				if (pageIndex == 1) {
					goodsAll = baseBean.data;
				} else {
					goodsAll.addAll(baseBean.data);
				}
				// The adapter gets the whole accumulated list, not only the page that just
				// arrived.
				adapter.addData(goodsAll);
				if (pageIndex == 1) {
					mPulltoRefresh.refreshFinish(0);
				} else {
					mPulltoRefresh.loadmoreFinish(0);
				}
			}
		}

	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (pageIndex == 1) {
				// On failure 1 is passed, where the success path passes 0.
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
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
			// A row count that is a multiple of pageSize means the last page came back full, so
			// more may follow: 40 rows give 40 % 20 == 0 and page 40 / 20 + 1 = 3. With no rows, 0
			// % 20 == 0 and page 1 is asked for again.
			if (adapter.getCount() % pageSize == 0) {
				pageIndex = adapter.getCount() / pageSize + 1;
				getData(pageIndex);
			} else {
				// A short last page, such as 45 rows, means nothing is left, so the user is told
				// and the load-more indicator closes without a request.
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(0);
			}
		}

	}

	@Click
	void back() {
		finish();
	}

}
