/*
 * Shows a shop's group-buy goods as list rows with a picture, name, group price and struck-through
 * market price, and opens the goods detail screen when a row is tapped. A caller hands in the
 * whole list through addData, which replaces the held list and asks the list view to redraw;
 * getView then reads each item by its position. Each inflated row gets one holder that both caches
 * its child views and acts as that row's click listener.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityGoodsDetails_;
import com.fenvatro.hbrb.responbean.GetMerchantTuanListBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

//商铺团购
public class MerchantForTuanListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 until the first addData call.
	 */
	List<GetMerchantTuanListBean> list = new ArrayList<GetMerchantTuanListBean>();
	/**
	 * Shared by every row: a placeholder shows while loading, for an empty URL and on failure,
	 * images are cached in memory and on disk, and RGB_565 uses two bytes per pixel to save
	 * memory.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.moren_icon)
			.showImageForEmptyUri(R.drawable.moren_icon)
			.showImageOnFail(R.drawable.moren_icon).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GetMerchantTuanListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The child lookups, the click listener and the image size are set only when a row is
		// first inflated; recycled rows get them back through the tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_goods_list_item, null);
			convertView.setOnClickListener(holder);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.img
					.getLayoutParams();
			// Three thumbnails fit across the screen after a 30 dp margin; for example, a 1080 px
			// screen with a 90 px margin gives (1080 - 90) / 3 = 330 px wide and (int) 247.5 = 247
			// px high.
			int width = (App.getScreenWidth() - DisplayUtil.dp2px(
					convertView.getContext(), 30)) / 3;
			int height = (int) (width * 0.75);
			layoutParams.width = width;
			layoutParams.height = height;
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.salePirce = (TextView) convertView
					.findViewById(R.id.salePirce);
			holder.marketPrice = (TextView) convertView
					.findViewById(R.id.marketPrice);
			// The paint belongs to the view, so setting strike-through once at inflation lasts for
			// every item the recycled row later shows.
			holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.saleNumber = (TextView) convertView
					.findViewById(R.id.saleNumber);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This is updated on every bind, so a recycled row's tap opens the item it shows now, not
		// the one it was inflated for.
		holder.position = position;
		holder.context = parent.getContext();
		App.getInstance().loader.displayImage(getItem(position).img,
				holder.img, options);
		holder.name.setText(getItem(position).name);
		holder.salePirce.setText("¥" + getItem(position).GroupPrice);
		holder.marketPrice.setText("¥" + getItem(position).MarketPrice);
		// The shared layout's sold count and distance are hidden in this list.
		holder.saleNumber.setVisibility(View.GONE);
		holder.distance.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes to that list show after
	 * the next redraw.
	 */
	public void addData(List<GetMerchantTuanListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private class ViewHolder implements View.OnClickListener {

		int position;
		Context context;
		ImageView img;
		TextView name, salePirce, marketPrice, saleNumber, distance;

		@Override
		public void onClick(View arg0) {
			ActivityGoodsDetails_.IntentBuilder_ builder_ = new ActivityGoodsDetails_.IntentBuilder_(
					context);
			builder_.get().putExtra("goodid", getItem(position).id);
			builder_.get().putExtra("coulmntype", getItem(position).id);
			builder_.start();
		}
	}
}
