/*
 * Lists the signed-in user's orders of type 4, twenty per page, with pull-to-refresh, and opens a
 * product details screen for a tapped row. The refresh listener sets the shared pageIndex field
 * before each request. The response and error listeners read that field to decide whether a
 * refresh or a load-more just ended, and whether to replace or extend orderListBeansAll.
 */
package com.fenvatro.hbrb.activityUser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityShop.ActivityCoinDetails_;
import com.fenvatro.hbrb.adapter.OrderListAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetOrderList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOrderListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fragment_news_listbaby)
public class ActivityMyBaby extends SwipeBackBaseActivity {
	@ViewById
	PullToRefreshLayout refresh_view;
	@ViewById
	TextView title, errorTip;
	@ViewById
	ListView content_view;


	int pageSize = 20, pageIndex = 1;
	List<GetOrderListBean> orderListBeansAll = new ArrayList<GetOrderListBean>();

	OrderListAdapter adapter;
	String orderstate;

	@AfterViews
	void afterViews() {
		title.setText("我的宝贝");
		refresh_view.requestLayout();
		refresh_view.setOnRefreshListener(new refreshListener());
		adapter = new OrderListAdapter(this, null, 1);
		content_view.setAdapter(adapter);
		content_view.setOnItemClickListener(new mOnItemClickListener());
		getOrderList(1);
	}

	@Click
	void back() {
		finish();
	}

	/**
	 * The parameter shadows the pageIndex field, so the page sent here never updates the field;
	 * callers must set the field first.
	 */
	public void getOrderList(int pageIndex) {
		BeanGetOrderList beanGetOrderList = new BeanGetOrderList();
		beanGetOrderList.userid = App.getInstance().getUser_2().userid;
		beanGetOrderList.ordertype = 4;
		beanGetOrderList.pageIndex = pageIndex;
		beanGetOrderList.pageSize = pageSize;
		App.getInstance().requestJsonData(beanGetOrderList,
				new orderListListener(), new errorListener());
	}

	class orderListListener implements Response.Listener<BaseBean<GetOrderListBean>> {

		@Override
		public void onResponse(BaseBean<GetOrderListBean> response) {
			// 0 is passed for any received response, verified or not, while errorListener passes
			// 1.
			if (pageIndex == 1)
				refresh_view.refreshFinish(0);
			else
				refresh_view.loadmoreFinish(0);
			if (response.verification) {
				// Page 1 replaces the list with the response's own list object, which later pages
				// then extend.
				if (pageIndex == 1)
					orderListBeansAll = response.data;
				else
					orderListBeansAll.addAll(response.data);

				adapter.addAll(orderListBeansAll);
				// The empty-state tip shows only when the server reports zero orders on the first
				// page.
				errorTip.setVisibility(response.total == 0 && pageIndex == 1 ? View.VISIBLE
						: View.GONE);
			}
		}
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (pageIndex == 1)
				refresh_view.refreshFinish(1);
			else
				refresh_view.loadmoreFinish(1);
		}
	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			getOrderList(pageIndex);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// A count that is an exact multiple of pageSize means the last page came back full.
			// For example, 40 orders give 40 % 20 == 0, so page 40 / 20 + 1 = 3 is requested,
			// while 45 orders show the all-loaded toast.
			if (orderListBeansAll.size() % pageSize == 0 ) {
				pageIndex = orderListBeansAll.size() / pageSize + 1;
				getOrderList(pageIndex);
			} else {
				ToastUtil.showToast("已经全部加载完");
				refresh_view.loadmoreFinish(0);
			}
		}
	}

	class mOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			ActivityCoinDetails_.IntentBuilder_ intentBuilder_ = new ActivityCoinDetails_.IntentBuilder_(
					ActivityMyBaby.this);
			// The tapped order needs at least one item, and Integer.parseInt throws
			// NumberFormatException unless that first item's ProductID is a decimal integer.
			intentBuilder_.get().putExtra("goodid", Integer.parseInt(adapter.getItem(position).orderItem.get(0).ProductID));
			intentBuilder_.start();

		}
	}
}
