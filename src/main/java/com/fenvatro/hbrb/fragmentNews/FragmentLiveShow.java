/*
 * Shows the host's messages for one live broadcast under a header that describes the live itself,
 * 10 entries per page. The root view is built once and reused across onCreateView calls. All
 * requests share the single mRequest, whose lastspeaktime works as both the paging cursor and the
 * flag that tells a refresh apart from a load-more. On success the cursor moves to the speak time
 * of the last adapter entry. The error listener and an unverified response both end the indicator
 * through finishIndicator.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.LiveContentAdapter;
import com.fenvatro.hbrb.adapter.LiveShowAdapter;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetLiveSpeak;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetLiveDetialBean;
import com.fenvatro.hbrb.responbean.GetLiveOnlineBean;
import com.fenvatro.hbrb.responbean.LiveSpeakList;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class FragmentLiveShow extends Fragment {
	private View mView;
	PullToRefreshLayout mPulltoRefresh;
	LinearLayout layout, layout_nodata;
	PullableListView mListView;
	LiveShowAdapter mAdapter;
	BeanGetLiveSpeak mRequest = new BeanGetLiveSpeak();
	public GetLiveOnlineBean.OnlineBean mOnlineBean;
	DisplayImageOptions mOptionsBig;
	//头部
	View layoutTop;
	int last;
	ListView listViewTop;
	LiveContentAdapter adapter;
	LiveContentAdapter adapter2;
	int LiveID;
	int LiveModel;
	String ACTION="ActivityLiveContent";
	ArrayList<LiveSpeakList> listAll = new ArrayList<LiveSpeakList>();
	// 主持人语
	String Live_Master = "Live_Master";
	
	
	Object speaktime1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mView is null only on the first call; later calls detach the cached view from its old
		// parent, because a view can have only one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_live_show, null, false);
			// Must be built before initView, since getHeadView loads the header image with these
			// options.
			mOptionsBig = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_content)
					.showImageForEmptyUri(R.drawable.bg_content)
					.showImageOnFail(R.drawable.bg_content).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					
					.build();
			initView();
			// The first load runs with lastspeaktime still null, so its result replaces the list.
			getData();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Clearing the cursor makes the next response replace the list and close the refresh
			// indicator.
			mRequest.lastspeaktime = null;
			getData();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// The page size is 10: 30 entries request the page after the current cursor, while 25
			// entries show the all-loaded toast.
			if (mAdapter.getCount() % 10 == 0) {
				getData();
			} else {
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}

		}
	}

	private void initView() {
		
		// Read first, because both the header and mRequest.liveid depend on it.
		mOnlineBean = (GetLiveOnlineBean.OnlineBean) getArguments().get("mOnlineBean");
		mPulltoRefresh = (PullToRefreshLayout) mView
				.findViewById(R.id.mPulltoRefresh);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		mListView = (PullableListView) mView.findViewById(R.id.mListView);
		mAdapter = new LiveShowAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.addHeaderView(getHeadView());
		// Must match the 10 used by onLoadMore.
		mRequest.pageSize = 10;
		mRequest.liveid = mOnlineBean.LiveID;
		
		
		
		
	}

	// 头部数据
	private View getHeadView() {
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.headview_live_show, null);
		img_bg = (ImageView) headView.findViewById(R.id.img_bg);
		time1 = (TextView) headView.findViewById(R.id.time1);
		time2 = (TextView) headView.findViewById(R.id.time2);
		state = (TextView) headView.findViewById(R.id.state);
		title = (TextView) headView.findViewById(R.id.title);
		num = (TextView) headView.findViewById(R.id.num);
		layout = (LinearLayout) headView.findViewById(R.id.layout);
		layout_nodata = (LinearLayout) headView
				.findViewById(R.id.layout_nodata);
		// The image height is two fifths of the screen width; for example, a width of 1080 gives
		// 432.
		img_bg.getLayoutParams().height = App.getScreenWidth() * 2 / 5;
		App.getInstance().loader.displayImage(mOnlineBean.liveimage, img_bg,
				mOptionsBig);
		// time1 shows the last five characters of LiveTime and time2 shows characters 5 through 9,
		// so LiveTime must be at least 10 characters long.
		time1.setText(mOnlineBean.LiveTime.subSequence(
				mOnlineBean.LiveTime.length() - 5, mOnlineBean.LiveTime.length()));
		time2.setText(mOnlineBean.LiveTime.subSequence(5,10));
		title.setText(mOnlineBean.LiveName);
		num.setText(mOnlineBean.LiveOnlinePeople + "人参与");
		// Only state 0 shows the no-data layout; state 1 and every other value change just the
		// state background.
		if (mOnlineBean.LiveState == 0) {
			state.setBackground(getResources().getDrawable(
					R.drawable.bg_weikaishi));
			layout_nodata.setVisibility(View.VISIBLE);
		} else if(mOnlineBean.LiveState==1){
			state.setBackground(getResources().getDrawable(
					R.drawable.bg_zhibozhong));
			
		}
		else
		{
			state.setBackground(getResources().getDrawable(
					R.drawable.bg_yijieshu));
		}
		return headView;
	}

	private void getData() {
		
		// A failed request also ends the refresh or load-more indicator.
		App.getInstance().requestJsonData(mRequest, new dataListener(),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						finishIndicator();
					}
				});
	}

	/**
	 * The cursor tells which gesture started the request: a null value closes the refresh
	 * indicator, and any other value closes the load-more indicator, both as failed.
	 */
	private void finishIndicator() {
		if (mRequest.lastspeaktime == null) {
			mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
		} else {
			mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
		}
	}

	class dataListener implements
			com.android.volley.Response.Listener<BaseBean<LiveSpeakList>> {

		@Override
		public void onResponse(BaseBean<LiveSpeakList> response) {
			if (response.verification) {
				// a null lastspeaktime marks a pull-down refresh
				boolean isRefresh = mRequest.lastspeaktime == null;
				if (isRefresh) {
					mAdapter.setList(response.data);
				} else {
					mAdapter.addAll(response.data);
				}
				// On an empty list the cursor is left as it was, so an empty refresh keeps it
				// null.
				if(mAdapter.getCount()!=0)
				{
					mRequest.lastspeaktime=mAdapter.getList().get(mAdapter.getCount()-1).getSpeaktime();
				}
				// 下拉刷新操作
				if (isRefresh) {
					mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
				} else {
					mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
			} else {
				finishIndicator();
			}
		}
	}
	GetLiveDetialBean getLiveDetialBean;
	private BaseBean<GetLiveDetialBean> list;
	TextView state;
	public void getGetLiveDetial(GetLiveDetialBean getLiveDetialBean) {
		this.getLiveDetialBean = getLiveDetialBean;

	}

	ImageView img_bg;
	CircularImage img_head;
	TextView time1, time2, title, num;
	
	
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
