/*
 * Feeds an expandable list of subscribed institutions. Each group row shows a subscription's name,
 * and its children are the entries of that bean's information list, each shown with a thumbnail,
 * title and time. notifyData replaces the whole data set with a private copy and then redraws.
 */
package com.fenvatro.hbrb.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetInstitutionsSubscribeBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class InstitutionsBookAdapter extends BaseExpandableListAdapter{
	
	private List<GetInstitutionsSubscribeBean> list = new ArrayList<GetInstitutionsSubscribeBean>();

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes every group's information list is non-null; an empty one gives a group with no
		// children.
		return list.get(groupPosition).information.size();
	}

	@Override
	public GetInstitutionsSubscribeBean getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public GetInstitutionsSubscribeBean.informat getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).information.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// All group and child ids are 0 and hasStableIds is false, so the list view cannot track
		// rows by id across data changes.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View view, ViewGroup arg3) {
		if (view==null) {
			view= LayoutInflater.from(arg3.getContext()).inflate(R.layout.layout_booked_group_item, arg3,false);
		}
		TextView name=(TextView) VHUtil.ViewHolder.get(view, R.id.name);
		name.setText(getGroup(groupPosition).name);
		
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup arg4) {
		if (view==null) {
			view= LayoutInflater.from(arg4.getContext()).inflate(R.layout.layout_booked_child_item, arg4,false);
		}
		ImageView img=(ImageView) VHUtil.ViewHolder.get(view, R.id.img);
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) img.getLayoutParams();
		// The thumbnail is a quarter of screen width in a 4:3 shape; 1080 px gives 270 wide and
		// (int)202.5 = 202 high.
		int imgWidth = App.getScreenWidth()/4;
		int imgHeight = (int) (imgWidth*0.75);
		lp.width=imgWidth;
		lp.height=imgHeight;
		
		TextView title=(TextView) VHUtil.ViewHolder.get(view, R.id.title);
		TextView times=(TextView) VHUtil.ViewHolder.get(view, R.id.times);
		
		App.getInstance().loader.displayImage(getChild(groupPosition, childPosition).indeximg, img,DIOUtil.options(R.drawable.channel_pic_moren));
		title.setText(getChild(groupPosition, childPosition).infoname);
		times.setText(getChild(groupPosition, childPosition).times);
		
		// TextUtils.isEmpty treats both a null and an empty URL as missing and hides the image so
		// the row shows only text. Visibility is set on every bind, so a recycled row shows the
		// image again when needed.
		img.setVisibility(TextUtils.isEmpty(getChild(groupPosition, childPosition).indeximg)?View.GONE:View.VISIBLE);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, which lets child click listeners on the list fire.
		return true;
	}
	
	/**
	 * Clears the old list before swapping in the new one; the new list is copied, so the caller's
	 * list is not kept by reference.
	 */
	public void notifyData(final List<GetInstitutionsSubscribeBean> list){
		// The previous list is always one of the adapter's own copies or its initial empty list,
		// so clearing it never touches a caller's data.
		this.list.clear();
		this.list=new ArrayList<GetInstitutionsSubscribeBean>(list);
		notifyDataSetChanged();
	}

}
