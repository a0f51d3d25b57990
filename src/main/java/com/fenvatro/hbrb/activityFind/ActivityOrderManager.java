/*
 * Lists the goods of the logged-in user's merchant in a pull-to-refresh list, one page of pageSize
 * rows per request. afterView wires the adapter and refresh listener, asks for page 1 and
 * registers the activity with ActivityManger. Pulling down resets pageIndex to 1, and pulling up
 * computes the next page from the adapter's row count. Each response replaces or extends goodsAll
 * according to the field pageIndex, the whole list goes to the adapter, and the matching indicator
 * is finished. The back button and the system back key both finish the activity.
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
import com.fenvatro.hbrb.adapter.MerchantOrderListAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.tools.ActivityManger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_manager)
public class ActivityOrderManager extends Activity {

	@ViewById
	TextView title;
	@ViewById
	ListView listView;

	@ViewById
	PullToRefreshLayout mPulltoRefresh;
	@ViewById
	View contentLayout;

	MerchantOrderListAdapter adapter;
	int pageSize = 20;
	/**
	 * Page the pending response belongs to; the listeners read this field rather than getData's
	 * argument, so it must be set before each request.
	 */
	int pageIndex = 1;
	List<GetGoodsListBean> goodsAll = new ArrayList<GetGoodsListBean>();

	@AfterViews
	void afterView() {
		title.setText("订单管理");

		adapter = new MerchantOrderListAdapter();
		listView.setAdapter(adapter);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		// Equal to the field's initial value, so the first response takes the page-1 path.
		getData(1);

		ActivityManger.addActivity(this);
	}

	void getData(int pageIndex) {

		BeanGetGoodsList beanGetGoodList = new BeanGetGoodsList();
		// The merchant comes from the logged-in user returned by getUser_2, not from an intent
		// extra.
		beanGetGoodList.merchantid = App.getInstance().getUser_2().merchantid;
		beanGetGoodList.pageSize = pageSize;
		beanGetGoodList.pageIndex = pageIndex;
		App.getInstance().requestData(this, this, GetData.GetGoodsList,
				beanGetGoodList, new goodsListListener(), new errorListener());
	}

	class goodsListListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetGoodsListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetGoodsListBean>>() {
					});
			if (baseBean.verification) {
				// A first page replaces the accumulated rows; later pages are appended to them.
				if (pageIndex == 1) {
					goodsAll = baseBean.data;
				} else {
					goodsAll.addAll(baseBean.data);
				}
				// The adapter receives every loaded row, not just the new page.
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
			// The next page follows from the rows already shown: 40 rows give 40 / 20 + 1 = 3.
			// A short last page counts as a whole page, so the page after it is requested next.
			pageIndex = (adapter.getCount() + pageSize - 1) / pageSize + 1;
			// No end check is made here, so every pull-up sends a request. With no rows shown, (0
			// + 19) / 20 + 1 = 1, so the response takes the page-1 path, replacing the list and
			// finishing the refresh indicator rather than the load-more one.
			getData(pageIndex);
		}

	}

	@Click
	void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// The system back key finishes the activity just as the on-screen back button does.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Passes the same activity that getData handed to requestData, before the activity is torn
		// down.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}

}
