/*
 * Shows the image URLs passed in objImgUrl as pages of a full-screen pager, opening at the page
 * whose URL equals pictureUrl. Tapping a photo closes the activity. Page-change callbacks do
 * nothing, so the pager holds no other state.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.NewsPictureAdapter;
import com.fenvatro.hbrb.photoview.HackyViewPager;
import com.fenvatro.hbrb.photoview.PhotoViewAttacher;
import com.fenvatro.hbrb.responbean.GetAtlasDetialBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_newscontent_picture)
public class ActivityNewsContentPicture extends Activity {

    @ViewById
    HackyViewPager pager;
    @ViewById
    FrameLayout menulayot;

    @Extra("objImgUrl")
    String[] objImgUrl;

    @Extra("pictureUrl")
    String pictureUrl;

    NewsPictureAdapter adapter;

    /**
     * Index of pictureUrl in objImgUrl. It stays 0 when nothing matches, and the last match wins
     * when a URL repeats.
     */
    int position = 0;

    @AfterViews
    void afterViews() {
        adapter = new NewsPictureAdapter(new photoTapListener(), this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());

        ArrayList<GetAtlasDetialBean> atlasDetialBeans = new ArrayList<>();
        for (int i = 0; i < objImgUrl.length; i++) {
            GetAtlasDetialBean bean = new GetAtlasDetialBean();
            bean.imagesUrl = objImgUrl[i];
            atlasDetialBeans.add(bean);

            // For example, with objImgUrl {a, b, c} and pictureUrl b, position becomes 1.
            if(bean.imagesUrl.equals(pictureUrl)) {
                position = i;
            }
        }
        // Data is added before setCurrentItem, so the pager already has the page it is moved to.
        adapter.addPictureData(atlasDetialBeans);

        pager.setCurrentItem(position);
    }

    class pagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // finish() only schedules the close, so the menu toggle below still runs in this call.
            finish();
            if (menulayot.isShown()) {
                menulayot.setVisibility(View.GONE);
            } else {
                menulayot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Click
    void back() {
        finish();
    }
    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }
}
