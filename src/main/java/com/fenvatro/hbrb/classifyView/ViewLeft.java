/*
 * Two-column area picker for a filter drop-down. On construction it inflates two ListViews and
 * requests the area list, and the response fills the left column. A left tap loads that area's
 * sub-list into the right column and records leftPosition. A right tap marks exactly one sub-item
 * checked, stores its name as the display text and reports the name and scid to the listener. show
 * and hide do nothing here.
 */
package com.fenvatro.hbrb.classifyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.AreaLeftAdapter;
import com.fenvatro.hbrb.adapter.AreaRightAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetAreaList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAreaListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选的地址栏目，显示左栏目及右栏目，可以上下滑动
 * 
 */
public class ViewLeft extends LinearLayout implements ViewBaseAction {
	private OnSelectListener mOnSelectListener;
	private ListView leftListView;
	private ListView rightListView;
	private AreaLeftAdapter leftAdapter;
	private AreaRightAdapter rightAdapter;
	List<GetAreaListBean> areaListBeans = new ArrayList<GetAreaListBean>();
	private int leftPosition = 0;//左边被选中的下标
	private int rightPosition = 0;//右边被选中的下标
	Context context;
	/**
	 * Display text until the user picks an item on the right.
	 */
	private String showString = "附近";

	public ViewLeft(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public ViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_classify_left, this, true);
		leftListView = (ListView) findViewById(R.id.listView);
		rightListView = (ListView) findViewById(R.id.listView2);
		leftAdapter = new AreaLeftAdapter();
		rightAdapter = new AreaRightAdapter();
		leftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);
		// 设置条目点击监听
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				leftAdapter.setCheck(position);
				// Relies on areaListBeans holding the same data that filled the left adapter, so
				// position indexes the same area.
				rightAdapter.addData(areaListBeans.get(position).data);
				leftPosition = position;
			}
		});
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the check flag on every sub-item of every area, so only one item stays
				// checked, even across areas.
				for (int i = 0; i < areaListBeans.size(); i++) {
					for (int j = 0; j < areaListBeans.get(i).data.size(); j++) {
						areaListBeans.get(i).data.get(j).check = false;
					}
				}
				// leftPosition from the last left tap picks the area whose list the right column
				// shows.
				areaListBeans.get(leftPosition).data.get(position).check = true;
				rightAdapter.notifyDataSetChanged();
				rightPosition = position;
				showString = rightAdapter.getItem(position).name;
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(showString, rightAdapter.getItem(position).scid);
				}
			}
		});
		setDefaultSelect();
		// The list is still empty at this point in construction, so the request is sent for each
		// new view.
		if (areaListBeans.size() == 0) {
			// 开始请求栏目数据，作为左栏目及右栏目的数据使用
			BeanGetAreaList beanGetAreaList = new BeanGetAreaList();
			App.getInstance().requestData(this, context, GetData.GetAreaList, beanGetAreaList, new areaListData(), null);
		}
	}

	/** 设置默认选择 */
	public void setDefaultSelect() {
		// Scrolls each list to its stored index; both start at 0.
		leftListView.setSelection(leftPosition);
		rightListView.setSelection(rightPosition);
	}

	public String getShowText() {

		return showString;

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {

		mOnSelectListener = onSelectListener;

	}

	public interface OnSelectListener {
		void getValue(String showText, String id);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	class areaListData implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			App.getInstance().Log.d(response);
			// Only a response with verification set replaces areaListBeans and refills the left
			// column; the right column stays empty until a left tap.
			BaseBean<GetAreaListBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<GetAreaListBean>>() {
			});
			if (baseBean.verification) {
				areaListBeans = baseBean.data;
				leftAdapter.addData(areaListBeans);

			}
		}
	}

}
