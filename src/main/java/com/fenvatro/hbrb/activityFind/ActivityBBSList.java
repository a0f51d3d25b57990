/*
 * Lists the posts of one forum section page by page and opens a tapped post's url in ActivityWeb_.
 * The section comes from the columnBean extra, whose bbsid becomes the forumId of each
 * BeanGetBbsList request. The pageIndex field decides which page refreshListener asks for and how
 * the reply is merged. Page 1 replaces beansAll, later pages append to it, and the whole list is
 * then given to the adapter.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityWeb_;
import com.fenvatro.hbrb.adapter.BbsListAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetBbsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetBbsListBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * BBS列表
 */

@EActivity(R.layout.activity_bbs_list)
public class ActivityBBSList extends Activity {
	@Extra("columnBean")
	GetNextcolumnListBean columnBean;
	@Extra("name")
	String name;

	@ViewById
	TextView back, title, location;
	@ViewById
	ListView listView;
	@ViewById
	PullToRefreshLayout mPulltoRefresh;

	BbsListAdapter bbsListAdapter;

	int pageSize = 20;
	/**
	 * Set by refreshListener before each request and read again by the reply and error listeners
	 * to choose refresh or load-more handling.
	 */
	int pageIndex = 1;

	/**
	 * Holds every loaded post in row order; item clicks look up rows in it by position.
	 */
	ArrayList<GetBbsListBean> beansAll = new ArrayList<>();

	@AfterViews
	void afterViews() {
		title.setText(name != null ? name : "");
		location.setVisibility(View.GONE);

		bbsListAdapter = new BbsListAdapter();
		listView.setAdapter(bbsListAdapter);
		listView.setOnItemClickListener(new listviewItemClick());

		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());

		getData(pageIndex);
	}

	/**
	 * The parameter shadows the field, so the listeners see only the field that the callers set.
	 */
	void getData(int pageIndex) {
		BeanGetBbsList beanGetBbsList = new BeanGetBbsList();
		beanGetBbsList.pageindex = pageIndex;
		beanGetBbsList.pagesize = pageSize;
		beanGetBbsList.forumId = columnBean.bbsid;
		App.getInstance().requestJsonData(beanGetBbsList, new bbsListener(),
				new errorListener());
	}

	class bbsListener implements Response.Listener<BaseBean<GetBbsListBean>> {
		@Override
		public void onResponse(BaseBean<GetBbsListBean> response) {
			if (response.verification) {
				if (pageIndex == 1) {
					// After page 1, beansAll is the reply's own list, so later pages are appended
					// into that list.
					beansAll = response.data;
				} else {
					beansAll.addAll(response.data);
				}
				bbsListAdapter.addData(beansAll);
				if (pageIndex == 1) {
					mPulltoRefresh.refreshFinish(0);
				} else {
					mPulltoRefresh.loadmoreFinish(0);
				}
			}
		}
	}

	@Click
	void back() {
		finish();
	}

	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (pageIndex == 1) {
				// Passes 1 where the success path passes 0, so the layout is told which outcome
				// ended the refresh or load-more.
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}
		}
	}

	class listviewItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			new ActivityWeb_();
			ActivityWeb_.IntentBuilder_ builder_ = ActivityWeb_
					.intent(ActivityBBSList.this);
			builder_.extra("url", beansAll.get(position).url);
			builder_.start();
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
			// The next page comes from the row count rounded up to whole pages: 40 rows with size
			// 20 asks for page 3, and 45 rows asks for page 4, so a partial page is not requested again.
			pageIndex = (bbsListAdapter.getCount() + pageSize - 1) / pageSize + 1;
			getData(pageIndex);
		}
	}
}
