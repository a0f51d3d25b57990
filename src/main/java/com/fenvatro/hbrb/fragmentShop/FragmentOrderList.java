/*
 * Shows the logged-in user's orders for one order state in a pull-to-refresh list, 20 per request.
 * It follows the same refresh and load-more flow as the merchant list, driven by the shared
 * pageIndex field. After each response, the whole accumulated list is handed to OrderListAdapter.
 * Tapping a row opens the order details for that order. When a RESULT_OK result arrives, only the
 * row at the returned position is redrawn.
 */
package com.fenvatro.hbrb.fragmentShop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityOrderDetails_;
import com.fenvatro.hbrb.adapter.OrderListAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetOrderList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOrderListBean;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrderList extends Fragment {
	View mView;

	PullToRefreshLayout mPulltoRefresh;
	TextView errorTip;
	ListView listView;
	OrderListAdapter adapter;
	int pageSize = 20, pageIndex = 1;
	String orderstate;
	boolean isEdit;
	List<GetOrderListBean> orderListBeansAll = new ArrayList<GetOrderListBean>();

	public FragmentOrderList() {
	}

	/**
	 * The state and the edit flag go into the arguments, so a fragment that the system makes again
	 * after the activity is recreated keeps them.
	 */
	public FragmentOrderList(String orderstate, boolean isEdit) {
		Bundle arguments = new Bundle();
		arguments.putString("orderstate", orderstate);
		arguments.putBoolean("isEdit", isEdit);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		orderstate = getArguments().getString("orderstate");
		isEdit = getArguments().getBoolean("isEdit");
		// After the first call, the cached view is reused and detached from its old parent before
		// it is returned again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_news_list, container,
					false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	private void initView() {
		mPulltoRefresh = (PullToRefreshLayout) mView
				.findViewById(R.id.refresh_view);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());

		errorTip = (TextView) mView.findViewById(R.id.errorTip);
		listView = (ListView) mView.findViewById(R.id.content_view);
		adapter = new OrderListAdapter(getActivity(), getActivity(), 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new mOnItemClickListener());
		// Requests page 1 at once; the listeners see pageIndex at its initial value of 1, so this
		// reply is treated as a refresh.
		getOrderList(1);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves the list as it is. A missing "position" extra falls back to
		// row 1.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// 刷新返回的条目
			adapter.updateItemView(data.getIntExtra("position", 1), listView);
			break;
		default:
			break;
		}
	}

	/**
	 * The user id comes from App's current user; the parameter, not the field, sets the requested
	 * page.
	 */
	public void getOrderList(int pageIndex) {
		BeanGetOrderList orderList = new BeanGetOrderList();
		orderList.userid = App.getInstance().getUser_2().userid;
		orderList.orderstate = orderstate;
		orderList.pageIndex = pageIndex;
		orderList.pageSize = pageSize;
		App.getInstance().requestJsonData(orderList, new orderListListener(),
				new errorListener());
	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			getOrderList(pageIndex);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// 60 loaded rows give page 4, while a count that is not a multiple of 20 means the
			// last page was short and nothing more is requested.
			if (orderListBeansAll.size() % pageSize == 0) {
				pageIndex = (orderListBeansAll.size() / pageSize) + 1;
				getOrderList(pageIndex);
			} else {
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(0);
			}
		}

	}

	class orderListListener implements Response.Listener<BaseBean<GetOrderListBean>> {

		@Override
		public void onResponse(BaseBean<GetOrderListBean> response) {
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(0);
			} else {
				mPulltoRefresh.loadmoreFinish(0);
			}
			if (response.verification) {
				if (pageIndex == 1) {
					// Page 1 takes the server's list object itself as the new list, and later
					// pages are appended to it.
					orderListBeansAll = response.data;
				} else {
					orderListBeansAll.addAll(response.data);
				}
				// The adapter receives the full accumulated list every time, not only the page
				// just loaded.
				adapter.addAll(orderListBeansAll);
				// The empty tip shows only when the first page reports a total
				// of zero.
				errorTip.setVisibility(response.total == 0 && pageIndex == 1 ? View.VISIBLE
						: View.GONE);

			}
		}

	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// A failure keeps the current rows and closes whichever indicator matches pageIndex,
			// passing 1.
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}

		}

	}

	class mOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row position is used as an index into orderListBeansAll, so the list must match
			// the adapter's rows one for one.
			ActivityOrderDetails_.intent(getActivity())
					.extra("orderId", orderListBeansAll.get(position).orderid)
					.start();

		}

	}

}
