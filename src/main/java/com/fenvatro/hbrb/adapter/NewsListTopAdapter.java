/*
 * Lists news headlines: each row shows a category label and the item's title, with the label
 * picked from typeNames by the item's articletype. addNewsListData replaces the list as a whole.
 * Each bound row gets a newsClick listener that holds its position. On a tap, the listener reads
 * the item at that position and opens a detail screen chosen by articletype.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent2_;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsProject_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.responbean.GetNewsListBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListTopAdapter extends BaseAdapter{
	/**
	 * Starts empty, so getCount is 0 before data arrives. addNewsListData replaces this reference
	 * with the caller's list instead of copying it.
	 */
	List<GetNewsListBean> newsList = new ArrayList<>();
	/**
	 * Indexed directly by articletype, so articletype must lie in 0–14; any other value throws
	 * ArrayIndexOutOfBoundsException in getView. Indices 3 and 11 hold the same label.
	 */
	String[] typeNames = {"关注", "调查", "报名", "专题", "抽奖", "直播", "活动", "突发", "热点", "视频", "图集", "专题", "早晚报", "推广", "投票"};
	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public GetNewsListBean getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is; only the label, the title and the listener below
			// are rebound.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item1, parent, false);
		}
		TextView classfy = VHUtil.ViewHolder.get(convertView, R.id.classfy);
		TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
		classfy.setText(typeNames[getItem(position).articletype]);
		title.setText(getItem(position).tlilte);
		convertView.setClickable(true);
		// A new listener is set on each bind, replacing the one left from the row's previous
		// position.
		convertView.setOnClickListener(new newsClick(position, parent.getContext()));
		return convertView;
	}

	public void addNewsListData(List<GetNewsListBean> newsList){
		this.newsList = newsList;
		notifyDataSetChanged();
	}

	class newsClick implements View.OnClickListener{
		int position;
		Context context;

		newsClick(int position, Context context){
			this.position = position;
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			// Routing by articletype: 3 and 11 open the project screen with connectid, 5 opens one
			// of two live screens, 9 opens the video screen, 10 opens the picture screen, and any
			// other type opens the article screen with newsid.
			switch (getItem(position).articletype) {
			case 3:   //专题
			case 11:
				ActivityNewsProject_.IntentBuilder_ projectBuilder = ActivityNewsProject_.intent(context);
				projectBuilder.get().putExtra("projectid", getItem(position).connectid);
				projectBuilder.start();
				break;
			case 5:
				// livemodel 1 selects the second live screen and every other value selects the
				// first; both get the same LiveID and LiveModel extras.
				if(getItem(position).livemodel==1){
					ActivityLiveContent2_.IntentBuilder_ liveBuilder = ActivityLiveContent2_.intent(context);
					liveBuilder.get().putExtra("LiveID", getItem(position).connectid);
					liveBuilder.get().putExtra("LiveModel", getItem(position).livemodel);
					liveBuilder.start();
				}else{
					ActivityLiveContent_.IntentBuilder_ liveBuilder = ActivityLiveContent_.intent(context);
					liveBuilder.get().putExtra("LiveID", getItem(position).connectid);
					liveBuilder.get().putExtra("LiveModel", getItem(position).livemodel);
					liveBuilder.start();
				}

				break;
			case 9:
				ActivityNewsVideo_.IntentBuilder_ videoBuilder = ActivityNewsVideo_.intent(context);
				videoBuilder.get().putExtra("newsid", getItem(position).newsid);
				videoBuilder.start();
				break;
			case 10:
				ActivityNewsPicture_.IntentBuilder_ pictureBuilder = ActivityNewsPicture_.intent(context);
				pictureBuilder.get().putExtra("newsid", getItem(position).newsid);
				pictureBuilder.start();
				break;
			default:
				ActivityNewsContent_.IntentBuilder_ contentBuilder = ActivityNewsContent_.intent(context);
				contentBuilder.get().putExtra("newsid", getItem(position).newsid);
				contentBuilder.start();
				break;
			}
		}
		
	}
}
