/*
 * Shows the user's score-log entries (request type 1) as a paged list with pull-to-refresh and
 * load-more. onInitViews sets up the refresh listener and the adapter, then loads page mPageIndex.
 * onRefresh resets to page 1, and onLoadMore works out the next page from the adapter's row count.
 * Both response handlers read mPageIndex to pick which indicator to finish. On success, page 1
 * replaces the rows and any later page appends to them.
 */
package com.fenvatro.hbrb.fragmentShop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.MemberScorelogAdapter;
import com.fenvatro.hbrb.base.BaseFragment;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetMemberScorelog;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberScorelogBean;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentGoldDetails extends BaseFragment {
	View mView;
	ListView mListView;

	PullToRefreshLayout mPulltoRefresh;

	MemberScorelogAdapter mAdapter;

	List<GetMemberScorelogBean> mMemberScorelog = new ArrayList<>();
	
	BeanGetMemberScorelog mRequestBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls. On a later call it is first detached from its
		// old parent, because a view that still has a parent cannot be added to another container.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_gold_details, container,
					false);
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}

		return mView;
	}

	@Override
	protected void onFindViews(View view) {
		mListView = (ListView) view.findViewById(R.id.listview);
		mPulltoRefresh = (PullToRefreshLayout) view
				.findViewById(R.id.pulltoRefresh);
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		mAdapter = new MemberScorelogAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		// Needs onFindViews to have run first, because the handlers use mPulltoRefresh and
		// mAdapter.
		getData();
	}

	public void getData() {
		mRequestBean=new BeanGetMemberScorelog();
		mRequestBean.userid=App.getInstance().getUser_2().userid;
		mRequestBean.type=1;
		mRequestBean.pageindex=mPageIndex;
		mRequestBean.pagesize=mPageSize;
		App.getInstance().requestData(this, getActivity(),
				GetData.GetMemberScorelog, mRequestBean,
				new memberScorelogListener(), new errorListener());
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// The error path passes 1 and the success path passes 0. Page 1 means the request came
			// from the first load or from a refresh, so that indicator is the one finished.
			if (mPageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}
		}

	}

	class memberScorelogListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetMemberScorelogBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<GetMemberScorelogBean>>() {
					});
			// The indicator is finished before verification is checked, so a rejected response
			// still stops the spinner but leaves the rows unchanged.
			if (mPageIndex == 1) {
				mPulltoRefresh.refreshFinish(0);
			} else {
				mPulltoRefresh.loadmoreFinish(0);
			}
			if (list.verification) {
				if (mPageIndex == 1) {
					mAdapter.setList(list.data);
				} else {
					mAdapter.addAll(list.data);
				}
			}
		}

	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			mPageIndex = 1;
			getData();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			System.out.println("mAdapter.getCount()"+mAdapter.getCount());
			System.out.println("mPageSize"+mPageSize);
			// A row count that is a whole multiple of mPageSize is taken to mean more rows may
			// exist. With mPageSize 10, 20 rows request page 3, while 23 rows show the toast and
			// close the indicator. Zero rows give page 1, which the handlers treat as a refresh.
			// mPageSize must be non-zero.
			if (mAdapter.getCount() % mPageSize ==0) {
				mPageIndex = mAdapter.getCount() / mPageSize + 1;
				getData();
			} else {
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(0);
			}
		}
	}
}
