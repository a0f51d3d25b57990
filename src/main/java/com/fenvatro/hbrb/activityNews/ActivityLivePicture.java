/*
 * Shows a swipeable list of pictures passed in the "imgs" extra, using the first string of each
 * entry as the picture for PictureLiveAdapter. Tapping a photo toggles the bottom panel; page
 * changes do nothing.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.PictureLiveAdapter;
import com.fenvatro.hbrb.photoview.HackyViewPager;
import com.fenvatro.hbrb.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_live_pictrue)
public class ActivityLivePicture extends Activity {
    @ViewById
    HackyViewPager pager;
    @ViewById
    CheckedTextView collect;
    @ViewById
    LinearLayout menuLayout, bottomLayout, textLayout;

    @Extra("imgs")
    ArrayList<String[]> imgs;

    PictureLiveAdapter adapter;
    List<String> list = new ArrayList<String>();

    @AfterViews
    void afterViews() {
        // Logs the received extra as JSON under the tag "CD".
        Log.d("CD", JSON.toJSONString(imgs));
        adapter = new PictureLiveAdapter(new photoTapListener(), this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
        // Only img[0] of each entry is used; imgs must be non-null and each array must have at
        // least one element.
        for (int i = 0; i < imgs.size(); i++) {
            String[] img = imgs.get(i);
            list.add(img[0]);
        }
        // The data is handed over after the adapter is attached to the pager.
        adapter.addPictureData(list);
    }

    /**
     * viewPage的选择器：
     */
    class pagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Selecting a page has no effect here.
         */
        @Override
        public void onPageSelected(int arg0) {
        }
    }

    @Click
    void back() {
        finish();
    }


    /**
     * 点击图片时切换底部面板的显示
     */
    private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // isShown is false when this panel or any ancestor is not visible, so a tap then makes
            // the panel VISIBLE.
            bottomLayout.setVisibility(bottomLayout.isShown() ? View.GONE : View.VISIBLE);
        }
    }

}
