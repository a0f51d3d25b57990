/*
 * Shows a paged, pull-to-refresh list of shake draws, reloading from page 1 every time the
 * activity starts. getData sends the page request, and the listener classes read the pageIndex
 * field to decide whether to replace or append the list and which refresh indicator to finish.
 * Load-more works out the next page from how many items the adapter holds. The prize link opens
 * the prize screen only for a logged-in user and otherwise shows a login dialog.
 */
package com.fenvatro.hbrb.activityLife;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.ShakeListAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetDrawList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_shake_list)
public class ActivityShakeList extends SwipeBackBaseActivity {

	@ViewById
	TextView title;
	@ViewById
	TextView location;
	@ViewById
	PullToRefreshLayout mPulltoRefresh;
	@ViewById
	ListView listView;

	ShakeListAdapter adapter;

	/**
	 * Page size is also used by load-more to tell whether the last page came back full.
	 */
	int pageSize = 20;
	int pageIndex = 1;

	List<GetDrawListBean> drawList = new ArrayList<GetDrawListBean>();

	@AfterViews
	void afterViews() {
		title.setText("摇一摇");
		location.setText("我的奖品");
		location.setTextColor(getResources().getColor(android.R.color.white));
		location.setVisibility(View.VISIBLE);

		adapter = new ShakeListAdapter();
		listView.setAdapter(adapter);

		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads page 1 each time the activity becomes visible, for example after returning from
		// a draw.
		pageIndex = 1;
		getData(pageIndex);
	}

	/**
	 * The parameter shadows the field; the response listeners read the field, so callers set the
	 * field before calling.
	 */
	void getData(int pageIndex) {
		BeanGetDrawList getDrawList = new BeanGetDrawList();
		getDrawList.pageindex = pageIndex;
		getDrawList.pagesize = pageSize;
		getDrawList.picwidth = 0;
		getDrawList.picheight = 0;
		App.getInstance().requestJsonData(getDrawList, new dataListener(),
				new dataListError());
	}

	class dataListError implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// On error, finish code 1 is sent; success paths send 0.
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}
		}

	}

	class dataListener implements Response.Listener<BaseBean<GetDrawListBean>> {

		@Override
		public void onResponse(BaseBean<GetDrawListBean> listBean) {
			if (listBean.verification) {
				if (pageIndex == 1) {
					// Page 1 replaces the list with the response's own list. Later pages append,
					// and the whole accumulated list is handed to the adapter each time.
					drawList = listBean.data;
				} else {
					drawList.addAll(listBean.data);
				}
				if (drawList != null) {
					adapter.addData(drawList);
				}
				if (drawList != null && drawList.size() == 0 && pageIndex == 1) {
					ToastUtil.showToast("暂无数据！");
				}
				if (pageIndex == 1) {
					mPulltoRefresh.refreshFinish(0);
				} else {
					mPulltoRefresh.loadmoreFinish(0);
				}
			} else if (pageIndex == 1) {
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
			// More pages are requested only while the adapter holds a whole number of pages. For
			// example, 40 items requests page 3, while 35 items means the last page was short and
			// loading stops.
			if (adapter.getCount() % pageSize == 0) {
				pageIndex = adapter.getCount() / pageSize + 1;
				getData(pageIndex);
			} else {
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(0);
			}
		}

	}
	
	@Click
	void location(){
		if(App.getInstance().isLogin()){
			ActivityPrize_.intent(this).start();
		}else {
			DialogGoLogin.Dialog(ActivityShakeList.this);
		}
	}
	
	@Click
	void back(){
		this.finish();
	}
}
