/*
 * Shows a list of OpenActivityBean rows, each a text label with a left icon and a delete button.
 * Tapping delete removes that row from the shared list, redraws the adapter and recomputes the
 * ListView height with ListHeightUtils.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.OpenActivityBean;
import com.fenvatro.hbrb.tools.ListHeightUtils;

import java.util.ArrayList;

public class OpenAcitivityAdapter extends BaseAdapter {
	/**
	 * 数据列表
	 */
	private ArrayList<OpenActivityBean> arr;
	private LayoutInflater inflater;
	/**
	 * Kept only so a delete can recompute this ListView's height from its remaining children.
	 */
	private ListView listView;

	public OpenAcitivityAdapter(Context context, ArrayList<OpenActivityBean> arr, ListView listView) {
		super();
		// The list is kept by reference, so a delete also removes the entry from the caller's
		// list.
		this.arr = arr;
		this.listView = listView;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public OpenActivityBean getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		if (convertView == null) {
			holder = new Viewholder();
			convertView = inflater.inflate(R.layout.open_activity_list_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.left_text);
			holder.btn = (TextView) convertView.findViewById(R.id.right_button);
			// One listener is created per inflated row and reused when the row is recycled. It
			// reads the position from the button tag, not from a captured value, so it still
			// targets the right row after reuse.
			holder.btn.setOnClickListener(new OnClickListener());
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		// 重用的行也要更新删除按钮对应的位置
		holder.btn.setTag(position);
		OpenActivityBean item = arr.get(position);
		holder.tv.setText(item.getFileName()); 
		holder.tv.setCompoundDrawablesWithIntrinsicBounds(item.getDrawAble(), 0, 0, 0);
		return convertView;
	}

	private class Viewholder {
		TextView tv, btn;
	}

	private class OnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag holds the Integer position set in getView. Removing it shifts later items up
			// by one, and notifyDataSetChanged rebinds every tag to match.
			int i = (Integer) v.getTag();
			arr.remove(i);
			notifyDataSetChanged();
			ListHeightUtils.setListViewHeightBasedOnChildren(listView);
		}
	}
}
