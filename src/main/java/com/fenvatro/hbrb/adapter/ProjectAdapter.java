/*
 * Fills a grid or list with one text cell per column name, taking its list and inflation context
 * from projectsetData. getView uses the stored context and list directly, so projectsetData has to
 * run before any row is drawn.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetProjectDetialBean;

import java.util.ArrayList;

/**
 * 项目页适配器
 *
 */
public class ProjectAdapter extends BaseAdapter {
	public ArrayList<GetProjectDetialBean.column> projectgridviewlist;

	private Context context;
	private TextView item_text;

	public void projectsetData(Context context, ArrayList<GetProjectDetialBean.column> list) {
		this.context = context;
		this.projectgridviewlist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// A null list counts as 0 rows, so the adapter can be attached before projectsetData
		// without drawing anything.
		return projectgridviewlist == null ? 0 : projectgridviewlist.size();
	}

	@Override
	public Object getItem(int position) {

		return projectgridviewlist == null || projectgridviewlist.size() == 0 ? null : projectgridviewlist.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call, and convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.project_item, null);
		item_text = (TextView) convertView.findViewById(R.id.text_item);
		item_text.setText(projectgridviewlist.get(position).columnname);
		return convertView;
	}

}
