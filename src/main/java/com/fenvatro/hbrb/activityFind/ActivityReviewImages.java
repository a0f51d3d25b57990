/*
 * Pages through full-size pictures given as the "urls" string array. Each URL gets its own
 * ImageView, loaded through the application's image loader with a placeholder icon for loading,
 * empty and failed images. The views are collected in order and handed to the pager adapter.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.HomePictureAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_review_images)
public class ActivityReviewImages extends Activity {

	@Extra("urls")
	String[] pics;

	@ViewById
	ViewPager viewPager;

	@ViewById
	ImageView back;

	HomePictureAdapter adapter;

	DisplayImageOptions options;

	@AfterViews
	void afterViews() {

		// Cached in memory and on disk; EXIF orientation is applied, and RGB_565 uses two bytes
		// per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.moren_icon)
				.showImageForEmptyUri(R.drawable.moren_icon)
				.showImageOnFail(R.drawable.moren_icon).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();// 显示图片设置

		List<View> views = new ArrayList<>();
		adapter = new HomePictureAdapter();
		viewPager.setAdapter(adapter);

		// The growing list is passed to the adapter after each add, so at the end it holds one
		// view per URL in array order. An empty array leaves the pager empty; a null one throws on
		// length.
		for (int i = 0; i < pics.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			App.getInstance().loader.displayImage(pics[i], imageView, options);
			views.add(imageView);
			adapter.notifyDataSetChanged(views);
		}
	}

	@Click
	void back() {
		finish();
	}

}
