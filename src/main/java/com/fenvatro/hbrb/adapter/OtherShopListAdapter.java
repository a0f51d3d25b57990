/*
 * Shows other merchants as rows with a picture, name and star rating; tapping a row opens the
 * merchant details screen for that shop's sid. Each ViewHolder doubles as its row's click
 * listener, so getView refreshes the holder's context and position on every bind, and a recycled
 * row then opens the merchant it currently shows.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.responbean.GetGoodsDetialBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他商家列表适配器
 */
public class OtherShopListAdapter extends BaseAdapter {
	/**
	 * addData replaces this wholesale, keeping the caller's list by reference.
	 */
	List<GetGoodsDetialBean.OtherShop> beansAll = new ArrayList<GetGoodsDetialBean.OtherShop>();
	DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.channel_pic_moren)
			.showImageForEmptyUri(R.drawable.channel_pic_moren).showImageOnFail(R.drawable.channel_pic_moren).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Shared loader singleton. The options show one placeholder while loading, for an empty URI
	 * and on failure, and cache in memory and on disk.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public int getCount() {
		return beansAll.size();
	}

	@Override
	public GetGoodsDetialBean.OtherShop getItem(int position) {
		return beansAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids don't tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_merchant_list_item, null);
			// The holder is set as listener before its fields are filled. Clicks work because
			// context and position are assigned on every bind below.
			convertView.setOnClickListener(holder);
			holder.img = (ImageView) convertView.findViewById(R.id.img);

			holder.isding = (ImageView) convertView.findViewById(R.id.isding);

			// 团购标
			holder.istuanshop = (ImageView) convertView.findViewById(R.id.istuanshop);
			// 设置图片宽高
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.img.getLayoutParams();
			// Three pictures fit across the screen minus DisplayUtil.dp2px(30), at 0.6 height. For
			// example, if that margin is 90 px on a 1080 px screen: (1080-90)/3 = 330 wide and 198
			// high.
			params.width = (App.getScreenWidth() - DisplayUtil.dp2px(parent.getContext(), 30)) / 3;
			params.height = (int) (params.width * 0.6);


			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tag = (TextView) convertView.findViewById(R.id.tag);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.context = parent.getContext();
		holder.position = position;

		imageLoader.displayImage(getItem(position).img, holder.img, options);
		holder.name.setText(getItem(position).sname);
		
		// starlevel goes straight to the rating bar with no scaling.
		holder.ratingBar.setRating(getItem(position).starlevel);

		return convertView;
	}

	public void addData(List<GetGoodsDetialBean.OtherShop> beans) {
		beansAll = beans;
		notifyDataSetChanged();
	}

	private class ViewHolder implements View.OnClickListener {
		ImageView img, isding, isTui, renzheng, istuanshop;
		TextView name, tag;
		RatingBar ratingBar;
		Context context;
		int position;

		@Override
		public void onClick(View v) {
			ActivityMerchantDetails_.IntentBuilder_ intb = new ActivityMerchantDetails_.IntentBuilder_(context);
			// The row's sid is passed as the "merchantid" extra.
			intb.get().putExtra("merchantid", getItem(position).sid);
			intb.start();
		}
	}

}
