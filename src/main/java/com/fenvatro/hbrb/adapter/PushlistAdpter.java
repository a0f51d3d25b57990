/*
 * Renders push messages whose content field packs text and an image URL separated by '|', with the
 * number of parts deciding which parts are shown. addData swaps in the caller's list and
 * refreshes, and getCount treats a null list as empty. getView sizes the thumbnail, then splits
 * the content of each row to choose its text and image.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetPushListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息
 */
public class PushlistAdpter extends BaseAdapter {

	private List<GetPushListBean> list = new ArrayList<GetPushListBean>();
	private DisplayImageOptions options = DIOUtil.options(R.drawable.channel_pic_moren);

	@Override
	public int getCount() {

		return list != null ? list.size() : 0;
	}

	@Override
	public GetPushListBean getItem(int position) {

		// Prints each requested position to standard output.
		System.out.println(position);

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pushmsg_list_item, null);

		}
		ImageView img = (android.widget.ImageView) VHUtil.ViewHolder.get(convertView, R.id.push_image);
		TextView content = (android.widget.TextView) VHUtil.ViewHolder.get(convertView, R.id.push_content);
		TextView time = (android.widget.TextView) VHUtil.ViewHolder.get(convertView, R.id.push_time);

		// A null sendtime shows as an empty string.
		time.setText(list.get(position).sendtime != null ? list.get(position).sendtime : "");
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();
		// The thumbnail is a quarter of the screen width at 4:3, e.g. 1080 gives 270 by 202, since
		// 202.5 is truncated.
		int width = App.getScreenWidth() / 4;
		int height = (int) (width * .75);
		layoutParams.width = width;
		layoutParams.height = height;
		// The pipe is escaped because split takes a regex, where a bare '|' means alternation.
		// String.split drops trailing empty parts, so "text|" counts as 1, and counts above 4
		// match no case, leaving the recycled view's text and image unchanged.
		switch (list.get(position).content.split("\\|").length) {
			case 1:
				// One part: the whole content is the text, and an empty URI is passed to the
				// loader with the default-image options.
				content.setText(list.get(position).content);
				App.getInstance().loader.displayImage("", img, options);
				break;
			case 2:
				// Two parts: for "text|url" the first part is shown as text and the second is
				// loaded as the image.
				content.setText(list.get(position).content.split("\\|").length >= 2 ? list.get(position).content.split("\\|")[0] : "");
				App.getInstance().loader.displayImage(list.get(position).content.split("\\|").length >= 2 ? list.get(position).content.split("\\|")[1]
						: "", img, options);
				break;
			case 3:
				// Three parts: the third part is the text and the image gets an empty URI.
				content.setText(list.get(position).content.split("\\|").length >= 3 ? list.get(position).content.split("\\|")[2] : "");
				App.getInstance().loader.displayImage("", img, options);
				break;
			case 4:
				// Four parts: the third part is the text and the fourth is the image URL.
				content.setText(list.get(position).content.split("\\|").length >= 4 ? list.get(position).content.split("\\|")[2] : "");
				App.getInstance().loader.displayImage(list.get(position).content.split("\\|").length >= 4 ? list.get(position).content.split("\\|")[3]
						: "", img, options);
				break;
		}
		return convertView;
	}

	public void addData(List<GetPushListBean> list) {

		this.list = list;
		notifyDataSetChanged();
	}

}
