/*
 * Feeds a list of group-buy products to a ListView, one row per product with an image, name, sale
 * price, struck-through market price and sold count. addData swaps in the whole list and
 * refreshes. getView inflates a row once, sizes its image and keeps the child views in a
 * ViewHolder stored as the row tag. That same holder is the row's click listener, and getView
 * rewrites its position and context on every bind, so a tap on a recycled row opens the details
 * screen for the product it now shows.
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
import com.fenvatro.hbrb.responbean.GetColumnMerchantTuanBean.products;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class TuanAdapter extends BaseAdapter {
	List<products> list = new ArrayList<products>();
	// java 常规图片显示配置参数
	DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren_icon)
			.showImageForEmptyUri(R.drawable.moren_icon).showImageOnFail(R.drawable.moren_icon).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public products getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_list_item, null);
			convertView.setOnClickListener(holder);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
			// Three images fit across the screen after 30dp is taken out; for example a 1080 px
			// screen at density 3 gives (1080 - 90) / 3 = 330 px wide and 247 px high, a 4:3 box.
			int w = (App.getScreenWidth() - DisplayUtil.dp2px(convertView.getContext(), 30)) / 3;
			layoutparams.height = (int) (w * 0.75);
			layoutparams.width = w;
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.salePirce = (TextView) convertView.findViewById(R.id.salePirce);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.marketPrice);
			// Set once at inflation, because the paint stays with the recycled view.
			holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 添加删除线
			holder.saleNumber = (TextView) convertView.findViewById(R.id.saleNumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.position = position;
		holder.context = parent.getContext();
		App.getInstance().loader.displayImage(getItem(position).img, holder.img, options);
		holder.name.setText(getItem(position).name);
		holder.salePirce.setText("¥" + getItem(position).GroupPrice);
		holder.marketPrice.setText("¥" + getItem(position).MarketPrice);
		// Set to empty when nothing has sold, so a recycled row does not keep an old count.
		holder.saleNumber.setText(getItem(position).ActualBuyNum > 0 ? "已售" + getItem(position).ActualBuyNum : "");
		return convertView;
	}

	public void addData(List<products> list) {
		// Replaces rather than appends; the adapter keeps the caller's list object.
		this.list = list;
		notifyDataSetChanged();
	}

	private class ViewHolder implements View.OnClickListener {
		ImageView img;
		TextView name;
		TextView salePirce;// 特卖价格
		TextView marketPrice;// 市场价格
		TextView saleNumber;// 已售
		int position;
		Context context;

		@Override
		public void onClick(View v) {
			ActivityGoodsDetails_.IntentBuilder_ builder = new ActivityGoodsDetails_.IntentBuilder_(context);
			builder.get().putExtra("goodid", getItem(position).id);
			builder.get().putExtra("coulmntype", getItem(position).id);
			builder.start();
		}
	}
}
