/*
 * Shows topic news items as image tiles whose image and tap target depend on a type code set by
 * notifyData: 9 loads breviaryimges as one image and shows the video badge, 10 loads the first
 * comma-separated image. One ViewHolder per inflated tile caches its views and also acts as the
 * tile's click listener. getView updates the holder's position and context on each bind, so a
 * click opens the video or picture activity for the current item's newsid.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.responbean.GetProjectDetialBean;
import com.fenvatro.hbrb.tools.DIOUtil;

import java.util.ArrayList;

/*
 * 专题视频/图片新闻适配器
 */
public class ProjectvediopictureAdapter extends BaseAdapter {
	ArrayList<GetProjectDetialBean.column.news> newsList = new ArrayList<GetProjectDetialBean.column.news>();
	/**
	 * Shared by every tile; only 9 and 10 have rendering or click behaviour, other values leave
	 * the image as the recycled view had it and make clicks do nothing.
	 */
	int type;

	@Override
	public int getCount() {

		return newsList.size();
	}

	@Override
	public GetProjectDetialBean.column.news getItem(int position) {

		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coingoods_item, null);
			// The holder is registered as the listener once per inflated view; it reads position
			// at click time, so a rebind only has to update the fields set below.
			convertView.setOnClickListener(viewHolder);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.video = (ImageView) convertView.findViewById(R.id.video);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.img.getLayoutParams();
			// Half the screen width at a 4:3 ratio, e.g. a width of 1080 gives a 540 by 405 image.
			int width = App.getScreenWidth() / 2;
			int height = (int) (width * .75);
			layoutParams.width = width;
			layoutParams.height = height;
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.coin = (TextView) convertView.findViewById(R.id.coin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.position = position;
		viewHolder.context = parent.getContext();
		switch (type) {
			case 9:
				App.getInstance().loader.displayImage(getItem(position).breviaryimges, viewHolder.img, DIOUtil.options(R.drawable.gallery_list_default));
				// Only type 9 sets the video badge visible; type 10 leaves its visibility as the
				// layout or a recycled tile left it.
				viewHolder.video.setVisibility(View.VISIBLE);
				break;
			case 10:
				// For "a,b" the split gives ["a","b"] and only "a" is loaded; a string without a
				// comma is loaded whole.
				String[] b = getItem(position).breviaryimges.split(",");
				App.getInstance().loader.displayImage(b[0], viewHolder.img, DIOUtil.options(R.drawable.gallery_list_default));
				break;
		}
		viewHolder.title.setText(getItem(position).cellphonetlilte);
		// The coin text that comes with the layout is hidden, as these tiles never fill it.
		viewHolder.coin.setVisibility(View.GONE);
		return convertView;
	}

	public void notifyData(ArrayList<GetProjectDetialBean.column.news> newsList, int type) {
		// The list and type are replaced together before the redraw, so tiles and clicks use the
		// same type.
		this.newsList = newsList;
		this.type = type;
		notifyDataSetChanged();
	}

	private class ViewHolder implements View.OnClickListener {
		ImageView img;
		ImageView video;
		TextView title;
		TextView coin;
		int position;
		Context context;

		@Override
		public void onClick(View v) {
			switch (type) {
				case 9:
					ActivityNewsVideo_.IntentBuilder_ builder_ = new ActivityNewsVideo_.IntentBuilder_(context);
					builder_.get().putExtra("newsid", getItem(position).newsid);
					builder_.start();
					break;
				case 10:
					ActivityNewsPicture_.IntentBuilder_ builders = new ActivityNewsPicture_.IntentBuilder_(context);
					builders.get().putExtra("newsid", getItem(position).newsid);
					builders.start();
					break;
			}
		}
	}
}
