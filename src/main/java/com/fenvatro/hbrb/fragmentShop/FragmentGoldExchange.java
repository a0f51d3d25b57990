/*
 * Lists the user's exchange orders (order type 4) in pages with pull-to-refresh and load-more, and
 * opens an order's details when it is tapped. getData builds each request from mPageIndex and
 * mPageSize. orderListener finishes the matching indicator and fills the adapter. It also keeps
 * mGetOrderListBeans in step with the adapter rows so that onItemClick can look up orders by
 * position. When page 1 reports a total of zero, the errorTip panel is shown, and the go button
 * opens the coin screen.
 */
package com.fenvatro.hbrb.fragmentShop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityShop.ActivityCoinDetails_;
import com.fenvatro.hbrb.activityShop.ActivityCoin_;
import com.fenvatro.hbrb.adapter.GoldExchangeAdapter;
import com.fenvatro.hbrb.base.BaseFragment;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetOrderList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOrderListBean;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentGoldExchange extends BaseFragment {
	View mView;
	ListView mListView;
	PullToRefreshLayout mPulltoRefresh;
	BeanGetOrderList mBeanGetOrderList;
	GoldExchangeAdapter mAdapter;
	List<GetOrderListBean> mGetOrderListBeans = new ArrayList<>();
	LinearLayout errorTip;
	Button mGo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused. A reused view is removed from its previous parent,
		// because a view can only have one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_gold_exchange,
					container, false);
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
		mListView.setOnItemClickListener(new onItemClick());
		errorTip = (LinearLayout) view.findViewById(R.id.errorTip);

		mGo = (Button) view.findViewById(R.id.go);
		mGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ActivityCoin_.IntentBuilder_(getActivity()).start();
			}
		});
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		mAdapter = new GoldExchangeAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		getData();
	}

	private void getData() {
		mBeanGetOrderList = new BeanGetOrderList();
		mBeanGetOrderList.userid = App.getInstance().getUser_2().userid;
		mBeanGetOrderList.ordertype = 4;
		mBeanGetOrderList.pageIndex = mPageIndex;
		mBeanGetOrderList.pageSize = mPageSize;
		App.getInstance().requestData(this, getActivity(), GetData.OrderList,
				mBeanGetOrderList, new orderListener(), new errorListener());
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// The error path passes 1 and the success path passes 0. The page index decides
			// whether the refresh indicator or the load-more indicator is closed.
			if (mPageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}

		}

	}

	class orderListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetOrderListBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<GetOrderListBean>>() {
					});
			// The indicator is closed before verification is checked, so an unverified reply still
			// ends the spinner without touching rows or the empty panel.
			if (mPageIndex == 1) {
				mPulltoRefresh.refreshFinish(0);
			} else {
				mPulltoRefresh.loadmoreFinish(0);
			}
			if (list.verification) {
				// keep earlier pages so click positions match the adapter
				if (mPageIndex != 1 && mGetOrderListBeans != null && list.data != null) {
					// The list is copied before appending, so the list object taken from an
					// earlier response is not changed in place.
					List<GetOrderListBean> merged = new ArrayList<>(mGetOrderListBeans);
					merged.addAll(list.data);
					mGetOrderListBeans = merged;
				} else if (mPageIndex == 1) {
					// Page 1 replaces the click list outright, as it does the adapter's rows. A
					// later page without data leaves both as they are.
					mGetOrderListBeans = list.data;
				}
				if (mPageIndex == 1) {
					mAdapter.setList(list.data);
				} else {
					mAdapter.addAll(list.data);
				}

				// The empty panel depends on the server's total, not on the size of data, and only
				// on page 1. Any later page, or a non-zero total, hides it.
				if (list.total == 0 && mPageIndex == 1) {
					errorTip.setVisibility(View.VISIBLE);
				} else {
					errorTip.setVisibility(View.GONE);
				}
			}

		}

	}

	class onItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes mGetOrderListBeans, which has to line up with the adapter rows.
			// goodid comes from the order's first item, so an order with an empty orderItem list
			// cannot be opened here. isDuihuan is passed as true on every tap.
			ActivityCoinDetails_.IntentBuilder_ builder_ = new ActivityCoinDetails_.IntentBuilder_(
					getActivity());
			builder_.get().putExtra("orderid",
					mGetOrderListBeans.get(position).orderid);
			builder_.get().putExtra("goodid",
					Integer.valueOf(mGetOrderListBeans.get(position).orderItem.get(0).ProductID));
			builder_.extra("isDuihuan", true);
			builder_.start();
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
			// A row count that is an exact multiple of mPageSize asks for page count / mPageSize +
			// 1. For example, 20 rows with size 10 load page 3, while 25 rows show the toast and
			// close the indicator. Zero rows give page 1, so the reply takes the refresh path.
			// mPageSize must be non-zero.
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
