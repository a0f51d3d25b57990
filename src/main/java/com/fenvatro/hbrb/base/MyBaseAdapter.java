/*
 * Base for list adapters: it keeps the items, an inflater and image options for subclasses, and
 * answers count, item and id by position, so a subclass only supplies getView.
 */
package com.fenvatro.hbrb.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有数据列表，子类只写 getView。
 * 刷新用 setList 换掉整表，加载更多用 addAll 追加。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mList = new ArrayList<T>();
	/**
	 * 头像等小图的加载配置
	 */
	protected DisplayImageOptions mOptions = DIOUtil.options(R.drawable.moren_icon);

	public MyBaseAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<T> list) {
		// Copies the list, so later changes to the caller's list do not reach the adapter; null
		// gives an empty list.
		mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
		notifyDataSetChanged();
	}

	public void addAll(List<T> list) {
		if (list != null) {
			mList.addAll(list);
		}
		// Redraws even when the list passed in is null.
		notifyDataSetChanged();
	}

	public List<T> getList() {
		// The held list itself; changes made through it show only after notifyDataSetChanged.
		return mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
