/*
 * Lists a shop's goods with picture, name, sale price, struck-through market price and sold count,
 * and opens the merchant order screen for the tapped goods. It reuses the goods-list row layout
 * and sizing; addData swaps in the list and redraws, and getView fills each row by position. One
 * holder per inflated row caches its views and handles the tap using the last bound position.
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
import com.fenvatro.hbrb.activityUser.ActivityMerchantOrder_;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

//商铺订单
public class MerchantOrderListAdapter extends BaseAdapter {

	/**
	 * Empty at start, so nothing shows until addData is called.
	 */
	List<GetGoodsListBean> list = new ArrayList<GetGoodsListBean>();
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
	public GetGoodsListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_goods_list_item, null);
			convertView.setOnClickListener(holder);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.img
					.getLayoutParams();
			// Three thumbnails across at a 4:3 aspect; with 990 px of usable width, each is 330 by
			// 247 px.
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
			// Set once at inflation because the paint stays with the recycled view.
			holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.saleNumber = (TextView) convertView
					.findViewById(R.id.saleNumber);
			
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.position = position;
		holder.context = parent.getContext();
		// Only the pics field is used as the image URL.
		App.getInstance().loader.displayImage(getItem(position).pics,
				holder.img, options);
		holder.name.setText(getItem(position).name);
		holder.salePirce.setText("¥" + getItem(position).salePirce);
		holder.marketPrice.setText("¥" + getItem(position).marketPrice);
		// Prefixes the buyer count with the sold label, for example 已售12.
		holder.saleNumber.setText("已售" + getItem(position).buypeople);
		// Order rows never show a distance.
		holder.distance.setVisibility(View.GONE);
		return convertView;
	}

	public void addData(List<GetGoodsListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private class ViewHolder implements View.OnClickListener {

		int position;
		Context context;
		LinearLayout goodsLayout;
		ImageView img;
		TextView name, salePirce, marketPrice, saleNumber, distance;

		@Override
		public void onClick(View arg0) {
			// The id is converted with String.valueOf, so the order screen receives the goodid
			// extra as a string.
			ActivityMerchantOrder_.intent(context)
					.extra("goodid", String.valueOf(getItem(position).id)).start();
		}
	}
}
