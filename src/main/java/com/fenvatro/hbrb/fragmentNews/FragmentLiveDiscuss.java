/*
 * Shows the discussion entries of one live broadcast in a pull-to-refresh list, fetched 20 at a
 * time through App.requestJsonData. A first-page load passes a null speak time, and load-more
 * passes speaktime1, the speak time of the last entry in the previous response.
 * liveSpeakListenerTop writes the total count into the host activity's comments view, fills the
 * adapter and shows a no-data header when the list is empty. A broadcast receiver for the
 * Live_Comment action reloads the first page; it is registered in afterViews and unregistered in
 * onDestroy.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent2;
import com.fenvatro.hbrb.adapter.LiveContentAdapter;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetLiveSpeak;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetLiveOnlineBean;
import com.fenvatro.hbrb.responbean.LiveSpeakList;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogLive;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_live_discuss)
public class FragmentLiveDiscuss extends Fragment {
	@ViewById
	PullableListView content_view;
	@ViewById
	LinearLayout ll_talk;
	@ViewById
	TextView back;
	@ViewById
	PullToRefreshLayout refresh_view;
	int total;
	public GetLiveOnlineBean.OnlineBean mOnlineBean;
	LiveContentAdapter adapter;
	String ACTION = "ActivityLiveContent";
	ArrayList<LiveSpeakList> listAll = new ArrayList<LiveSpeakList>();
	// 提问评论
	String Live_Comment = "4";
	String speaktime1 = null;
	View headView;
	int pageIndex = 1;
	int LiveID;
	int LiveModel;

	@AfterViews
	void afterViews() {
		addBoradcastReceiver();
		// Precondition: the arguments must carry an OnlineBean under "mOnlineBean" and an int
		// "LiveModel"; without the bean the next line fails before any request is sent.
		mOnlineBean = (GetLiveOnlineBean.OnlineBean) getArguments().get("mOnlineBean");
		LiveID = mOnlineBean.LiveID;
		LiveModel = getArguments().getInt("LiveModel");
		adapter = new LiveContentAdapter();
		content_view.setAdapter(adapter);
		refresh_view.setOnRefreshListener(new refreshListener());
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_live_discuss_nodata, null);
		// A null speak time marks a first-page load, so the listener replaces the list and ends
		// the pull-down indicator.
		getData(null);
	}

	/**
	 * The page size of 20 here must match the 20 in onLoadMore, which decides whether another page
	 * may exist.
	 */
	void getData(Object speaktime) {
		BeanGetLiveSpeak mRequest = new BeanGetLiveSpeak();
		mRequest.liveid = mOnlineBean.LiveID;
		mRequest.type = 1;
		mRequest.pageSize = 20;
		mRequest.lastspeaktime = speaktime;
		App.getInstance().requestJsonData(mRequest,
				new liveSpeakListenerTop(speaktime), new newsError());
	}

	@Click
	void back() {
		// LiveModel comes from the arguments: 1 when ActivityLiveContent2 hosts this page.
		if (LiveModel == 1) {
			((ActivityLiveContent2) getActivity()).pager.setCurrentItem(0);
			// Hides the soft keyboard using the window token of the host's focused view, after
			// switching the pager back to page 0.
			InputMethodManager imm = (InputMethodManager) ((ActivityLiveContent2) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((ActivityLiveContent2) getActivity())
					.getCurrentFocus().getWindowToken(), 0);
		} else {
			((ActivityLiveContent) getActivity()).pager.setCurrentItem(0);
			InputMethodManager imm = (InputMethodManager) ((ActivityLiveContent) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((ActivityLiveContent) getActivity())
					.getCurrentFocus().getWindowToken(), 0);
		}

	}

	@Click
	void ll_talk() {
		// Passes Live_Comment, the same string the broadcast receiver listens for.
		DialogLive dialog = new DialogLive(getActivity(), LiveID, null,
				Live_Comment);
		dialog.show();
	}

	/**
	 * Keeps the speak time its request was sent with, so the response knows whether it answers a
	 * refresh or a load-more.
	 */
	class liveSpeakListenerTop implements
			Response.Listener<BaseBean<LiveSpeakList>> {
		Object speaktime;

		public liveSpeakListenerTop(Object speaktime) {
			this.speaktime = speaktime;
		}

		@Override
		public void onResponse(BaseBean<LiveSpeakList> response) {
			if (response.verification) {
				// The total comes from the server, not from the adapter, and the host activity's
				// comments view shows it.
				total = response.total;
				(LiveModel == 1 ? ((ActivityLiveContent2) getActivity()).comments
						: ((ActivityLiveContent) getActivity()).comments).setText(total + "");
				// The cursor only moves when the page has entries; an empty page keeps the
				// previous speaktime1.
				if (response.data.size() != 0) {
					speaktime1 = response.data.get(response.data.size() - 1)
							.getSpeaktime();
				}
				if (speaktime == null) {
					adapter.addData(response.data);
				} else {
					adapter.add2Data(response.data);
				}

				// Adds the no-data layout as a header only when the adapter is empty and no header
				// is attached yet.
				if(adapter.getCount()<1&&content_view.getHeaderViewsCount()<1)
				{
					content_view.addHeaderView(headView);
				}else
				{
					content_view.removeHeaderView(headView);
				}
			}
			// 下拉刷新操作
			if (speaktime == null) {
				// The indicator is closed even when verification fails, so the spinner never stays
				// open.
				refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else {
				refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}
	}

	class newsError implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Every network failure is reported as a failed pull-down refresh.
			refresh_view.refreshFinish(PullToRefreshLayout.FAIL);
		}

	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			getData(null);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// A count that is a multiple of the page size means the last page may have been full:
			// 40 entries load the next page from speaktime1, while 35 entries show the all-loaded
			// toast and close the indicator.
			if (adapter.getCount() % 20 == 0) {
				getData(speaktime1);
			} else {
				ToastUtil.showToast("已经全部加载完");
				refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}

		}
	}

	public void addBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Live_Comment);
		// Listens on the activity's context for the action Live_Comment.
		getActivity().registerReceiver(receiver, filter);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Any non-null broadcast reloads the first page, so a new comment appears at the
				// top.
				getData(null);
			}
		}
	};

	@Override
	public void onDestroy() {

		// Pairs with the registration in afterViews; the activity must still be attached here.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
