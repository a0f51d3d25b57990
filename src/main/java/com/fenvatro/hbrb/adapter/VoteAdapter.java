/*
 * Lists votes in a ListView with name, participant count and a status icon, and opens the vote
 * content screen on a tap. Rows are inflated once, and their children are fetched through
 * VHUtil.ViewHolder on every bind. Each bind attaches a new click listener that captures the row's
 * position and context, so a recycled row always opens the vote it now shows.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityVoteContent_;
import com.fenvatro.hbrb.responbean.GetVoteListBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class VoteAdapter extends BaseAdapter {
	List<GetVoteListBean> list = new ArrayList<GetVoteListBean>();
	int resBackground;// 背景

	@Override
	public int getCount() {
		// A null list passed to addData counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public GetVoteListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_survey_item, null);
		}
		TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
		TextView themecount = VHUtil.ViewHolder.get(convertView, R.id.themecount);
		ImageView survey = VHUtil.ViewHolder.get(convertView, R.id.survey);
		title.setText(getItem(position).votename);
		themecount.setText(getItem(position).votecount + "人参与");
		// An activestate equal to the ended text picks the second icon and disables it; any other
		// value, including null, keeps the first icon enabled.
		survey.setImageResource(TextUtils.equals("已结束", getItem(position).activestate) ? R.drawable.toupiao_zhuangtai02
				: R.drawable.toupiao_zhuangtai01);
		survey.setEnabled(!TextUtils.equals("已结束", getItem(position).activestate));
		convertView.setOnClickListener(new onClickList(position, parent.getContext()));
		return convertView;
	}

	public void addData(List<GetVoteListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	class onClickList implements View.OnClickListener {
		int position;
		Context context;

		public onClickList(int position, Context context) {
			this.position = position;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			ActivityVoteContent_.IntentBuilder_ voteBuilder = new ActivityVoteContent_.IntentBuilder_(context);
			voteBuilder.get().putExtra("voteid", getItem(position).voteid);
			// Passes both the vote id and the whole bean to the next screen.
			voteBuilder.get().putExtra("GetSurveyListBean", getItem(position));
			voteBuilder.start();
		}
	}

}
