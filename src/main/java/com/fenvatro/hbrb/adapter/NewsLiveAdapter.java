/*
 * Binds live-stream entries from the inherited mList into rows. Each row shows a cover image, the
 * host avatar, the start time split into two parts, the title, the host name with the participant
 * count, a category tag and a state badge. Rows are recycled through a ViewHolder kept in the
 * view's tag. Tapping a row's layout opens the live screen and passes the whole bean as a
 * Serializable extra.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent_;
import com.fenvatro.hbrb.base.MyBaseAdapter;
import com.fenvatro.hbrb.responbean.GetLiveOnlineBean;
import com.fenvatro.hbrb.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;

public class NewsLiveAdapter extends MyBaseAdapter<GetLiveOnlineBean.OnlineBean> {

	/**
	 * Cover options: one placeholder shows while loading, for an empty URI and on failure; images
	 * are cached in memory and on disk and decoded as RGB_565.
	 */
	DisplayImageOptions mOptionsBig = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_content)
			.showImageForEmptyUri(R.drawable.bg_content)
			.showImageOnFail(R.drawable.bg_content)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public NewsLiveAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null)
		{
			convertView=mInflater.inflate(R.layout.layout_news_live_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img_head= (CircularImage) convertView.findViewById(R.id.img_head);
			viewHolder.img_bg= (ImageView) convertView.findViewById(R.id.img_bg);
			viewHolder.time1= (TextView) convertView.findViewById(R.id.time1);
			viewHolder.time2= (TextView) convertView.findViewById(R.id.time2);
			viewHolder.state= (TextView) convertView.findViewById(R.id.state);
			viewHolder.title= (TextView) convertView.findViewById(R.id.title);
			viewHolder.name= (TextView) convertView.findViewById(R.id.name);
			viewHolder.biaoqian= (TextView) convertView.findViewById(R.id.biaoqian);
			viewHolder.layout= (LinearLayout) convertView.findViewById(R.id.layout);
			// Cover height is set once, at inflation, to two fifths of the screen width, so a
			// screen 1080 px wide gives 432 px; recycled rows keep this height.
			viewHolder.img_bg.getLayoutParams().height= App.getScreenWidth()*2/5;
			convertView.setTag(viewHolder);
		}
		else
			viewHolder=(ViewHolder)convertView.getTag();
		GetLiveOnlineBean.OnlineBean bean = mList.get(position);
		App.getInstance().loader.displayImage(bean.liveimage, viewHolder.img_bg, mOptionsBig);
		App.getInstance().loader.displayImage(bean.HeadImage, viewHolder.img_head, mOptions);
		viewHolder.img_bg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_round_while_bg));
		// time1 gets the last five characters of LiveTime and time2 gets characters 5 to 9; for a
		// 16-character value these are characters 11–15 and 5–9. LiveTime must be at least 10
		// characters long, or subSequence throws.
		viewHolder.time1.setText(bean.LiveTime.subSequence(bean.LiveTime.length()-5, bean.LiveTime.length()));
		viewHolder.time2.setText(bean.LiveTime.subSequence(5, 10));
		viewHolder.title.setText(bean.LiveName);
		viewHolder.name.setText(bean.MGNickName+"【"+bean.LiveOnlinePeople+"人参与】");
		viewHolder.biaoqian.setText("#"+bean.LiveClassname+"#");
		// Only states 0, 2 and 4 set a badge; any other state leaves whatever background the
		// recycled view already had.
		if (bean.LiveState==0){
			viewHolder.state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_weikaishi));
		}else if (bean.LiveState==2){
			viewHolder.state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_zhibozhong));
		}else if (bean.LiveState==4){
			viewHolder.state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yijieshu));
		}
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is read from mList when the row is tapped, not when it is bound, so it
				// is whatever sits at this position at tap time.
				ActivityLiveContent_.intent(mContext).extra("mOnlineBean",(Serializable)mList.get(position)).start();
			}
		});
		// Setting a listener makes the tag view clickable, so the tag handles its own taps, and
		// those taps do nothing.
		viewHolder.biaoqian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
	private class ViewHolder{
		CircularImage img_head;
		ImageView  img_bg;
		TextView time1;
		TextView time2;
		TextView state;
		TextView title;
		TextView name;
		TextView biaoqian;
		LinearLayout layout;
	}
}
