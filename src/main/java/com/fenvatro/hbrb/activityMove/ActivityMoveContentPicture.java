/*
 * Full-screen pager over a list of image URLs passed as an extra, opened at the image matching
 * pictureUrl, with a control that saves the current image to external storage. Each URL is wrapped
 * in a bean and handed to the adapter, and the pager's current index selects the URL to save.
 * Saving runs on a background thread. It reads from the image loader's disk cache when that holds
 * the file and otherwise downloads it, then reports through toasts posted to the UI thread.
 */
package com.fenvatro.hbrb.activityMove;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.NewsPictureAdapter;
import com.fenvatro.hbrb.photoview.HackyViewPager;
import com.fenvatro.hbrb.photoview.PhotoViewAttacher;
import com.fenvatro.hbrb.responbean.GetAtlasDetialBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_movecontent_picture)
public class ActivityMoveContentPicture extends Activity {

    @ViewById
    HackyViewPager pager;
    @ViewById
    FrameLayout menulayot;
    @Extra("pictureUrl")
    String pictureUrl;
    @ViewById
    TextView blurBg;
    @Extra("objImgUrl")
    ArrayList<String> objImgUrl;
    NewsPictureAdapter adapter;
    int position = 0;

    @SuppressWarnings("deprecation")
    @AfterViews
    void afterViews() {
        adapter = new NewsPictureAdapter(new photoTapListener(), this);

        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
        ArrayList<GetAtlasDetialBean> atlasDetialBeans = new ArrayList<>();
        // The start position is the last index whose URL equals pictureUrl. For example, [a, b, a]
        // with a gives 2. With no match, it stays 0.
        for (int i = 0; i < objImgUrl.size(); i++) {
            GetAtlasDetialBean bean = new GetAtlasDetialBean();
            bean.imagesUrl = objImgUrl.get(i);
            atlasDetialBeans.add(bean);
            if (bean.imagesUrl.equals(pictureUrl)) {
                position = i;
            }
        }
        adapter.addPictureData(atlasDetialBeans);
        // Set after the adapter has its data, so the index falls within the page range.
        pager.setCurrentItem(position);

        blurBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pager indices map one to one onto objImgUrl, because the adapter was filled in
                // the same order.
                String imageUrl = objImgUrl.get(pager.getCurrentItem());// 当前显示图片
                // The file name is the millisecond clock plus .jpg, so saves made at different
                // milliseconds get distinct names.
                String imagePath = System.currentTimeMillis() + ".jpg";//生成图片名字
                downPic(imageUrl, imagePath);//调用保存图片的方法
            }
        });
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

    /**
     * All callbacks are empty; the current page is read from the pager when it is needed.
     */
    class pagerChangerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View arg0, float arg1, float arg2) {
            // finish() only schedules the close, so the menu toggle below still runs.
            finish();
            if (menulayot.isShown()) {
                menulayot.setVisibility(View.GONE);
            } else {
                menulayot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 保存图片的方法
     *
     * @param imgUrl   图片外网地址url
     * @param fileName 图片保存到本地起的名字
     */
    @Background
    void downPic(String imgUrl, String fileName) {
        // Runs off the main thread, which may not download; the toasts go back to it. The disk
        // cache copy is used when present, so an image already shown is saved without a second
        // download.
        InputStream inputStream = null;
        // ImageDownload creates the target folder on demand before the file is placed in it.
        File imageFile = new File(ImageDownload(), fileName);// 定义需要存入的照片以及对应的路径
        //图片本地缓存地址
        File cacheImage = ImageLoader.getInstance().getDiskCache().get(imgUrl);
        try {
            if (cacheImage != null && cacheImage.exists()) {// 如果本地有缓存直接从本地拿取
                inputStream = new FileInputStream(cacheImage);
            } else {
                BaseImageDownloader downloader = new BaseImageDownloader(this);//图片下载对象
                inputStream = downloader.getStream(imgUrl, null);//从网络下载图片
            }
            // A null stream ends the save with the failure toast and writes nothing.
            if (inputStream == null) {
                toast("图片下载失败");
                return;
            }
            // The nested finally blocks close the output and then the input, even when copying
            // throws.
            try {
                OutputStream output = new FileOutputStream(imageFile);
                try {
                    IoUtils.copyStream(inputStream, output, null);//拷贝图片流
                } finally {
                    output.close();
                }
            } finally {
                inputStream.close();
                // The success toast is posted after the input stream closes and shows the full
                // saved path.
                toast("图片已存到" + imageFile.getAbsolutePath());
            }
        } catch (Exception e) {
            // A failure while opening, downloading or copying lands here and reports the failure
            // toast.
            e.printStackTrace();
            toast("图片下载失败");
            return;
        }

    }

    /**
     * Posted to the UI thread so toasts requested from downPic's background thread are shown on
     * the main thread.
     */
    @UiThread
    void toast(String text) {
        App.getInstance().showToast(text);
    }

    /**
     * Returns a fixed folder under the external storage root, creating it and any missing parents
     * first.
     */
    File ImageDownload() {
        File file = new File(Environment.getExternalStorageDirectory(), "掌尚鹤壁图片");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
