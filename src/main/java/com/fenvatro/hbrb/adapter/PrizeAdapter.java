/*
 * Lists prize records as cards, with each card's background and stamp chosen from its winissue and
 * isexpire flags, and opens a prize detail screen for the tapped record. addData replaces the
 * backing list and refreshes the view. getView reads each record through getItem and attaches an
 * onClickPrize that keeps the row position and context, so a tap looks up whatever list is current
 * when it happens.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityPrizeContent_;
import com.fenvatro.hbrb.responbean.GetDrawUserlistBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class PrizeAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before addData runs; addData replaces it whole instead of
	 * appending to it.
	 */
	List<GetDrawUserlistBean> beans = new ArrayList<GetDrawUserlistBean>();

	@Override
	public int getCount() {

		return beans.size();
	}

	@Override
	public GetDrawUserlistBean getItem(int position) {

		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so the ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent only when no recycled view is offered; a recycled view
			// keeps its old contents until the setters below overwrite them.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prize_item, null);
		}
		ImageView winissue = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.winissue);
		TextView winnergoods = (TextView) VHUtil.ViewHolder.get(convertView, R.id.winnergoods);
		TextView winningtime = (TextView) VHUtil.ViewHolder.get(convertView, R.id.winningtime);
		TextView winnernumber = (TextView) VHUtil.ViewHolder.get(convertView, R.id.winnernumber);
		TextView winneraddress = (TextView) VHUtil.ViewHolder.get(convertView, R.id.winneraddress);
		LinearLayout prizelayout = (LinearLayout) VHUtil.ViewHolder.get(convertView, R.id.prizelayout);
		// Pink only when winissue is 0 and isexpire is 1; any other pair, e.g. winissue 1, or
		// winissue 0 with isexpire 0, gives grey.
		prizelayout.setBackgroundResource(getItem(position).winissue == 0 ? getItem(position).isexpire == 1 ? R.drawable.bg_pink : R.drawable.bg_grey : R.drawable.bg_grey);
		// A new listener on each bind, so a recycled view carries the position it was last bound
		// to.
		convertView.setOnClickListener(new onClickPrize(position, parent.getContext()));
		winnernumber.setText("消费码：" + getItem(position).winnernumber);
		winnergoods.setText(getItem(position).goodsname);
		winneraddress.setText("领取地址：" + getItem(position).getaddress);
		winningtime.setText("有效期到" + getItem(position).validperiod);
		// Same branching as the background: winissue 0 with isexpire 1 sets resource 0 (no stamp),
		// winissue 0 otherwise shows the out-of-date stamp, and any nonzero winissue shows the
		// used stamp.
		winissue.setImageResource(getItem(position).winissue == 0 ? getItem(position).isexpire == 1 ? 0 : R.drawable.sign_outof_date : R.drawable.sign_used);
		return convertView;
	}

	public void addData(List<GetDrawUserlistBean> beans) {
		// Stores the caller's list reference, so later changes the caller makes to that list show
		// up at the next redraw.
		this.beans = beans;
		notifyDataSetChanged();
	}

	class onClickPrize implements View.OnClickListener {
		int position;
		Context context;

		public onClickPrize(int position, Context context) {
			this.position = position;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			ActivityPrizeContent_.IntentBuilder_ builder_ = new ActivityPrizeContent_.IntentBuilder_(context);
			// The record's winnerid is sent under the extra key "awardid".
			builder_.get().putExtra("awardid", getItem(position).winnerid);
			builder_.start();
		}
	}

}
