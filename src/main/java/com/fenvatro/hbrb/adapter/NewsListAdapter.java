/*
 * Feeds the news list with two row layouts chosen by each article's type: a three-image row for
 * type 10 and a single-thumbnail row for every other type. Each recycled row keeps a ViewHolder
 * that doubles as its click listener. getView refreshes the holder's position and context before
 * binding, and a tap routes to a live, topic, video, picture or article screen by type. When ads
 * exist, row 1 hides its article and shows an auto-scrolling ad pager instead, fed by one
 * HomePictureAdapter shared by all rows. News and ads are each replaced whole through their add
 * methods, which refresh the list.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityWeb_;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent2_;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsProject_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.responbean.GetNewsListBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.view.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

	ArrayList<GetNewsListBean> newsList = new ArrayList<GetNewsListBean>();
	ArrayList<GetAdListBean> adList = new ArrayList<GetAdListBean>();
	/**
	 * One pager adapter is shared by every row's ad pager, and setAd refills it with one view per
	 * ad.
	 */
	HomePictureAdapter adapter = new HomePictureAdapter();

	/**
	 * getItemViewType passes articletype through for 0 to 11 and clamps anything higher to 11, so
	 * these constants name exactly the values the list can see.
	 */
	final int type0 = 0;
	final int type1 = 1;
	final int type2 = 2;
	final int type3 = 3;
	final int type4 = 4;
	final int type5 = 5;
	final int type6 = 6;
	final int type7 = 7;
	final int type8 = 8;
	final int type9 = 9;
	final int type10 = 10;
	final int type11 = 11;

	/**
	 * Placeholder and caching for article images; optionsAd below differs only in using the ad
	 * placeholder.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.channel_pic_moren)
			.showImageForEmptyUri(R.drawable.channel_pic_moren)
			.showImageOnFail(R.drawable.channel_pic_moren).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	DisplayImageOptions optionsAd = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.adv_pic_default)
			.showImageForEmptyUri(R.drawable.adv_pic_default)
			.showImageOnFail(R.drawable.adv_pic_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Example: articletype 13 gives view type 11 and the one-image layout, while drawable and the
	 * click router still use the raw 13.
	 */
	@Override
	public int getItemViewType(int position) {
		// view types must stay below getViewTypeCount()
		return newsList.get(position).articletype > 11 ? type11
				: newsList.get(position).articletype;
	}

	/**
	 * Must cover type0 through type11, which is 12 types, so each row type gets its own recycled
	 * views.
	 */
	@Override
	public int getViewTypeCount() {
		return 12;
	}

	@Override
	public int getCount() {
		// Needs a non-null newsList, since unlike the other adapters there is no null check here.
		return newsList.size();
	}

	@Override
	public GetNewsListBean getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup p) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The layout and holder are built only when no recycled view exists. The list recycles
			// views only within one view type, so a reused view's holder already has the fields of
			// the matching branch below.
			switch (getItemViewType(position)) {
			// 三图模式
			case type10:
				convertView = LayoutInflater.from(p.getContext()).inflate(
						R.layout.layout_newslist_item3, p, false);
				viewHolder.item3 = (LinearLayout) convertView
						.findViewById(R.id.item3);
				viewHolder.item3.setOnClickListener(viewHolder);
				viewHolder.item3Title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.item3Left = (ImageView) convertView
						.findViewById(R.id.left);
				viewHolder.item3Center = (ImageView) convertView
						.findViewById(R.id.center);
				viewHolder.item3Right = (ImageView) convertView
						.findViewById(R.id.right);
				viewHolder.itemAdLayout = (FrameLayout) convertView
						.findViewById(R.id.adLayout);
				// The ad area spans the screen width and is a fifth of it tall, e.g. 1080 by 216
				// px.
				viewHolder.itemAdLayout.getLayoutParams().width = App
						.getScreenWidth();
				viewHolder.itemAdLayout.getLayoutParams().height = (int) (App
						.getScreenWidth() * 0.2);
				viewHolder.itemPager = (AutoScrollViewPager) convertView
						.findViewById(R.id.adPager);
				viewHolder.itemPager.setAdapter(adapter);
				LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) viewHolder.item3Left
						.getLayoutParams();
				LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) viewHolder.item3Center
						.getLayoutParams();
				LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) viewHolder.item3Right
						.getLayoutParams();
				// Three equal thumbnails share the width left after 40dp of margins, at a 4:3
				// ratio. If dp2px gives 120 on a 1080 px screen, each thumbnail is 320 by 240.
				int imgWidth = (App.getScreenWidth() - DisplayUtil.dp2px(convertView.getContext(), 40f)) / 3;
				int imgHeight = (int) (imgWidth * 0.75);
				lp3.width = imgWidth;
				lp2.width = imgWidth;
				lp1.width = imgWidth;
				lp3.height = imgHeight;
				lp2.height = imgHeight;
				lp1.height = imgHeight;
				break;
			// 一图模式
			default:
				convertView = LayoutInflater.from(p.getContext()).inflate(
						R.layout.layout_newslist_item2, p, false);
				viewHolder.layout1 = (FrameLayout) convertView
						.findViewById(R.id.layout1);
				viewHolder.layout2 = (RelativeLayout) convertView
						.findViewById(R.id.layout2);
				viewHolder.item2 = (LinearLayout) convertView
						.findViewById(R.id.item2);
				viewHolder.item2.setOnClickListener(viewHolder);
				viewHolder.item2Img = (ImageView) convertView
						.findViewById(R.id.img);
				viewHolder.video = (ImageView) convertView
						.findViewById(R.id.video);
				viewHolder.itemAdLayout = (FrameLayout) convertView
						.findViewById(R.id.adLayout);
				viewHolder.itemAdLayout.getLayoutParams().width = App
						.getScreenWidth();
				viewHolder.itemAdLayout.getLayoutParams().height = (int) (App
						.getScreenWidth() * 0.2);
				viewHolder.itemPager = (AutoScrollViewPager) convertView
						.findViewById(R.id.adPager);
				viewHolder.itemPager.setAdapter(adapter);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.item2Img
						.getLayoutParams();
				viewHolder.item2Title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.item2Label = (TextView) convertView
						.findViewById(R.id.label);
				viewHolder.item2clickNum = (TextView) convertView
						.findViewById(R.id.clickNum);
				viewHolder.item2Classfy = (TextView) convertView
						.findViewById(R.id.item2_text_classfy);
				viewHolder.item2Time = (TextView) convertView
						.findViewById(R.id.item2_text_time);
				// The single thumbnail is a quarter of the screen wide at 4:3, e.g. 270 by 202 on
				// a 1080 px screen.
				int w = App.getScreenWidth() / 4;
				int h = (int) (w * 0.75);
				lp.width = w;
				lp.height = h;
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The holder is the row's click listener, so these must be refreshed on every bind;
		// otherwise a recycled row would open the item it showed before.
		viewHolder.context = p.getContext();
		viewHolder.position = position;
		switch (getItemViewType(position)) {
		case type10:// 三图模式
			// The title size follows the app's size setting minus 4, with a floor of 16. A setting
			// of 22 gives 18, and 18 gives 16.
			if (App.getInstance().getSize()-4 >= 16) {
				viewHolder.item3Title.setTextSize(App.getInstance().getSize()
						- 4);
			} else {
				viewHolder.item3Title.setTextSize(16);
			}
			viewHolder.item3Title.setText(getItem(position).tlilte);
			String[] strs = new String[3];
			// breviaryimges holds comma-separated URLs, and URLs beyond the third are ignored.
			// Missing slots get an empty URI, for which the options show the placeholder, so "a,b"
			// fills the left and center images and leaves the right one on the placeholder.
			String[] img = getItem(position).breviaryimges.split(",");
			for (int i = 0; i < strs.length; i++) {
				strs[i] = i < img.length ? img[i] : "";
			}
			App.getInstance().loader
					.displayImage(strs[0], viewHolder.item3Left, options);
			App.getInstance().loader
					.displayImage(strs[1], viewHolder.item3Center, options);
			App.getInstance().loader
					.displayImage(strs[2], viewHolder.item3Right, options);
			// Row 1 is taken over by ads whenever any exist: the article part is hidden and the ad
			// area shown. The else branch restores both, so a recycled row comes back as an
			// article.
			if (position == 1 && adList.size() > 0) {
				viewHolder.item3.setVisibility(View.GONE);
				setAd(p.getContext(), viewHolder);
				viewHolder.itemAdLayout.setVisibility(View.VISIBLE);

			} else {
				viewHolder.item3.setVisibility(View.VISIBLE);
				viewHolder.itemAdLayout.setVisibility(View.GONE);

			}
			break;
		default:
			if (App.getInstance().getSize()-4 >= 16) {
				viewHolder.item2Title.setTextSize(App.getInstance().getSize()
						- 4);
			} else {
				viewHolder.item2Title.setTextSize(16);
			}
			viewHolder.item2Title.setText(getItem(position).tlilte);
			viewHolder.item2Label.setText(getItem(position).notes);
			viewHolder.item2clickNum.setText(String
					.valueOf(getItem(position).clickNum));
			// Longer timestamps are cut to characters 5 through 9, so a "yyyy-MM-dd HH:mm" value
			// shows as "MM-dd"; shorter values are shown whole.
			if (getItem(position).updatetime.length() > 10)
				viewHolder.item2Time.setText(getItem(position).updatetime
						.substring(5, 10));
			else
				viewHolder.item2Time.setText(getItem(position).updatetime);
			// The type badge comes from drawable() applied to the raw articletype, so types above
			// 11, such as 13 and 14, still get their own badge.
			viewHolder.item2Classfy
					.setBackgroundResource(drawable(viewHolder.item2Classfy
							.getContext(), getItem(position).articletype));
			if (drawable(viewHolder.item2Classfy.getContext(),
					getItem(position).articletype) == 0) {
				viewHolder.item2Classfy.setVisibility(View.GONE);
			}
			// The video mark shows only for type 9 and is reset on every bind.
			viewHolder.video
					.setVisibility(getItem(position).articletype == 9 ? View.VISIBLE
							: View.GONE);
			App.getInstance().loader
					.displayImage(newsList.get(position).breviaryimges,
							viewHolder.item2Img, options);
			// This is the same ad takeover as in the three-image row; both layout parts are hidden
			// here and restored in the else branch.
			if (position == 1 && adList.size() > 0) {
				viewHolder.layout1.setVisibility(View.GONE);
				viewHolder.layout2.setVisibility(View.GONE);
				setAd(p.getContext(), viewHolder);
				viewHolder.itemAdLayout.setVisibility(View.VISIBLE);

			} else {
				viewHolder.layout1.setVisibility(View.VISIBLE);
				viewHolder.layout2.setVisibility(View.VISIBLE);
				viewHolder.itemAdLayout.setVisibility(View.GONE);

			}
			break;
		}
		return convertView;
	}

	/*
	 * 添加新闻数据并刷新
	 */
	public void addNewsListData(ArrayList<GetNewsListBean> list) {
		// Replaces the news list by reference and redraws; the ads are kept.
		this.newsList = list;
		notifyDataSetChanged();

	}

	/*
	 * 添加广告数据并刷新
	 */
	public void addAdData(ArrayList<GetAdListBean> list) {
		// Changing the ads redraws the list so row 1 can switch between article and ad.
		this.adList = list;
		notifyDataSetChanged();

	}

	public ArrayList<GetNewsListBean> getNewsList() {
		return newsList;
	}

	/**
	 * Unlike addNewsListData, this does not refresh the list; the caller must call
	 * notifyDataSetChanged.
	 */
	public void setNewsList(ArrayList<GetNewsListBean> newsList) {
		this.newsList = newsList;
	}

	/**
	 * Maps the raw articletype to a badge drawable; types without a badge get the transparent
	 * color.
	 */
	int drawable(Context c, int articletype) {
		switch (articletype) {
		case 1:
			return R.drawable.survey_pic;
		case 2:
			return R.drawable.sign_up_pic;
		case 5:
			return R.drawable.live;
		case 9:
			return R.drawable.video;
		case 11:
			return R.drawable.topic;
		case 13:
			return R.drawable.tuiguang;
		case 14:
			return R.drawable.toupiao;
		default:
			return android.R.color.transparent;
		}
	}

	/**
	 * Builds one full-size ImageView per ad, each opening that ad's link on tap. It hands the
	 * growing view list to the shared adapter, then points this row's pager at the adapter and
	 * starts auto scrolling.
	 */
	void setAd(Context c, ViewHolder viewHolder) {
		ArrayList<View> views = new ArrayList<View>();
		// 设置数据
		for (int i = 0; i < adList.size(); i++) {
			ImageView imageView = new ImageView(c);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The listener stores only the index and reads adList at tap time, so it uses whatever
			// list is current then.
			imageView.setOnClickListener(new adListener(i, c));
			App.getInstance().loader
					.displayImage(adList.get(i).imgurl, imageView, optionsAd);
			views.add(imageView);
			adapter.notifyDataSetChanged(views);
		}
		// The rows share one adapter and only the pager set last hears its changes, so a reused
		// row's pager is set again to see the new pages.
		viewHolder.itemPager.setAdapter(adapter);

		// Sets the pager's scroll interval before starting, so the first auto scroll already uses
		// it.
		viewHolder.itemPager.setInterval(3000);
		viewHolder.itemPager.startAutoScroll();
	}

	/**
	 * Opens the ad's url in the in-app web screen; an ad with a null or empty url does nothing on
	 * tap.
	 */
	private class adListener implements View.OnClickListener {

		int position;
		Context context;

		public adListener(int p, Context c) {
			position = p;
			context = c;
		}

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(adList.get(position).url)) {
				ActivityWeb_.IntentBuilder_ builder = new ActivityWeb_.IntentBuilder_(
						context);
				builder.get().putExtra("url", adList.get(position).url);
				builder.start();
			}
		}
	}

	/**
	 * Holds a row's views so getView can skip the lookups on reuse. Only the fields for the layout
	 * it was built with are set, and the rest stay null.
	 */
	private class ViewHolder implements View.OnClickListener {

		LinearLayout item3;
		FrameLayout layout1;
		RelativeLayout layout2;
		LinearLayout item2;
		ImageView item3Left;
		ImageView item3Center;
		ImageView item3Right;
		FrameLayout itemAdLayout;
		ImageView item2Img;
		ImageView video;
		TextView item3Title;
		TextView item2Title;
		TextView item2Label;
		TextView item2clickNum;
		TextView item2Classfy;
		TextView item2Time;
		AutoScrollViewPager itemPager;
		Context context;
		int position;

		@Override
		public void onClick(View v) {
			// Routes by the raw articletype. Type 5 opens one of two live screens by livemodel; 3
			// and 11 open the topic screen with connectid. Type 9 opens video and 10 opens
			// pictures, both with newsid. Any other type opens the article screen with newsid and
			// the list position.
			switch (getItem(position).articletype) {
			case 5:// 直播
				// A livemodel of 1 picks ActivityLiveContent2_ and any other value the first live
				// screen; both get the same two extras.
				if (getItem(position).livemodel == 1) {
					ActivityLiveContent2_.IntentBuilder_ builder5 = new ActivityLiveContent2_.IntentBuilder_(
							context);
					builder5.get().putExtra("LiveID",
							getItem(position).connectid);
					builder5.get().putExtra("LiveModel",
							getItem(position).livemodel);
					builder5.start();
				} else {
					ActivityLiveContent_.IntentBuilder_ builder5 = new ActivityLiveContent_.IntentBuilder_(
							context);
					builder5.get().putExtra("LiveID",
							getItem(position).connectid);
					builder5.get().putExtra("LiveModel",
							getItem(position).livemodel);
					builder5.start();
				}
				break;
			case 3:
			case 11:// 专题
				ActivityNewsProject_.IntentBuilder_ builder3 = new ActivityNewsProject_.IntentBuilder_(
						context);
				builder3.get().putExtra("projectid",
						getItem(position).connectid);
				builder3.start();
				break;
			case 9:// 视频
				ActivityNewsVideo_.IntentBuilder_ builder = new ActivityNewsVideo_.IntentBuilder_(
						context);
				builder.get().putExtra("newsid", getItem(position).newsid);
				builder.start();
				break;
			case 10:// 图片

				ActivityNewsPicture_.IntentBuilder_ builder2 = new ActivityNewsPicture_.IntentBuilder_(
						context);
				builder2.get().putExtra("newsid", getItem(position).newsid);
				builder2.start();
				break;
			default:
				ActivityNewsContent_.IntentBuilder_ builder4 = new ActivityNewsContent_.IntentBuilder_(
						context);
				builder4.get().putExtra("newsid", getItem(position).newsid);
				builder4.get().putExtra("position", position);
				builder4.start();
				break;
			}
		}

	}
}
