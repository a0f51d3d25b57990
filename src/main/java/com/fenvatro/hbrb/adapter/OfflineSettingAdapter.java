/*
 * Lists columns, each with its name and a check box. While App.isCheck() is true, every box is
 * shown checked; otherwise each box mirrors its bean's isCheck(). Toggling a box writes the new
 * state into that row's bean. When the toggled box carries the same bean as the most recently
 * bound box, false is also written under the key isCheck through SPUtil.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.tools.SPUtil;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineSettingAdapter extends BaseAdapter{

	List<GetNextcolumnListBean> list = new ArrayList<>();
	Context context;
	/**
	 * Holds the check box of whichever row was bound last; each getView call overwrites it.
	 */
	CheckBox checkBox;
	public OfflineSettingAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		// A null list passed to addData counts as empty.
		return list==null?0:list.size();
	}
	@Override
	public GetNextcolumnListBean getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_offlinesetting_item, null);
		}
		TextView itemName = VHUtil.ViewHolder.get(convertView, R.id.itemName);
		checkBox = VHUtil.ViewHolder.get(convertView, R.id.checkBox);
		itemName.setText(list.get(position).mobilecolumnname);
		checkBox.setOnCheckedChangeListener(null);
		if(App.isCheck()){
			checkBox.setChecked(true);
		}else {
			checkBox.setChecked(list.get(position).isCheck());
		}
		// The previous listener is cleared and the new one set after setChecked, so the programmatic
		// check above does not fire the previous row's listener for this bean.
		checkBox.setOnCheckedChangeListener(new offlineSetting(position));
		// The bean itself serves as the tag, so onCheckedChanged compares rows by bean reference.
		checkBox.setTag(list.get(position));
		return convertView;
	}

	public void addData(List<GetNextcolumnListBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	public List<GetNextcolumnListBean> getList(){
		return list;
	}

	class offlineSetting implements CompoundButton.OnCheckedChangeListener{
		int position;
		public offlineSetting(int position) {
			this.position = position;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(OfflineSettingAdapter.this.checkBox.getTag() == buttonView.getTag()){
				OfflineSettingAdapter.this.checkBox.setChecked(isChecked);
				SPUtil.put(context, "isCheck", false);
			}
			GetNextcolumnListBean bean = list.get(position);
			// Changes the bean in place. The set call stores the same object back at its index,
			// and getList hands these same beans to the caller.
			bean.check=isChecked;
			list.set(position, bean);
		}
	}
}
