/*
 * Lists the answers to a question, each row showing the handling department, the reply time and
 * the notes. addData swaps in a new list and triggers a redraw.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestiondetailBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问
 */
public class RequestDetailAdapter extends BaseAdapter {
	/**
	 * Empty until addData runs, so the list shows no rows instead of reading a null list.
	 */
	List<GetInstitutionsQuestiondetailBean.answerdata> data = new ArrayList<GetInstitutionsQuestiondetailBean.answerdata>();

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public GetInstitutionsQuestiondetailBean.answerdata getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent to get its layout params but not attached, since the
			// list view adds the row itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_request_item, parent, false);
		}
		TextView XenDomU = (TextView) VHUtil.ViewHolder.get(convertView, R.id.XenDomU);
		TextView createtime = (TextView) VHUtil.ViewHolder.get(convertView, R.id.createtime);
		TextView notes = (TextView) VHUtil.ViewHolder.get(convertView, R.id.notes);
		// Values are appended after fixed labels, so a null field appears as the text "null".
		XenDomU.setText("办理部门：" + getItem(position).XenDomU);
		createtime.setText("回复时间：" + getItem(position).createtime);
		notes.setText(getItem(position).notes);
		return convertView;
	}

	public void addData(List<GetInstitutionsQuestiondetailBean.answerdata> data) {
		this.data = data;
		notifyDataSetChanged();
	}
}
