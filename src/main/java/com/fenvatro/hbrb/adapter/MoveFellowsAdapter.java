/*
 * Lists follow-up replies to a disclosure; each row shows a fixed heading, the handling
 * department, the handling time and the reply content. addData replaces the list and redraws, and
 * getCount treats a null list as empty. A row view passed in for reuse is rebound from the item at
 * its position on each call.
 */
package com.fenvatro.hbrb.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetSourceFellowsBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

//跟进列表
public class MoveFellowsAdapter extends BaseAdapter {
	List<GetSourceFellowsBean> list = new ArrayList<GetSourceFellowsBean>();
	DisplayImageOptions options = DIOUtil.options(R.drawable.moren_icon);
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GetSourceFellowsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_tracke, null);
		}

		TextView textView = VHUtil.ViewHolder.get(convertView, R.id.tracke_title);
		TextView start = VHUtil.ViewHolder.get(convertView,
				R.id.tracke_start_department);
		TextView start_time = VHUtil.ViewHolder.get(convertView,
				R.id.tracke_start_time);
		TextView end_message = VHUtil.ViewHolder.get(convertView,
				R.id.tracke_start_message);

		// The heading is the same for every row.
		textView.setText("受理回复");

		start.setText("受理部门：" + getItem(position).fellowusername);

		start_time.setText("受理时间：" + getItem(position).fellowtime);

		// fellowcontent is parsed as HTML, so its markup renders as styling rather than raw tags.
		end_message.setText(Html.fromHtml(getItem(position).fellowcontent));

		end_message.setBackgroundColor(android.R.color.transparent);

		return convertView;
	}


	/**
	 * Keeps the caller's list itself; passing null gives an empty list view because getCount
	 * checks for it.
	 */
	public void addData(List<GetSourceFellowsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

}
