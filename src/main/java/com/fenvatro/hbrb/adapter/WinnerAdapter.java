/*
 * Binds a list of award records to rows showing the winner's photo, name, award type, winning
 * number and time. addData replaces the list and refreshes. getView inflates a row only when none
 * is recycled, and it looks up every child by id on each bind.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetWinner.awardlist;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖列表适配器
 * 
 */

public class WinnerAdapter extends BaseAdapter {
	List<awardlist> list = new ArrayList<awardlist>();
	DisplayImageOptions options = DIOUtil.options(R.drawable.bg_user_icon);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public awardlist getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_winner_item, null);
		}
		ImageView photo = (ImageView) convertView.findViewById(R.id.photo);
		TextView username = (TextView) convertView.findViewById(R.id.username);
		TextView winnertype = (TextView) convertView.findViewById(R.id.winnertype);
		TextView winnernumber = (TextView) convertView.findViewById(R.id.winnernumber);
		TextView winningtime = (TextView) convertView.findViewById(R.id.winningtime);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photo.getLayoutParams();
		// The photo is a square one eighth of the screen width, for example 135 x 135 px on a 1080
		// px screen; the division truncates.
		params.width = App.getScreenWidth() / 8;
		params.height = params.width;
		App.getInstance().loader.displayImage(getItem(position).Photo, photo, options);
		username.setText(getItem(position).username);
		winnertype.setText(getItem(position).winnertype);
		// The winning number is shown after a fixed label; the other fields are set as they come.
		winnernumber.setText("中奖编号：" + getItem(position).winnernumber);
		winningtime.setText(getItem(position).winningtime);
		return convertView;
	}

	public void addData(List<awardlist> list) {
		// Replaces the list reference instead of appending.
		this.list = list;
		notifyDataSetChanged();
	}
}
