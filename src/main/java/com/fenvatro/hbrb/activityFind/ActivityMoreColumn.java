/*
 * Shows a header image and a title passed in by the caller above a grid of sub-columns taken from
 * the columnBean extra. Tapping a cell opens ActivityGoodsList_ for that cell's mobilecolumnid.
 * Nothing is fetched here. The grid adapter reads columnBean directly, and the position the click
 * listener receives indexes that same list.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.pullableview.PullableGridView;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_more_column)
public class ActivityMoreColumn extends Activity {
	@ViewById
	TextView location;
	@ViewById
	TextView textView;
	@ViewById
	ImageView imageView;

	@ViewById
	PullableGridView gridView;

	/**
	 * Supplied by the starting intent; when absent the grid simply shows no cells.
	 */
	@Extra("columnBean")
	ArrayList<GetNextcolumnListBean> columnBean;
	ImageLoader loader;
	@Extra("url")
	String url;
	@Extra("title")
	String title;
	DisplayImageOptions options;

	@AfterViews
	void afterviews() {
		// Loading, empty-URI and failed images all show the food_pic placeholder; loaded images
		// are cached in memory and on disk and decoded as RGB_565 to save memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.food_pic)
				.showImageForEmptyUri(R.drawable.food_pic)
				.showImageOnFail(R.drawable.food_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loader = ImageLoader.getInstance();
		loader.displayImage(url, imageView, options);
		textView.setText(title);

		gridView.setAdapter(new gAdapter());
		gridView.setOnItemClickListener(new gridViewListener());
	}

	class gridViewListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ActivityGoodsList_.IntentBuilder_ goodsList = new ActivityGoodsList_.IntentBuilder_(
					ActivityMoreColumn.this);
			// position is the grid position, which the adapter maps one to one onto columnBean.
			goodsList.get().putExtra("mobilecolumnid",
					columnBean.get(position).mobilecolumnid);
			goodsList.start();
		}

	}

	class gAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A missing extra yields an empty grid instead of an exception.
			return columnBean != null ? columnBean.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return columnBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions; the adapter keeps no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row is reused when offered, so inflation and view lookup happen only for
			// new rows; the holder kept in the tag spares findViewById on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.layout_morecolumn_item, parent, false);
				holder.name = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the column name is shown per cell; the click listener reads the id from the
			// same list entry.
			holder.name.setText(columnBean.get(position).mobilecolumnname);

			return convertView;
		}

		private class ViewHolder {
			private TextView name;
		}

	}

	@Click
	void location() {

	}

	@Click
	void back() {
		finish();
	}
}
