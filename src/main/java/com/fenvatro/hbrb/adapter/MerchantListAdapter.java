/*
 * Lists merchants with a picture, name, tag, star rating, badges and distance, and opens a
 * merchant detail screen on tap with the column type given at construction. addData swaps in the
 * full list and triggers a redraw, and getView binds each row from the item at its position. Each
 * inflated row's holder caches its views and is also its click listener, reading the position
 * stored at the last bind.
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
import com.fenvatro.hbrb.responbean.GetMerchantListBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//商户列表
public class MerchantListAdapter extends BaseAdapter {

	List<GetMerchantListBean> beansAll = new ArrayList<GetMerchantListBean>();
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.channel_pic_moren)
			.showImageForEmptyUri(R.drawable.channel_pic_moren)
			.showImageOnFail(R.drawable.channel_pic_moren).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Passed unchanged to the detail screen as the coulmntype extra for every row.
	 */
	int coulmntype;

	public MerchantListAdapter(int coulmntype){
		this.coulmntype = coulmntype;
	}
	
	@Override
	public int getCount() {
		return beansAll.size();
	}

	@Override
	public GetMerchantListBean getItem(int position) {
		return beansAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_merchant_list_item, null);
			convertView.setOnClickListener(holder);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.isding = (ImageView) convertView.findViewById(R.id.isding);
			holder.istuanshop = (ImageView) convertView.findViewById(R.id.istuanshop);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.img
					.getLayoutParams();
			// Uses the same three-across width as other list thumbnails but a 0.6 aspect; for
			// example, 330 px wide gives (int) 198.0 = 198 px high.
			int width = (App.getScreenWidth() - DisplayUtil.dp2px(
					parent.getContext(), 30)) / 3;
			int height = (int) (width * 0.6);
			layoutParams.width = width;
			layoutParams.height = height;

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tag = (TextView) convertView.findViewById(R.id.tag);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.context = parent.getContext();
		holder.position = position;
		imageLoader.displayImage(getItem(position).img, holder.img, options);
		holder.name.setText(getItem(position).name);
		holder.tag.setText(getItem(position).tag);
		// Each badge shows for any nonzero flag and hides for 0; setting visibility both ways on
		// every bind stops a recycled row from carrying a badge over from its last item.
		holder.istuanshop.setVisibility(getItem(position).istuanshop == 0? View.GONE : View.VISIBLE);
		holder.isding.setVisibility(getItem(position).isding == 0? View.GONE : View.VISIBLE);
		
		holder.ratingBar.setRating(getItem(position).starlevel);
		// The distance arrives as text and is parsed with Float.valueOf, so a non-numeric value
		// throws NumberFormatException here.
		if (Float.valueOf(getItem(position).distance) >= 1000000) {
			// The else branch sets the field back to VISIBLE, so a recycled row that was hidden
			// shows again for later near items.
			holder.distance.setVisibility(View.GONE);
		} else {
			holder.distance.setVisibility(View.VISIBLE);
			// From 500 up, the value is rounded to an int, integer-divided by 100 and then divided
			// by 10.0 to give kilometres with one decimal: 1234 becomes 12 and then 1.2km, and
			// 1299 also gives 1.2km. Below 500 the raw text is shown with m, for example 300m.
			holder.distance
					.setText(Float.valueOf(getItem(position).distance) >= 500 ? Math.round(Float
									.valueOf(getItem(position).distance)) / 100
									/ 10D + "km"
							: getItem(position).distance + "m");
		}

		return convertView;
	}

	/**
	 * Replaces the held list with the caller's list rather than copying it.
	 */
	public void addData(List<GetMerchantListBean> bean) {
		beansAll = bean;
		notifyDataSetChanged();
	}

	private class ViewHolder implements View.OnClickListener {
		int position;
		Context context;
		ImageView img, renzheng, isTui,istuanshop,isding;
		TextView name, tag, distance;
		RatingBar ratingBar;

		@Override
		public void onClick(View arg0) {
			ActivityMerchantDetails_.IntentBuilder_ builder_=new ActivityMerchantDetails_.IntentBuilder_(context);
			// The item comes from the position saved at the latest bind, so a recycled row opens
			// the merchant it currently displays.
			builder_.get().putExtra("merchantid", getItem(position).id);
			builder_.get().putExtra("coulmntype", coulmntype);
			builder_.start();
		}
	}

}
