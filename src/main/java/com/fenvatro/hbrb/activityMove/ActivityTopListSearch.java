/*
 * Lists topics in one of two modes chosen by the isResult extra. Without it, a hot-topic mode
 * loads 8 items with orderkey 1 into a grid of suggestions; with it, an add-topic mode uses pages
 * of 20 and loads nothing until a search. A non-empty search hides the suggestions, switches
 * orderkey to 2 and fills the paged list, which pull-to-refresh and load-more then extend. The
 * shared orderkey and pageIndex fields decide where each response goes and which refresh indicator
 * is closed.
 */
package com.fenvatro.hbrb.activityMove;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.InteractTopicListAdapter;
import com.fenvatro.hbrb.adapter.TopListSearchAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInteractTopiclist;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractTopiclist;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_toplist_search)
public class ActivityTopListSearch extends SwipeBackBaseActivity {
	@ViewById
	PullToRefreshLayout mPulltoRefresh;
	@ViewById
	ListView mListView;
	@ViewById
	ClearEditText topiclistKey;
	@ViewById
	GridView gridView;
	@ViewById
	View searchLayout, searchPop, viewLayout;
	@ViewById
	TextView title, search;
	@Extra("GetInteractColumnlist")
	GetInteractColumnlist interactColumnListBean;
	@Extra("isResult")
	boolean isResult;
	/**
	 * Set in AfterViews to 8 for hot-topic mode or 20 for add-topic mode; load-more paging divides
	 * by it.
	 */
	private int pageSize;
	private int pageIndex = 1;
	/**
	 * Holds all results loaded so far; page 1 replaces it and later pages append to it.
	 */
	List<GetInteractTopiclist> topicList = new ArrayList<>();
	InteractTopicListAdapter adapter;
	TopListSearchAdapter searchAdapter;
	/**
	 * 1 routes responses to the suggestion grid and 2 to the paged list; add-topic mode keeps the
	 * default of 2 throughout.
	 */
	int orderkey = 2;

	@AfterViews
	void AfterViews() {

		title.setTextColor(getResources().getColor(R.color.red));

		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());

		adapter = new InteractTopicListAdapter(isResult, this,
				interactColumnListBean);

		mListView.setAdapter(adapter);
		topiclistKey.setFocusable(true);
		topiclistKey.setFocusableInTouchMode(true);
		// Hot-topic mode fetches the first page straight away, while the search key is still
		// empty.
		if (!isResult) {
			title.setText("热门话题");
			orderkey = 1;
			pageSize = 8;
			searchPop.setVisibility(View.VISIBLE);
			searchAdapter = new TopListSearchAdapter(interactColumnListBean);
			gridView.setAdapter(searchAdapter);
			getData(orderkey);
		} else {
			title.setText("添加话题");
			pageSize = 20;
			searchPop.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Click
	void search() {
		// With an empty key the search box is shaken instead of sending a request.
		if (TextUtils.isEmpty(topiclistKey.getText())) {
			YoYo.with(Techniques.Tada).playOn(searchLayout);

		} else {
			KeyBoardUtils.closeKeybord(topiclistKey, this);
			searchPop.setVisibility(View.GONE);
			viewLayout.setVisibility(View.VISIBLE);
			// Both fields must be reset before getData, because the listener reads them to decide
			// that the response starts a fresh list.
			pageIndex = 1;
			orderkey = 2;
			getData(orderkey);
		}

	}

	/**
	 * The orderkey parameter shadows the field; the request takes the current pageIndex, pageSize
	 * and the typed key text.
	 */
	private void getData(int orderkey) {

		BeanGetInteractTopiclist topicList = new BeanGetInteractTopiclist();
		topicList.pageIndex = pageIndex;
		topicList.pageSize = pageSize;
		topicList.searchkey = topiclistKey.getText().toString();
		topicList.orderkey = orderkey;
		App.getInstance().requestJsonData(topicList, new topicListListener(),
				new errorListener());

	}

	@Click
	void back() {
		finish();
	}

	@Override
	protected void onDestroy() {
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}

	class topicListListener
			implements
			Response.Listener<BaseBean<GetInteractTopiclist>> {

		@Override
		public void onResponse(BaseBean<GetInteractTopiclist> response) {
			// Grid responses bypass verification and paging and never close a refresh indicator.
			if (orderkey == 1) {
				searchAdapter.notifyData(response.data);
			} else {
				if (response.verification) {
					if (pageIndex == 1) {
						topicList = response.data;
					} else {
						topicList.addAll(response.data);
					}
					// The adapter always receives the whole accumulated list, not just the new
					// page.
					adapter.addData(topicList);
					if (pageIndex == 1) {
						mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
					} else {
						mPulltoRefresh
								.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
					// The "no data" toast appears only when the first page comes back empty.
					if (pageIndex == 1 && topicList != null
							&& topicList.size() == 0) {
						ToastUtil.showToast("暂无数据");
					}
				} else if (pageIndex == 1) {
					mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
				} else {
					mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
				}
			}
		}

	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			getData(orderkey);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// Another page is requested only if the loaded count is a whole multiple of pageSize:
			// with 40 items and size 20, pageIndex becomes 3; with 35 the list is treated as
			// complete.
			if (adapter.getCount() % pageSize == 0) {
				pageIndex = (adapter.getCount() / pageSize) + 1;
				getData(orderkey);
			} else {
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}

		}
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// pageIndex tells whether the failed request was a refresh or a load-more, so the
			// matching indicator is closed.
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
			} else {
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
			}
		}
	}

}
