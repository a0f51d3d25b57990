/*
 * Shows the logged-in user's institution subscriptions as an expandable list whose groups are all
 * kept open. Each onResume checks the login state and then either fetches the data or shows an
 * empty image. Fetches also run on load-more. Pull-down refresh only closes its indicator. Tapping
 * a child opens ActivityInfo_ with that child's infoid.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityInfo_;
import com.fenvatro.hbrb.adapter.InstitutionsBookAdapter;
import com.fenvatro.hbrb.pullableview.PullableExpandableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetMediaSubscribe;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsSubscribeBean;

/**
 * 我的-机构号订阅
 */

public class FragmentMedia extends Fragment {

	View view;
	InstitutionsBookAdapter adapter;
	PullToRefreshLayout mPulltoRefresh;
	PullableExpandableListView content_view;
	ImageView viewempty;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once and reused; on later calls the cached view is detached from its old parent
		// before it is returned.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_media, container, false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}
	//onCreate在onResume之前
	@Override
	public void onResume() {
		super.onResume();
		// onCreateView has already run at this point, so view and mPulltoRefresh are set.
		viewempty=(ImageView) view.findViewById(R.id.viewempty);
		// When logged out, no request is sent; the list is hidden and the empty image is shown.
		if (App.getInstance().isLogin()) 
		{
			viewempty.setVisibility(View.GONE);
			mPulltoRefresh.setVisibility(View.VISIBLE);
			getData();
		} else 
		{
			viewempty.setVisibility(View.VISIBLE);
			mPulltoRefresh.setVisibility(View.GONE);
			
		}
	}

	private void initView() {
		mPulltoRefresh = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		content_view = (PullableExpandableListView) view
				.findViewById(R.id.content_view);
		adapter = new InstitutionsBookAdapter();
		// Removing the group indicator suits groups that are kept expanded and cannot be
		// collapsed.
		content_view.setGroupIndicator(null);
		content_view.setOnGroupClickListener(new expandGroupListener());
		content_view.setOnChildClickListener(new child());
		content_view.setAdapter(adapter);
	}

	class child implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Opens the detail screen for the tapped child's infoid; returning false leaves the
			// click unconsumed.
			ActivityInfo_.IntentBuilder_ intentBuilder = new ActivityInfo_.IntentBuilder_(
					getActivity());
			intentBuilder.get().putExtra("infoid",
					adapter.getChild(groupPosition, childPosition).infoid);
			intentBuilder.start();
			return false;
		}
	}

	void getData() {
		BeanGetMediaSubscribe beanGetSubscribelist = new BeanGetMediaSubscribe();
		// Each call sends the same userid and a topnum of 50 with no paging cursor, so every load
		// fetches the whole set again.
		beanGetSubscribelist.userid = App.getInstance().getUser_2().userid;
		beanGetSubscribelist.topnum = 50;
		App.getInstance()
				.requestJsonData(beanGetSubscribelist, new institutionsListner(),
						new institutionsistener());
	}

	class institutionsListner implements
			Response.Listener<BaseBean<GetInstitutionsSubscribeBean>> {

		@Override
		public void onResponse(
				BaseBean<GetInstitutionsSubscribeBean> response) {
			// Replaces the adapter data, then expands every group so all children are visible.
			adapter.notifyData(response.data);
			for (int i = 0; i < adapter.getGroupCount(); i++)
				content_view.expandGroup(i);
			// 下拉刷新操作
			mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
		}
	}

	class institutionsistener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A failed request closes the load-more indicator as failed.
			mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
		}
	}

	class refreshListener implements
			PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

			// Pull-down sends no request and closes the indicator at once as successful.
			mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			getData();
		}
	}

	class expandGroupListener implements ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Returning true consumes the group click, which keeps the groups expanded.
			return true;
		}

	}

}
