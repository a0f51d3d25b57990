package com.fenvatro.hbrb.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;

import java.util.ArrayList;

/** 目录列表：每行一个章节标题 */
public class MuluListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> mItems;

	public MuluListAdapter(Context context, ArrayList<String> mItems) {
		this.context = context;
		this.mItems = mItems;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public String getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_mulu_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.mulu_name)).setText(getItem(position));
		return convertView;
	}
}
