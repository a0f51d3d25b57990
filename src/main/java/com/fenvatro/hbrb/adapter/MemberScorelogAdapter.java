/*
 * Fills each row of a score-log list from the inherited mList, showing the date part of usetime,
 * the Source text and the Score.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.base.MyBaseAdapter;
import com.fenvatro.hbrb.responbean.GetMemberScorelogBean;

public class MemberScorelogAdapter extends MyBaseAdapter<GetMemberScorelogBean> {

	public MemberScorelogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewholder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_gold_details_item, null);
			viewholder = new ViewHolder();
			viewholder.usetime = (TextView) convertView
					.findViewById(R.id.usetime);
			viewholder.Source = (TextView) convertView
					.findViewById(R.id.Source);
			viewholder.Score = (TextView) convertView.findViewById(R.id.Score);
			convertView.setTag(viewholder);
		} else
			viewholder = (ViewHolder) convertView.getTag();
		GetMemberScorelogBean bean = mList.get(position);
		// Takes the first ten characters and swaps slashes for dashes, so "yyyy/MM/dd hh:mm"
		// becomes "yyyy-MM-dd". A usetime shorter than ten characters throws
		// StringIndexOutOfBoundsException.
		viewholder.usetime.setText(bean.usetime.substring(0,10).replace("/", "-"));
		viewholder.Source.setText(bean.Source);
		// Appending "" turns the value into text, so setText shows it and does not treat an int as
		// a string resource id.
		viewholder.Score.setText(bean.Score+"");
		return convertView;
	}

	private static class ViewHolder {
		private TextView usetime;
		private TextView Source;
		private TextView Score;
	}

}
