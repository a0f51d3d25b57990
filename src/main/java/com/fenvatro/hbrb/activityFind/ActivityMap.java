/*
 * Shows a map centred on the lat and lon extras, with one marker at that point. The MapView is
 * built in code only when both values are non-zero and is then added to linearMap. The lifecycle
 * overrides forward pause, resume and destroy to it whenever it exists.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.tools.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 地图
 * 
 */
@EActivity(R.layout.activity_map)
public class ActivityMap extends Activity {

	@ViewById
	TextView title;
	@ViewById
	TextView back;
	@ViewById
	LinearLayout linearMap;
	@Extra
	Double lat;
	@Extra
	Double lon;

	MapView bmapView;
	BaiduMap mBaiduMap;
	OverlayOptions options;

	@AfterViews
	void afterViews() {

		title.setText("地图");
		
		// Comparing the Double extras with 0 unboxes them. A zero in either coordinate is treated
		// as no location, and only a toast is shown.
		if (lat != 0 && lon != 0) {
			LatLng p = new LatLng(lat, lon);
			// The view is created with its map status already targeting p, so it opens centred on
			// the marker.
			bmapView = new MapView(this,
					new BaiduMapOptions().mapStatus(new MapStatus.Builder()
							.target(p).build()));
			BitmapDescriptor bitmap2 = BitmapDescriptorFactory
					.fromResource(R.drawable.zw_icon);
			options = new MarkerOptions().position(p).icon(bitmap2).zIndex(1)
					.draggable(true);
			linearMap.addView(bmapView);
			mBaiduMap = bmapView.getMap();
			mBaiduMap.addOverlay(options);
		} else {
			ToastUtil.showToast("定位失败");
		}

	}

	@Click
	void back() {
		finish();
	}

	@Override
	protected void onPause() {
		// bmapView stays null when no location was given, which is why every lifecycle hook checks
		// for null.
		if (bmapView != null) {
			bmapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (bmapView != null) {
			bmapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (bmapView != null) {
			bmapView.onDestroy();
		}
		super.onDestroy();
	}
	
}
