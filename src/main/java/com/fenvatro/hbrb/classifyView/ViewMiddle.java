/*
 * Two-column category picker for a filter drop-down, built on the same layout as the area picker.
 * Construction requests the sub-columns of column 2 to fill the left list. A left tap sends
 * another request for the tapped column's children, and its response replaces the right list. A
 * right tap stores the column name as the display text and reports it with its int id to the
 * listener. Unlike the area picker, no check flags are kept for the right column, and show and
 * hide do nothing.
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
import com.fenvatro.hbrb.adapter.ClassifyLeftAdapter;
import com.fenvatro.hbrb.adapter.ClassifyRightAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetNextcolumnList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选的栏目位置，该栏目类似与ViewLeft
 * 
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {
	private OnSelectListener mOnSelectListener;
	private ListView leftListView;
	private ListView rightListView;
	private ClassifyLeftAdapter leftAdapter;
	private ClassifyRightAdapter rightAdapter;
	/**
	 * Display text until a right item is picked.
	 */
	private String showString = "类目";
	private int leftPosition = 0;
	private int rightPosition = 0;
	List<GetNextcolumnListBean> listBeans = new ArrayList<GetNextcolumnListBean>();
	Context context;

	public ViewMiddle(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_classify_left, this, true);
		leftListView = (ListView) findViewById(R.id.listView);
		rightListView = (ListView) findViewById(R.id.listView2);
		leftAdapter = new ClassifyLeftAdapter();
		rightAdapter = new ClassifyRightAdapter();
		leftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				leftAdapter.setCheck(position);
				// Each tap sends a new request, and the right column changes only when its
				// response arrives, so until then it still shows the previous children.
				getRifhtColumn(leftAdapter.getItem(position).mobilecolumnid);
				leftPosition = position;
			}
		});
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// rightPosition is only used to scroll in setDefaultSelect.
				rightPosition = position;
				showString = rightAdapter.getItem(position).mobilecolumnname;
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(showString, rightAdapter.getItem(position).mobilecolumnid);
				}
			}
		});
		// Always empty here during construction, so each new view requests the left column.
		if (listBeans.size() == 0) {
			BeanGetNextcolumnList beanGetNextcolumnList = new BeanGetNextcolumnList();
			beanGetNextcolumnList.mobilecolumnid = 2;
			App.getInstance().requestData(this, context, GetData.GetNextcolumnList, beanGetNextcolumnList,
					new nextcolumnListListener(), null);
		}
		setDefaultSelect();
	}

	/** 获取右栏目列表 */
	void getRifhtColumn(int mobilecolumnid){
		// Builds a request for the children of the given column id and hands the reply to
		// rightListListener.
		BeanGetNextcolumnList beanGetNextcolumnList = new BeanGetNextcolumnList();
		beanGetNextcolumnList.mobilecolumnid = mobilecolumnid;
		App.getInstance().requestData(this, context, GetData.GetNextcolumnList, beanGetNextcolumnList,
				new rightListListener(), null);
	}
	/** 设置默认选择 */
	public void setDefaultSelect() {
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
		void getValue(String showText, int id);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	class nextcolumnListListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			BaseBean<GetNextcolumnListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetNextcolumnListBean>>() {
					});
			// Only a verified response fills the left column; otherwise it stays empty.
			if (baseBean.verification) {
				leftAdapter.addData(baseBean.data);
			}
		}
	}
	class rightListListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			BaseBean<GetNextcolumnListBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetNextcolumnListBean>>() {
					});
			if (baseBean.verification) {
				// Each verified reply replaces the right column contents with the newest children.
				rightAdapter.addData(baseBean.data);
			}
		}
	}
}
