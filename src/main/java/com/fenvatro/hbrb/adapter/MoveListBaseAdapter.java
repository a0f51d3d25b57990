/*
 * Shows interaction items in a list, where each row gets a title, a details line and an optional
 * thumbnail loaded through the app's shared image loader. Tapping a row opens the reporter-content
 * screen. The caller supplies a whole list through addData, which replaces the held list and
 * refreshes the view. The click listener made for each row looks its item up again by position at
 * tap time, so it reads whatever list is current then.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityReporterContent_;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MoveListBaseAdapter extends BaseAdapter {

	List<GetInteractListBean> list = new ArrayList<GetInteractListBean>();

	DisplayImageOptions options = DIOUtil.options(R.drawable.moren_icon);

	/**
	 * Passed unchanged to the content screen as the "mType" extra on every tap.
	 */
	int issmallreporter;

	public MoveListBaseAdapter(int issmallreporter) {
		super();
		this.issmallreporter = issmallreporter;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GetInteractListBean getItem(int position) {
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
					R.layout.layout_move_list_item, null);
		}
		TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
		TextView context = VHUtil.ViewHolder.get(convertView, R.id.context);
		ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);
		LinearLayout linearLayout = VHUtil.ViewHolder.get(convertView,
				R.id.linear_layout);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img
				.getLayoutParams();
		// The thumbnail is a quarter of the screen wide at a 4:3 ratio, e.g. 270 by 202 px on a
		// 1080 px screen; the text column gets the same height so both line up.
		int w = App.getScreenWidth() / 4;
		int h = (int) (w * 0.75);
		layoutParams.width = w;
		layoutParams.height = h;
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linearLayout
				.getLayoutParams();
		layoutParams2.height = h;

		GetInteractListBean bean = getItem(position);
		// Only the first image URL is shown. With no images the thumbnail is hidden, and the
		// branch above sets it visible again, so a recycled row does not keep a hidden thumbnail.
		if (bean.image.size() > 0) {
			img.setTag(bean.image.get(0));
			if (img.getTag() != null && img.getTag().equals(bean.image.get(0))) {
				img.setVisibility(View.VISIBLE);
				App.getInstance().loader.displayImage(bean.image.get(0), img,
						options);
			}
		} else {
			img.setVisibility(View.GONE);
		}
		title.setText(bean.title);
		// When the details contain "img", only the text before the first "[" is shown, as plain
		// text; otherwise the details are rendered as HTML.
		if (bean.details.contains("img"))// 表情转换
		{
			try {
				String string = bean.details.split("\\[")[0];
				context.setText(string);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			context.setText(Html.fromHtml(bean.details));
		}
		// A new listener is attached on each bind so the click matches the row's current position.
		convertView.setOnClickListener(new onItem(position, p.getContext()));
		return convertView;
	}

	/*
	 * 添加数据并刷新
	 */
	public void addData(List<GetInteractListBean> list) {
		// The list is kept by reference, not copied; passing null makes getCount report zero rows.
		this.list = list;
		notifyDataSetChanged();

	}

	class onItem implements View.OnClickListener {

		int position;
		Context context;

		public onItem(int p, Context c) {
			position = p;
			context = c;
		}

		@Override
		public void onClick(View v) {
			ActivityReporterContent_.IntentBuilder_ builder = new ActivityReporterContent_.IntentBuilder_(
					context);
			builder.get().putExtra("getInteractListBean", getItem(position));
			builder.get().putExtra("mType", issmallreporter);
			builder.start();
		}

	}
}
