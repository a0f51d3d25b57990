/*
 * Pager adapter that shows a list of image entries, one zoomable photo view per page. Each page
 * loads its entry's image URL at full size and forwards taps to the listener given at
 * construction. The page key returned from instantiateItem is the view itself.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class AltasAdapter extends PagerAdapter {
    List<GetAltasDetailsResult.ImgslistBean> images = new ArrayList<>();
    OnPhotoTapListener tapListener;

    public AltasAdapter(OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(tapListener);
        ImageLoader.loadFull(container.getContext(), images.get(position).getImgurl(), photoView, ImageLoader.ImageSource.TUJI);
        // Both -1 values are MATCH_PARENT, so each photo fills the pager page.
        container.addView(photoView, -1, -1);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view returned by instantiateItem, so removing it detaches exactly that
        // page.
        container.removeView((View) object);
    }

    /**
     * Stores the given list reference and refreshes the pager. The list must not be null, because
     * getCount calls size() on it.
     */
    public void setImages(List<GetAltasDetailsResult.ImgslistBean> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by identity, since each key is its own view.
        return view == o;
    }


    public GetAltasDetailsResult.ImgslistBean getItem(int position) {
        return images.get(position);
    }
}
