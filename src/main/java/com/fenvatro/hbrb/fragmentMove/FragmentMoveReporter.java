/*
 * Shows a paged, pull-to-refresh list of interaction items for one column and lets a logged-in
 * user open a posting screen from a floating button if they meet the column's requirements. Items
 * are fetched with GetData.GetInteractList for the column's columnid. setInteractColumnListBean
 * must be called before the view is created, because initView and every request read
 * interactColumnListBean. pageIndex is shared state: refresh sets it to 1, load-more derives it
 * from the adapter count, and the response and error listeners read it to decide whether to finish
 * a refresh or a load-more.
 */
package com.fenvatro.hbrb.fragmentMove;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityMoveAddBase_;
import com.fenvatro.hbrb.activityMove.ActivityMoveSearch_;
import com.fenvatro.hbrb.adapter.MoveListBaseAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInteractList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.fenvatro.hbrb.widget.dialog.NotReporterDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentMoveReporter extends Fragment {
	private View view;
	LinearLayout searchLayout, layout;
	TextView search, topiclistKey;
	View view1, view2;
	/**
	 * Also used in onLoadMore to tell from the adapter's item count whether the last page was
	 * full.
	 */
	int pageSize = 20;
	/**
	 * 1-based; page 1 replaces the list, any higher page appends to it.
	 */
	int pageIndex = 1;
	/**
	 * The adapter receives this whole accumulated list after every successful page, not just the
	 * newest page.
	 */
	List<GetInteractListBean> interactList = new ArrayList<GetInteractListBean>();
	MoveListBaseAdapter mAdapter;
	GetInteractColumnlist interactColumnListBean;

	public void setInteractColumnListBean(GetInteractColumnlist interactColumnListBean) {
		this.interactColumnListBean = interactColumnListBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated and loaded only once, so the list and its data survive when
		// the fragment's view is recreated. The cached view must be detached from its old parent
		// before it is returned, because a view can have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_move_reporter, container, false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	/**
	 * The header is added before setAdapter, as older ListView releases require. The adapter is
	 * built from issmallreporter, so interactColumnListBean must already be set.
	 */
	void initView() {
		mListView = (ListView) view.findViewById(R.id.listview);
		mPulltoRefresh = (PullToRefreshLayout) view.findViewById(R.id.pulltoRefresh);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		mPulltoRefresh.setStartEndRefreshListener(new startEndMoveListener());
		mAdapter = new MoveListBaseAdapter(interactColumnListBean.issmallreporter);
		mListView.addHeaderView(headView());
		mListView.setAdapter(mAdapter);
		mSuspend = (ImageView) view.findViewById(R.id.img_btn);
		mSuspend.setOnClickListener(new suspendListener());
		getData();
	}

	/**
	 * 展示头部的搜索框
	 */
	View headView() {
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_interact_search, null);
		searchLayout = (LinearLayout) headView.findViewById(R.id.searchLayout);
		layout = (LinearLayout) headView.findViewById(R.id.layout);
		search = (TextView) headView.findViewById(R.id.search);
		topiclistKey = (TextView) headView.findViewById(R.id.topiclistKey);
		view1 = headView.findViewById(R.id.view1);
		view2 = headView.findViewById(R.id.view2);
		// 默认隐藏拉动后才显示的顶部搜索框
		searchLayout.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		// Tapping the key field opens the search screen; it takes no input here.
		topiclistKey.setOnClickListener(new searchOnClickListener());
		return headView;
	}

	/**
	 * 互动列表
	 */
	private void getData() {
		BeanGetInteractList mRequest = new BeanGetInteractList();
		mRequest.pageIndex = pageIndex;
		mRequest.pageSize = pageSize;
		// userid is sent only when a user object exists and the session is logged in; otherwise
		// the request has no userid.
		if (App.getInstance().getUser_2() != null && App.getInstance().isLogin()) {
			mRequest.userid = App.getInstance().getUser_2().userid;
		}
		// columnid selects which column's items the server returns.
		mRequest.sourcetype = interactColumnListBean.columnid;
		App.getInstance().requestData(this, getActivity(), GetData.GetInteractList, mRequest, new sourceListListener(), new errorListener());
	}

	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A failed request finishes whichever gesture started it, with status 1; pageIndex
			// tells which gesture it was.
			if (pageIndex == 1)
				mPulltoRefresh.refreshFinish(1);
			else
				mPulltoRefresh.loadmoreFinish(1);
		}
	}

	class sourceListListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			BaseBean<GetInteractListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetInteractListBean>>() {
			});
			// A reply whose verification flag is false ends the gesture the same way as a network
			// error.
			if (list.verification) {
				if (pageIndex == 1) {
					// On page 1 the list reference becomes the server's list, and later pages
					// addAll into it. For example, pages 1 and 2 of 20 items each hand 40 items to
					// the adapter.
					interactList = list.data;
				} else {
					interactList.addAll(list.data);
				}
				mAdapter.addData(interactList);
				if (pageIndex == 1)
					mPulltoRefresh.refreshFinish(0);
				else
					mPulltoRefresh.loadmoreFinish(0);
			} else {
				if (pageIndex == 1)
					mPulltoRefresh.refreshFinish(1);
				else
					mPulltoRefresh.loadmoreFinish(1);
			}

		}
	}

	ListView mListView;
	PullToRefreshLayout mPulltoRefresh;
	private ImageView mSuspend;

	/**
	 * 列表刷新
	 */
	class refreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			getData();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// Load-more relies on full pages. With 40 items, 40 % 20 is 0, so pageIndex becomes 40
			// / 20 + 1 = 3. With 35 items the remainder is 5, so the last page was short and no
			// request is sent.
			if (mAdapter.getCount() % pageSize == 0) {
				pageIndex = mAdapter.getCount() / pageSize + 1;
				getData();
			} else {
				ToastUtil.showToast("已经全部加载完");
				// Status 0 closes the load-more footer normally after the "all loaded" toast.
				mPulltoRefresh.loadmoreFinish(0);
			}
		}
	}

	/**
	 * 头部开始拖动时显示搜索框
	 */
	class startEndMoveListener implements PullToRefreshLayout.StartEndRefreshListener {
		@Override
		public void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// The header search bar stays hidden until the first pull begins. endRefresh does
			// nothing, so once the bar is shown it stays visible.
			searchLayout.setVisibility(View.VISIBLE);
			layout.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
		}

		@Override
		public void endRefresh(PullToRefreshLayout pullToRefreshLayout) {

		}
	}

	/**
	 * 头部搜索框点击事件
	 */
	class searchOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ActivityMoveSearch_.IntentBuilder_ builder = new ActivityMoveSearch_.IntentBuilder_(getActivity());
			builder.get().putExtra("GetInteractColumnlist", interactColumnListBean);
			builder.get().putExtra("type", 3);
			builder.start();
		}
	}

	/**
	 * 右下角按钮点击事件
	 */
	class suspendListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Column flags are checked in the order ismerchant, isreporter, issmallreporter, and
			// only the first flag equal to 1 decides. The user must have the matching attribute
			// (type 1, isreporter 1 or issmreporter 1), or they see that column's tip. If no flag
			// is set, a non-empty notusertip blocks posting; otherwise the posting screen opens.
			if (App.getInstance().isLogin()) {
				// 用户需要成为商家且已通过认证 则可以参加活动
				if (interactColumnListBean.ismerchant == 1) {
					if (App.getInstance().getUser_2().type==1) {
						startIntent();
					} else {
						showDialog(interactColumnListBean.notshoptip);
					}
				} else if (interactColumnListBean.isreporter == 1) {
					if (App.getInstance().getUser_2().isreporter==1) {
						startIntent();
					} else {
						showDialog(interactColumnListBean.notreportertip);
					}
				} else if (interactColumnListBean.issmallreporter == 1) {
					if (App.getInstance().getUser_2().issmreporter==1) {
						startIntent();
					} else {
						showDialog(interactColumnListBean.notsmallreportertip);
					}
				} else {
					//查询是否有提示语
					if (!TextUtils.isEmpty(interactColumnListBean.notusertip)) {
						showDialog(interactColumnListBean.notusertip);
					} else {						
						startIntent();
					}
				}
			} else {
				// A user who is not logged in gets a login prompt before any requirement is
				// checked.
				DialogGoLogin.Dialog(getActivity());
			}
		}
	}

	void showDialog(String name) {
		NotReporterDialog dialog = new NotReporterDialog(name);
		// The dialog is shown through the child fragment manager, so it belongs to this fragment.
		dialog.show(getChildFragmentManager(), "1");
	}

	void startIntent() {
		// The posting screen receives the column id under "type" and columnname under "title".
		ActivityMoveAddBase_.IntentBuilder_ builder = new ActivityMoveAddBase_.IntentBuilder_(getActivity());
		builder.get().putExtra("type", interactColumnListBean.columnid);
		builder.get().putExtra("title", interactColumnListBean.columnname);
		builder.start();
	}

}
