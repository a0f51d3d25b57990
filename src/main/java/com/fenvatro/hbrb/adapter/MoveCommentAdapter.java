/*
 * Shows comments as rows with a round avatar, user name, time and text, and marks replies with the
 * replied-to name. An optional ItemListener receives the tapped row's position; with the
 * no-argument constructor, taps do nothing. addData replaces the list and redraws, and getCount
 * treats a null list as empty.
 */
package com.fenvatro.hbrb.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetCommentListBean;
import com.fenvatro.hbrb.staticvalues.StaticValues;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.fenvatro.hbrb.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

//列表评论界面 
public class MoveCommentAdapter extends BaseAdapter {
	List<GetCommentListBean> list = new ArrayList<GetCommentListBean>();
	DisplayImageOptions options = DIOUtil.options(R.drawable.photo);
	ItemListener itemListener;

	public MoveCommentAdapter() {
	}

	public MoveCommentAdapter(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GetCommentListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_move_comment_item, null);
		}
		CircularImage head = VHUtil.ViewHolder.get(convertView, R.id.head);
		TextView username = VHUtil.ViewHolder.get(convertView, R.id.username);
		TextView discusstime = VHUtil.ViewHolder.get(convertView, R.id.discusstime);
		TextView comment = VHUtil.ViewHolder.get(convertView, R.id.comment);
		LinearLayout.LayoutParams imglayout = (LinearLayout.LayoutParams) head
				.getLayoutParams();
		// The avatar is a square one tenth of the screen wide, for example 108 px on a 1080 px
		// screen, and its size is reapplied on every bind.
		int width = App.getScreenWidth() / 10;
		imglayout.width = width;
		imglayout.height = width;
		GetCommentListBean bean = getItem(position);
		App.getInstance().loader.displayImage(bean.portrait, head, options);
		// A null or empty name falls back to the placeholder name constant.
		if (bean.username == null || bean.username.length() < 1)
			username.setText(StaticValues.ISHOW_NO_NAME);
		else
			username.setText(bean.username);
		discusstime.setText(bean.commenttime);

		// A reply is rendered as HTML: 回复, then the replied-to name in blue, a colon, and then the
		// comment text.
		if (TextUtils.isEmpty(bean.bereply)) {
			comment.setText(bean.comment);
		}else{
			comment.setText(Html.fromHtml("回复<font  color='#576b95'>"+bean.bereply+"</font>："+bean.comment));
		}
		// A new listener on each bind captures this position, so a recycled row reports the item
		// it shows now.
		convertView.setOnClickListener(new onClicks(position));
		return convertView;
	}

	public void addData(List<GetCommentListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Gives the owner only the tapped row's position; the owner looks up the comment itself.
	 */
	public interface ItemListener {
		public void OnClick(int position);
	}

	class onClicks implements View.OnClickListener {
		int position;

		public onClicks(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// This is null when the adapter is built with the no-argument constructor, and then
			// the tap is ignored.
			if (itemListener != null) {
				itemListener.OnClick(position);
			}
		}

	}
}
