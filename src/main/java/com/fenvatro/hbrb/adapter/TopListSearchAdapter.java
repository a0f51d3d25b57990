/*
 * Lists recommended topics by title and opens the topic detail screen on tap, passing the topic id
 * together with the column bean given at construction. notifyData swaps the list. Each bind
 * attaches an onClickItem holding the row position and context, and the listener calls getItem
 * only when clicked.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityInteractTopicDetail_;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractTopiclist;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐话题页面
 */
public class TopListSearchAdapter extends BaseAdapter {
	/**
	 * getCount handles a null list from notifyData, while getView and clicks read through getItem.
	 */
	List<GetInteractTopiclist> arrayList = new ArrayList<GetInteractTopiclist>();
	GetInteractColumnlist interactColumnListBean;

	/**
	 * The column bean is kept and attached to the detail intent of every topic.
	 */
	public TopListSearchAdapter(GetInteractColumnlist interactColumnListBean) {

		this.interactColumnListBean = interactColumnListBean;
	}

	@Override
	public int getCount() {

		return arrayList != null ? arrayList.size() : 0;
	}

	@Override
	public GetInteractTopiclist getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent only when no recycled view is offered.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_toplist_search_item, null);
		}
		TextView title = (TextView) VHUtil.ViewHolder.get(convertView, R.id.title);
		convertView.setOnClickListener(new onClickItem(position, parent.getContext()));
		title.setText(getItem(position).title);
		return convertView;
	}

	public void notifyData(List<GetInteractTopiclist> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}

	class onClickItem implements View.OnClickListener {
		int position;
		Context context;

		public onClickItem(int position, Context context) {
			this.position = position;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			ActivityInteractTopicDetail_.IntentBuilder_ builder_ = ActivityInteractTopicDetail_.intent(context);
			// The topic's id goes under "id", and the shared column bean under
			// "GetInteractColumnlist".
			builder_.get().putExtra("id", getItem(position).id);
			builder_.get().putExtra("GetInteractColumnlist", interactColumnListBean);
			builder_.start();

		}

	}

}
