package cmj.baselibrary.weight.photoview;

import android.widget.ImageView;

/**
 * 点击图片
 */
public interface OnPhotoTapListener {

    /**
     * @param view 被点击的图片
     * @param x    点击处在图片中的横向位置，0 到 1
     * @param y    点击处在图片中的纵向位置，0 到 1
     */
    void onPhotoTap(ImageView view, float x, float y);
}
