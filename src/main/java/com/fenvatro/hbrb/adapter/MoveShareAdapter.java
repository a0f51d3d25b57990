/*
 * Lists the users who shared an item, each row showing a round portrait and a name. addData swaps
 * in the whole list and refreshes the view, and getView sizes the portrait from the screen width
 * on every bind.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetShareListBean;
import com.fenvatro.hbrb.staticvalues.StaticValues;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.fenvatro.hbrb.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MoveShareAdapter extends BaseAdapter {

	List<GetShareListBean> list = new ArrayList<GetShareListBean>();

	DisplayImageOptions options = DIOUtil.options(R.drawable.photo);

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GetShareListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup p) {
		if (convertView == null) {
			convertView = LayoutInflater.from(p.getContext()).inflate(
					R.layout.layout_move_share_item, null);
		}
		CircularImage head = VHUtil.ViewHolder.get(convertView, R.id.head);
		TextView username = VHUtil.ViewHolder.get(convertView, R.id.username);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head
				.getLayoutParams();
		// The portrait is a square a tenth of the screen wide, e.g. 108 by 108 px on a 1080 px
		// screen.
		int w = App.getScreenWidth() / 10;
		int h = w;
		layoutParams.width = w;
		layoutParams.height = h;
		GetShareListBean bean = getItem(position);
		App.getInstance().loader
				.displayImage(bean.portrait, head, options);
		// A null or empty name falls back to the shared no-name text, so a recycled row never
		// keeps the previous user's name.
		if(bean.userName!=null&&bean.userName.length()>=1)
		username.setText(bean.userName);
		else
			username.setText(StaticValues.ISHOW_NO_NAME);
		return convertView;
	}

	/*
	 * 添加数据并刷新
	 */
	public void addData(List<GetShareListBean> list) {
		// Kept by reference; null makes getCount report zero rows.
		this.list = list;
		notifyDataSetChanged();

	}

}
