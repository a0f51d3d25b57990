/*
 * Shows the column list for column id 1, taken from the local cache when present and otherwise
 * from the server. The 完成 button writes the adapter's current list back to the same cache entry,
 * broadcasts "DialogOffline" and closes the screen.
 */
package com.fenvatro.hbrb.activityUser;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.OfflineSettingAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetNextcolumnList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.CDUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 离线设置
 * 
 * @ClassName ActivityOfflineSetting
 */
@EActivity(R.layout.activity_offlinesetting)
public class ActivityOfflineSetting extends SwipeBackBaseActivity {
	@ViewById
	TextView title, back, other;
	@ViewById
	PullToRefreshLayout refresh_view;
	@ViewById
	ListView content_view;

	int pageSize = 20, pageIndex = 1;
	OfflineSettingAdapter adapter;
	ArrayList<GetNextcolumnListBean> nextcolumnList;

	@AfterViews
	void afterViews() {
		title.setText("离线设置");
		other.setText("完成");
		other.setVisibility(View.VISIBLE);
		adapter = new OfflineSettingAdapter(this);
		content_view.setAdapter(adapter);
		// The cache key is GetData.GetNextcolumnList followed by the digit 1, and the same key is
		// built in other() and in columnListener. All three must match for saved choices to be
		// read back here.
		nextcolumnList = (ArrayList<GetNextcolumnListBean>) CDUtil
				.readObject(GetData.GetNextcolumnList + "" + 1);
		// The server is asked only on a cache miss, so a cached list is shown as saved and is not
		// refreshed on this screen.
		if (nextcolumnList != null)
			adapter.addData(nextcolumnList);
		else
			getData();
	}

	void getData() {
		BeanGetNextcolumnList beanGetNextcolumnList = new BeanGetNextcolumnList();
		beanGetNextcolumnList.mobilecolumnid = 1;
		App.getInstance().requestData(this, this,
				GetData.GetNextcolumnList, beanGetNextcolumnList,
				new columnListener(), new errorListener());
	}

	@Override
	protected void onDestroy() {
		// Passes this activity to requestCancle, the same object handed to requestData in getData,
		// before the superclass teardown runs.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void other() {
		CDUtil.saveObject(adapter.getList(),
				GetData.GetNextcolumnList + "" + 1);
		sendBroadcast(new Intent("DialogOffline"));
		finish();
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}

	class columnListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			// The anonymous TypeReference subclass keeps the full generic type at runtime, so
			// fastjson fills data with GetNextcolumnListBean objects rather than plain maps.
			BaseBean<GetNextcolumnListBean> baseBean = JSON.parseObject(response,
						new TypeReference<BaseBean<GetNextcolumnListBean>>() {
						});
			if (baseBean.verification) {
				// A verified response is cached before it is displayed, so the next visit reads it
				// from the cache instead of the network.
				CDUtil.saveObject(baseBean.data,
						GetData.GetNextcolumnList + "" + 1);
				adapter.addData(baseBean.data);
			}
		}
	}

}
