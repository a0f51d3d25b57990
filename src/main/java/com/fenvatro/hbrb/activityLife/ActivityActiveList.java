/*
 * Shows a paged list of activities with pull-to-refresh and load-more. Every onStart reloads page
 * 1. Each response replaces or extends listAdd, caches it under GetData.GetMemberActive and gives
 * the whole list to the adapter. A tap opens ActivityActiveContent with that item's newsid.
 */
package com.fenvatro.hbrb.activityLife;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.ActiveAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetActiveList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetActiveListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_active)
public class ActivityActiveList extends SwipeBackBaseActivity {

	@ViewById
	PullToRefreshLayout refresh_view;
	@ViewById
	ListView content_view;
	/**
	 * Sets the request page size and is also the test for whether another page may exist.
	 */
	int pageSize = 20;
	/**
	 * Shared by the request and both listeners. Page 1 means replace and call refreshFinish; any
	 * other page means append and call loadmoreFinish.
	 */
	int pageIndex = 1;
	ActiveAdapter adapter;
	@ViewById
	TextView title;

	List<GetActiveListBean> listAdd = new ArrayList<GetActiveListBean>();
	
	@AfterViews
	void afterView() {
		refresh_view.requestLayout();
		refresh_view.setOnRefreshListener(new refreshListener());
		adapter = new ActiveAdapter();
		content_view.setAdapter(adapter);
		content_view.setOnItemClickListener(new itemListener());
		title.setText("活动");
		// The cache is not shown here. A page-1 response replaces it before anything reaches the
		// adapter.
		listAdd = (ArrayList<GetActiveListBean>) CDUtil.readObject(GetData.GetMemberActive);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads from page 1 each time the screen becomes visible, including on return from the
		// detail screen.
		pageIndex = 1;
		getData(pageIndex);
	}

	private void getData(int pageIndex) {
		BeanGetActiveList activeList = new BeanGetActiveList();
		activeList.pageIndex = pageIndex;
		activeList.pageSize = pageSize;
		activeList.picwidth = 0;
		activeList.picheight = 0;
		App.getInstance().requestData(this, this, GetData.GetActiveList,
				activeList, new activeListener(), new errorListener());
	}

	// 上下拉刷新工具方法
	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout refreshView) {
			pageIndex = 1;
			getData(pageIndex);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout mPullToRefreshLayout) {
			// A full multiple of 20 suggests there may be more. For example, 40 items request page
			// 3, and 35 items end loading with a toast. An empty list gives 0 % 20 == 0 and so
			// requests page 1.
			if (adapter.getCount() % pageSize == 0) {
				pageIndex = adapter.getCount() / pageSize + 1;
				getData(pageIndex);
			} else {
				ToastUtil.showToast("已经全部加载完");
				refresh_view.loadmoreFinish(0);
			}
		}
	}

	class activeListener implements Response.Listener<String> {

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(String response) {
			BaseBean<GetActiveListBean> list = JSON
					.parseObject(
							response,
							new TypeReference<BaseBean<GetActiveListBean>>() {
							});
			if (list.verification) {
				// Page 1 replaces the list and later pages append to it, so listAdd always holds
				// every loaded page in order.
				if(pageIndex == 1){
					listAdd = list.data;
				}else{
					listAdd.addAll(list.data);
				}
				CDUtil.saveObject(listAdd, GetData.GetMemberActive);
				
				// The adapter receives the whole accumulated list, not just the new page.
				adapter.addData(listAdd);
				// The empty-data toast appears only when the first page comes back empty.
				if (listAdd != null && listAdd.size() == 0 && pageIndex == 1) {
					ToastUtil.showToast("暂无数据！");
				}
				if (pageIndex == 1) {
					refresh_view.refreshFinish(0);
				} else {
					refresh_view.loadmoreFinish(0);
				}
			}
		}
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// The finish call matches the page that was requested, with 1 here where the success
			// path passes 0.
			if (pageIndex == 1) {
				refresh_view.refreshFinish(1);
			} else {
				refresh_view.loadmoreFinish(1);
			}

		}
	}

	@Click
	void back() {
		this.finish();
	}

	// 跳转至活动内容部分
	class itemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ActivityActiveContent_.IntentBuilder_ builder = new ActivityActiveContent_.IntentBuilder_(
					ActivityActiveList.this);
			// The id comes from the adapter's item at the tapped position.
			builder.get().putExtra("newsid",
					adapter.getItem(position).newsid);
			builder.start();
		}
	}
}
