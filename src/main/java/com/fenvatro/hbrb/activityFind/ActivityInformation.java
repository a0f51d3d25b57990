/*
 * Shows a paged, pull-to-refresh news list for the column given by the mobilecolumnid extra.
 * getData sends the column and the page number. newsListener replaces the list on page 1 or
 * appends later pages, then hands the whole list to the adapter, and errorListener stops the
 * matching indicator. Both listeners read the pageIndex field, which refresh and load-more set
 * before each request.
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
import com.fenvatro.hbrb.adapter.NewsListAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetNewsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetNewsListBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 资讯
 * 
 */
@EActivity(R.layout.activity_information)
public class ActivityInformation extends Activity{

	@ViewById
	PullToRefreshLayout mPulltoRefresh;
	@ViewById
	ListView listView;
	@ViewById
	TextView title;
	@ViewById
	TextView location;
	@ViewById
	TextView back;
	
	NewsListAdapter newsListAdapter;
	@Extra("mobilecolumnid")
	int mobilecolumnid;
	/**
	 * pageSize is used only to work out the next page number; the request itself carries just the
	 * column and the page.
	 */
	int pageSize = 20;
	int pageIndex = 1;
	
	ArrayList<GetNewsListBean> beansAll = new ArrayList<GetNewsListBean>();
	
	@AfterViews
	void afterViews() {
		
		title.setText("资讯");
		location.setVisibility(View.GONE);
		
		newsListAdapter = new NewsListAdapter();
		listView.setAdapter(newsListAdapter);
		
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		getData(1);
	}
	
	void getData(int pageIndex) {
		BeanGetNewsList bean = new BeanGetNewsList();
		bean.coulmntype = mobilecolumnid;
		bean.pageIndex = pageIndex;
		
		App.getInstance().requestData(this, this, GetData.GetNewsList, bean,
				new newsListener(), new errorListener());
	}
	
	@Click
	void back() {
		finish();
	}
	
	class newsListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetNewsListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetNewsListBean>>() {
					});
			if (baseBean.verification) {
				// Page 1 replaces the accumulated list, and later pages append to it.
				if (pageIndex == 1) {
					beansAll = baseBean.data;
				} else {
					beansAll.addAll(baseBean.data);
				}
				newsListAdapter.addNewsListData(beansAll);
				if (pageIndex == 1) {
					mPulltoRefresh.refreshFinish(0);
				} else {
					mPulltoRefresh.loadmoreFinish(0);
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
			// The next page is the number of pages already shown, rounded up, plus one. With 20
			// items, (20+19)/20+1 = 2; with 25 items, (25+19)/20+1 = 3.
			pageIndex = (newsListAdapter.getCount() + pageSize - 1) / pageSize + 1;
			getData(pageIndex);
		}

	}
	
	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Uses the same pageIndex test as newsListener, so a failed refresh or load-more ends
			// its own indicator with 1.
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}
		}

	}
}
