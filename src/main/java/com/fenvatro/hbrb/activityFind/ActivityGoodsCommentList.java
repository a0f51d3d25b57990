/*
 * Shows a paged list of comments for the goods item whose id arrives as the "goodsid" extra. Once
 * views are bound, it attaches the adapter and a pull-to-refresh listener, then requests page 1.
 * Pull-down resets to page 1, and pull-up works out the next page from the adapter's item count.
 * The success and error listeners read the shared pageIndex to pick which indicator to close.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.GoodsCommentAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsCommentList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsCommentListBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_goods_comment_list)
public class ActivityGoodsCommentList extends Activity {

	@Extra("goodsid")
	int goodsid;

	@ViewById
	View contentLayout;

	@ViewById
	ListView listView;

	@ViewById
	PullToRefreshLayout mPulltoRefresh;

	GoodsCommentAdapter replyAdapter;

	int pageSize = 20;

	/**
	 * A value of 1 marks a refresh; any larger value marks a load-more.
	 */
	int pageIndex = 1;

	List<GetGoodsCommentListBean> getGoodsreplyListBean = new ArrayList<GetGoodsCommentListBean>();

	@AfterViews
	void afterViews() {
		replyAdapter = new GoodsCommentAdapter();
		listView.setAdapter(replyAdapter);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		// pageIndex already starts at 1, so this first response replaces the list.
		getData(1);
	}

	void getData(int p) {
		BeanGetGoodsCommentList commentBean = new BeanGetGoodsCommentList();
		commentBean.subjectid = goodsid;
		commentBean.pageindex = p;
		commentBean.pagesize = pageSize;
		App.getInstance()
				.requestJsonData(commentBean, new commentListListener(),
						new commentErrorListener());
	}
	
	@Click
	void back() {
		finish();
	}

	class commentErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A failed first page closes the pull-down indicator, and any later page closes the
			// load-more one.
			if (pageIndex == 1)
				mPulltoRefresh.refreshFinish(1);
			else
				mPulltoRefresh.loadmoreFinish(1);
		}
	}

	class commentListListener implements
			Response.Listener<BaseBean<GetGoodsCommentListBean>> {

		@Override
		public void onResponse(BaseBean<GetGoodsCommentListBean> response) {
			// When verification is false, neither the list nor the indicators change.
			if (response.verification) {
				if (pageIndex == 1) {
					// Page 1 swaps in the response list, and later pages append to that same list.
					getGoodsreplyListBean = response.data;
				} else {
					getGoodsreplyListBean.addAll(response.data);
				}
				replyAdapter.addData(getGoodsreplyListBean);
				if (pageIndex == 1)
					mPulltoRefresh.refreshFinish(0);
				else
					mPulltoRefresh.loadmoreFinish(0);
			}
		}
	}

	class refreshListener implements
			com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			getData(pageIndex);
		}

		/**
		 * With 25 items shown, (25 + 19) / 20 = 2, plus 1 gives page 3. With exactly 20 items it
		 * gives page 2.
		 */
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// Next page index derived from the number of items already shown
			pageIndex = (replyAdapter.getCount() + pageSize - 1) / pageSize + 1;
			getData(pageIndex);
		}
	}
}
