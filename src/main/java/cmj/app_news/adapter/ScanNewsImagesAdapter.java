/*
 * Pages through an array of image URLs, creating one zoomable photo view per page that loads the
 * full image and passes taps to the listener given at construction; setImages swaps the array and
 * refreshes the pager.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

/**
 * <p>浏览图集</p>
 *
 */
public class ScanNewsImagesAdapter extends PagerAdapter {

    OnPhotoTapListener photoTapListener;

    public ScanNewsImagesAdapter(OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages, so the pager can be attached before any images are
        // set.
        return images == null ? 0 : images.length;
    }

    String[] images;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity test works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(photoTapListener);
        ImageLoader.loadOriginalImage(container.getContext(), images[position], photoView, ImageLoader.ImageSource.TUJI);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setImages(String[] images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * 获取指定索引位置的图片url
     */
    public String getImage(int position) {
        // The position must lie within the current array; no bounds check is made.
        return images[position];
    }
}
