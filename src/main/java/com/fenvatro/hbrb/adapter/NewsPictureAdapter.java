/*
 * Pages through the full-size pictures of an album, one zoomable image per page. instantiateItem
 * makes a fresh ImageView, wraps it in a PhotoViewAttacher that passes taps to the constructor's
 * listener, adds it to the pager at full size and starts loading the bean's imagesUrl; destroyItem
 * removes it again. addPictureData replaces the bean list, and POSITION_NONE makes the pager
 * rebuild every page afterwards, so no page keeps a picture from an older list.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.photoview.PhotoViewAttacher;
import com.fenvatro.hbrb.responbean.GetAtlasDetialBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集大图浏览：每页一张可缩放的图片，点击图片交给调用者的 OnPhotoTapListener。
 */
public class NewsPictureAdapter extends PagerAdapter {

    List<GetAtlasDetialBean> list = new ArrayList<GetAtlasDetialBean>();
    /**
     * Shared by every page's attacher, so this one listener gets the taps from all pages.
     */
    PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    /**
     * The context the pages are made with; without one, the pager's own context is used.
     */
    Context context;

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.moren_icon)
            .showImageForEmptyUri(R.drawable.moren_icon)
            .showImageOnFail(R.drawable.moren_icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public NewsPictureAdapter(PhotoViewAttacher.OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    public NewsPictureAdapter(PhotoViewAttacher.OnPhotoTapListener photoTapListener, Context context) {
        this.photoTapListener = photoTapListener;
        this.context = context;
    }

    public void addPictureData(List<GetAtlasDetialBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Bean at a position of the current list; a position outside the list throws.
     */
    public GetAtlasDetialBean getitem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context != null ? context : container.getContext());
        // final so the loading listener below can call update on it.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        attacher.setOnPhotoTapListener(photoTapListener);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // onLoadingComplete runs only when a bitmap arrives; on failure moren_icon stays and no
        // update is made.
        App.getInstance().loader.displayImage(list.get(position).imagesUrl, imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The attacher fits the new bitmap to the view again.
                        attacher.update();
                    }
                });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt after addPictureData, since old pages are not matched against the
        // new list.
        return POSITION_NONE;
    }
}
