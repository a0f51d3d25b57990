/*
 * Shows the push messages for this install's JPush registration ID in a pull-to-refresh list, and
 * opens the matching screen when one is tapped. afterViews wires the adapter and listeners, then
 * loads page 1. Refresh and load-more both call getData. Its Volley callbacks store the results in
 * pushList, hand the list to the adapter and close the refresh or load-more spinner. The pageIndex
 * field is shared state: it is set before each request and read again in the callbacks to decide
 * whether a refresh or a load-more is finishing.
 */
package com.fenvatro.hbrb.activityUser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityShake_;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsProject_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.adapter.PushlistAdpter;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetPushList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetPushListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 消息推送列表界面
 * */
@EActivity(R.layout.activity_push)
public class ActivityPush extends SwipeBackBaseActivity{

	@ViewById TextView title;
	@ViewById PullableListView listView;
	@ViewById PullToRefreshLayout mPulltoRefresh;

	/**
	 * pageIndex is 1-based. Page 1 means a refresh and any other page means a load-more, and both
	 * callbacks rely on that split.
	 */
	int pageSize = 20,pageIndex = 1;
	PushlistAdpter adapter;// listview适配器
	/**
	 * Holds every loaded item: page 1 replaces the list reference with the reply's data, and later
	 * pages are appended to it.
	 */
	List<GetPushListBean> pushList = new ArrayList<GetPushListBean>();
	
	@AfterViews
	void afterViews(){
		title.setText("消息推送");
		adapter = new PushlistAdpter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new itemClickListener());
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		getData(pageIndex);
	}
	
	
	/**
	 * The parameter shadows the pageIndex field, so callers must set the field first for the
	 * callbacks to see the right page; the request is keyed by this install's JPush registration
	 * ID.
	 */
	void getData(int pageIndex) {
		BeanGetPushList pushList = new BeanGetPushList();
		pushList.sn = JPushInterface.getRegistrationID(this);
		pushList.pageIndex = pageIndex;
		pushList.pageSize = pageSize;
		App.getInstance().requestJsonData(pushList, new dataListener(),
				new dataListError());
	}
	
	@Click
	void back(){
		finish();
	}
	
	//刷新监听
	class refreshListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Reset to 1 so the response replaces pushList and refreshFinish is the one called.
			pageIndex = 1;
			getData(pageIndex);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// A full last page means more may exist: with 40 items and pageSize 20, 40%20 is 0 and
			// page 40/20+1 = 3 is requested; with 35 items, 35%20 is 15, so nothing is fetched and
			// load-more ends at once. An empty list also gives 0 and asks for page 1.
			if(adapter.getCount()%pageSize==0){
				pageIndex = adapter.getCount()/pageSize+1;
				getData(pageIndex);
			}else{
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}
		
	}
	
	//数据请求错误监听
	class dataListError implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			// The current pageIndex picks which spinner closes with FAIL; pageIndex keeps the
			// value of the failed page.
			if(pageIndex==1)
				mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
			else
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
		}
		
	}

	//数据接收监听
	class dataListener implements Response.Listener<BaseBean<GetPushListBean>>{

		@Override
		public void onResponse(BaseBean<GetPushListBean> response) {
			// A false verification is handled like an error, and response.data is only read when
			// verification is true.
			if (response.verification) {
				if(pageIndex==1)
					pushList = response.data;
				else
					pushList.addAll(response.data);
				// The whole accumulated list is passed each time, not only the newly received
				// page.
				adapter.addData(pushList);
				if(pageIndex==1)
					mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
				else
					mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			} else if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
			} else {
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
			}
		}

	}
	
	//itemclick监听
	class itemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.err.println("12323232323232323232323232323");
			// content is split on a literal '|', since the brackets stop the regex from treating
			// it as alternation. Only content with exactly four parts opens a screen; anything
			// else is ignored.
			String[] s = adapter.getItem(position).content.split("[|]");
			switch (s.length) {
			case 4:
				// The first part is the id and the second the type; both must be integer text or
				// Integer.valueOf throws.
				int newsId = Integer.valueOf(adapter.getItem(position).content.split("[|]")[0]);
				int newsType = Integer.valueOf(adapter.getItem(position).content.split("[|]")[1]);
				// The type picks the target activity and its extra key: 9 video, 10 picture, 5
				// live (LiveID), 11 project (projectid), 4 shake (drawid). 1, 2, 14 and every
				// other value open the news content screen with newsid.
				switch (newsType) {
				case 9:
					ActivityNewsVideo_.IntentBuilder_ videoBuilder = new ActivityNewsVideo_.IntentBuilder_(ActivityPush.this);
					videoBuilder.get().putExtra("newsid", newsId);
					videoBuilder.start();
					break;
				case 10:
					ActivityNewsPicture_.IntentBuilder_ pictureBuilder = new ActivityNewsPicture_.IntentBuilder_(ActivityPush.this);
					pictureBuilder.get().putExtra("newsid", newsId);
					pictureBuilder.start();
					break;
				case 5:
					ActivityLiveContent_.IntentBuilder_ liveBuilder = new ActivityLiveContent_.IntentBuilder_(ActivityPush.this);
					liveBuilder.get().putExtra("LiveID", newsId);
					liveBuilder.start();
					break;
				case 11:
					ActivityNewsProject_.IntentBuilder_ projectBuilder = new ActivityNewsProject_.IntentBuilder_(ActivityPush.this);
					projectBuilder.get().putExtra("projectid", newsId);
					projectBuilder.start();
					break;
				case 4:
					ActivityShake_.IntentBuilder_ shakeBuilder = new ActivityShake_.IntentBuilder_(ActivityPush.this);
					shakeBuilder.get().putExtra("drawid", newsId);
					shakeBuilder.start();
					break;
				case 1:
				case 2:
				case 14:
				default:
					ActivityNewsContent_.IntentBuilder_ contentBuilder = new ActivityNewsContent_.IntentBuilder_(ActivityPush.this);
					contentBuilder.get().putExtra("newsid", newsId);
					contentBuilder.start();
					break;
				}
				break;

			default:
				break;
			}
		}
		
	}
	
	
}
