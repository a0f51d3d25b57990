/*
 * Sort panel for the filter bar: a single-choice list of the sort names, with the current choice
 * checked. A tap stores the position and name and passes the matching entry of itemsValue,
 * together with the name, to the listener. show, called when the panel opens, puts the check back
 * on the stored position.
 */
package com.fenvatro.hbrb.classifyView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 分类筛选的排序栏目，只有一列排序方式
 * 
 */
public class ViewRight extends LinearLayout implements ViewBaseAction {
	/** 排序方式的名称，与下面的排序值一一对应 */
	private final String[] items = new String[] { "智能排序", "离我最近", "好评优先", "人气最高" };
	/** 作为请求中ordertype的排序值 */
	private final String[] itemsValue = new String[] { "0", "1", "2", "3" };
	private OnSelectListener mOnSelectListener;
	private ListView mListView;
	/**
	 * Starts at the first entry, so before any tap getShowText gives the first name and row 0 is
	 * checked.
	 */
	private String showText = items[0];
	private int selectPosition = 0;

	public ViewRight(Context context) {
		super(context);
		init(context);
	}

	public ViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		mListView = new ListView(context);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items));
		mListView.setItemChecked(selectPosition, true);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPosition = position;
				showText = items[position];
				if (mOnSelectListener != null) {
					// Tapping the third row sends "2" with its name; with no listener set nothing
					// is sent, though the choice is still stored.
					mOnSelectListener.getValue(itemsValue[position], showText);
				}
			}
		});
	}

	public String getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		/**
		 * @param distance 排序值（请求中的ordertype）
		 * @param showText 排序方式的名称
		 */
		void getValue(String distance, String showText);
	}

	@Override
	public void show() {
		mListView.setItemChecked(selectPosition, true);
	}

	@Override
	public void hide() {

	}
}
