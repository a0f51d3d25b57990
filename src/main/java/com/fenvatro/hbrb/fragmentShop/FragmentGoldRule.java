/*
 * Shows the gold-earning rules with pull-to-refresh, plus a learn-more link that opens the full
 * rule screen. getData asks for the current user's rules with isgold set to 1.
 * memberIntegralroleListener finishes the matching indicator and, when verification passes, hands
 * the data to the adapter. The refresh and load-more listeners set mPageIndex the same way as the
 * other list screens before calling getData.
 */
package com.fenvatro.hbrb.fragmentShop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityShop.ActivityGoldRule_;
import com.fenvatro.hbrb.adapter.GoldRuleAdapter;
import com.fenvatro.hbrb.base.BaseFragment;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetMemberIntegralrole;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberIntegralroleBean;
import com.fenvatro.hbrb.tools.ToastUtil;

public class FragmentGoldRule extends BaseFragment {
	View mView;
	ListView mListView;
	PullToRefreshLayout mPulltoRefresh;
	BeanGetMemberIntegralrole mRequestBean;
	GoldRuleAdapter mAdapter;
	private TextView mLearnMore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated only on the first call. Later calls detach the kept view from its
		// old parent before returning it, because a view with a parent cannot be attached again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_gold_rule, container,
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
		mLearnMore = (TextView) view.findViewById(R.id.learn_more);
		mListView = (ListView) view.findViewById(R.id.listview);
		mPulltoRefresh = (PullToRefreshLayout) view
				.findViewById(R.id.pulltoRefresh);
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// Needs onFindViews to have run, since mPulltoRefresh, mListView and mLearnMore are set
		// there.
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		mAdapter = new GoldRuleAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		mLearnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityGoldRule_.intent(getActivity()).start();
			}
		});
		getData();
	}

	/**
	 * The request carries no page fields, so every call fetches the same data. mPageIndex only
	 * decides which indicator the handlers finish; rows are always replaced.
	 */
	void getData() {
		mRequestBean = new BeanGetMemberIntegralrole();
		mRequestBean.isgold = 1;
		mRequestBean.uid = App.getInstance().getUser_2().userid;
		App.getInstance().requestData(this, getActivity(),
				GetData.GetMemberIntegralrole, mRequestBean,
				new memberIntegralroleListener(), new errorListener());
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Passes 1 on error and 0 on success. Page 1 means the request came from the first
			// load or from a pull-down refresh.
			if (mPageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}
		}

	}

	class memberIntegralroleListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetMemberIntegralroleBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<GetMemberIntegralroleBean>>() {
					});
			System.out.println(response);
			// The indicator is finished before verification is checked, so even an unverified
			// reply stops the spinner and leaves the existing rows in place.
			if (mPageIndex == 1) {
				mPulltoRefresh.refreshFinish(0);
			} else {
				mPulltoRefresh.loadmoreFinish(0);
			}
			if (list.verification) {
				if (mPageIndex == 1) {
					mAdapter.setList(list.data);
				} else {
					mAdapter.setList(list.data);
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
			// A row count that is a whole multiple of mPageSize, including zero, sets mPageIndex
			// to count / mPageSize + 1 and reloads. For example, 10 rows with mPageSize 10 give
			// page 2, so the reply finishes the load-more indicator. Any other count shows the
			// toast and closes the indicator here. mPageSize must be non-zero.
			if (mAdapter.getCount() % mPageSize == 0) {
				mPageIndex = mAdapter.getCount() / mPageSize + 1;
				getData();
			} else {
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(0);
			}
		}
	}
}
