/*
 * Lists disclosure posts with a title, a text excerpt and an optional first image, and opens the
 * post content screen with the item's source id on tap. addData replaces the list and redraws;
 * getView binds each row by position and attaches a new click listener that holds the position and
 * the context. getItemId returns the position itself.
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
import com.fenvatro.hbrb.activityMove.ActivityMoveDiscloseContent_;
import com.fenvatro.hbrb.responbean.GetSourceListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

//列表展示界面
public class MoveDiscloseListAdapter extends BaseAdapter {
	List<GetSourceListBean> array = new ArrayList<GetSourceListBean>();
	DisplayImageOptions options = DIOUtil.options(R.drawable.moren_icon);

	@Override
	public int getCount() {
		return array != null ? array.size() : 0;
	}

	@Override
	public GetSourceListBean getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_move_list_item, null);
		}
		TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
		TextView context = VHUtil.ViewHolder.get(convertView, R.id.context);
		ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);
		LinearLayout linearLayout = VHUtil.ViewHolder.get(convertView,
				R.id.linear_layout);
		LinearLayout.LayoutParams imglayout = (LinearLayout.LayoutParams) img
				.getLayoutParams();
		// The image is a quarter of the screen wide at 4:3, for example 270 by 202 px on a 1080 px
		// screen, and the text block gets the same height so the title and excerpt line up with
		// the picture.
		int width = App.getScreenWidth() / 4;
		int height = (int) (width * 0.75);
		imglayout.width = width;
		imglayout.height = height;

		LinearLayout.LayoutParams titlelayout = (LinearLayout.LayoutParams) linearLayout
				.getLayoutParams();
		titlelayout.height = height;

		GetSourceListBean bean = array.get(position);
		// image holds comma-separated URLs and only the first is loaded; an empty string hides the
		// picture, and a null value throws here.
		if (bean.image .length() > 0) {
			img.setVisibility(View.VISIBLE);
			String[] str = bean.image.split(",");
			App.getInstance().loader.displayImage(str[0],
					img, options);
		} else {
			img.setVisibility(View.GONE);

		}

		title.setText(bean.title);
		String content=bean.details;
		// 含图片标记时只显示第一个"["之前的文字
		if (content.contains("img")) {
			try {
				String music=content.split("\\[")[0];
				context.setText(music);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Text without the img marker is parsed as HTML, so tags in details render as styling.
			context.setText(Html.fromHtml(content));
		}
		
		// Each bind creates a listener holding this position and the parent's context.
		convertView.setOnClickListener(new onItem(position, parent.getContext()));
		return convertView;
	}

	public void addData(List<GetSourceListBean> bean) {
		this.array = bean;
		notifyDataSetChanged();
	}

	class onItem implements View.OnClickListener {
		int position;
		Context context;

		public onItem(int position, Context context) {
			this.position = position;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			ActivityMoveDiscloseContent_.IntentBuilder_ builder_ = new ActivityMoveDiscloseContent_.IntentBuilder_(
					context);
			builder_.get().putExtra("sourid", getItem(position).sourceid);
			builder_.start();

		}
	}
}
