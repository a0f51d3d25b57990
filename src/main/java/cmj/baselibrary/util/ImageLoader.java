/*
 * Loads remote images into ImageViews with Glide, and the method called chooses the crop shape.
 * Every public method ends in into, which applies the RequestOptions built by options. options
 * uses one drawable as both placeholder and error image: either a caller-supplied resource or a
 * flat grey ColorDrawable. The ImageSource argument only changes the result in loadImage(…,
 * source), where head sources get a circle crop. The many methods with the same signature forward
 * to loadImage, loadCircleImage, loadOriginalImage or loadImageWithPlaceholder.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）。ImageSource 是图片用在哪里，决定占位图和裁剪方式；radius 是圆角，单位 dp。
 */
public class ImageLoader {

    /**
     * 图片用在哪里
     */
    public enum ImageSource {
        /** 新闻列表小图 */
        XINWENLIEBIAO,
        /** 新闻列表大图 */
        XINWENDATU,
        /** 图集 */
        TUJI,
        /** 专题 */
        ZHUANTI,
        /** 视频封面 */
        SHIPIN,
        /** 焦点图 */
        JIAODIANTU,
        /** 方形图标 */
        SQUARE,
        /** 封面图 */
        FUPING,
        /** 用户头像 */
        USER_HEAD,
        /** 评论中的用户头像 */
        USER_HEAD_B;

        /**
         * True for both avatar kinds; loadImage uses it to choose circleCrop over centerCrop.
         */
        boolean isHead() {
            return this == USER_HEAD || this == USER_HEAD_B;
        }
    }

    /**
     * Parsed once, and options wraps it in a new ColorDrawable for each request, so no drawable
     * instance is shared between views.
     */
    private static final int PLACEHOLDER_COLOR = Color.parseColor("#EEEEEE");

    // ---- 按用途加载 ----

    public static void loadImage(Context context, String url, ImageView imageView) {
        // When no source is given, the list-thumbnail kind is assumed, which gives a centerCrop.
        loadImage(context, url, imageView, ImageSource.XINWENLIEBIAO);
    }

    /**
     * Only head sources change the result here; every other ImageSource value gives the same
     * centerCrop request.
     */
    public static void loadImage(Context context, String url, ImageView imageView, ImageSource source) {
        if (source.isHead()) {
            loadCircleImage(context, url, imageView, source);
        } else {
            into(context, url, imageView, options(null).centerCrop());
        }
    }

    /**
     * 带圆角，radius 为 0 时不要圆角
     */
    public static void loadImage(Context context, String url, ImageView imageView, ImageSource source, int radius) {
        // A radius of zero or less falls back to the four-argument loadImage, so a head source
        // still gets a circle. A positive radius gives rounded corners whatever the source,
        // converted from dp to px by AppUtils.dip2px.
        if (radius <= 0) {
            loadImage(context, url, imageView, source);
        } else {
            // CenterCrop runs before RoundedCorners so the corners are cut on the final cropped
            // bitmap; in the other order the cropping would trim the rounded edges away.
            into(context, url, imageView, options(null).transform(new CenterCrop(), new RoundedCorners(AppUtils.dip2px(context, radius))));
        }
    }

    public static void load(Context context, String url, ImageView imageView, ImageSource source) {
        loadImage(context, url, imageView, source);
    }

    public static void display(Context context, String url, ImageView imageView, ImageSource source) {
        loadImage(context, url, imageView, source);
    }

    public static void loadImageBySource(Context context, String url, ImageView imageView, ImageSource source) {
        loadImage(context, url, imageView, source);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, ImageSource source, int radius) {
        loadImage(context, url, imageView, source, radius);
    }

    public static void loadRounded(Context context, String url, ImageView imageView, ImageSource source, int radius) {
        loadImage(context, url, imageView, source, radius);
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView, ImageSource source, int radius) {
        loadImage(context, url, imageView, source, radius);
    }

    /**
     * 原图，不裁剪（如看大图）
     */
    public static void loadOriginalImage(Context context, String url, ImageView imageView, ImageSource source) {
        // fitCenter scales the whole image into the view without cutting anything; source is not
        // used.
        into(context, url, imageView, options(null).fitCenter());
    }

    /**
     * 同 loadOriginalImage
     */
    public static void loadFull(Context context, String url, ImageView imageView, ImageSource source) {
        loadOriginalImage(context, url, imageView, source);
    }

    /**
     * 圆形图片（如头像）
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, ImageSource source) {
        into(context, url, imageView, options(null).circleCrop());
    }

    public static void loadHeadImage(Context context, String url, ImageView imageView, ImageSource source) {
        loadCircleImage(context, url, imageView, source);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, ImageSource source) {
        loadCircleImage(context, url, imageView, source);
    }

    /**
     * 圆形图片，按边长 size（dp）的正方形解码
     */
    public static void loadResized(Context context, String url, ImageView imageView, ImageSource source, int size) {
        // The same px value is used for width and height, so the bitmap is decoded as a square
        // before circleCrop.
        int px = AppUtils.dip2px(context, size);
        into(context, url, imageView, options(null).override(px, px).circleCrop());
    }

    /**
     * 铺满的背景图
     */
    public static void loadBackground(Context context, String url, ImageView imageView) {
        into(context, url, imageView, options(null).centerCrop());
    }

    // ---- 指定占位图 ----

    /**
     * @param placeholder 占位图资源
     * @param radius      圆角，单位 dp
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder, int radius) {
        // Resources.getDrawable throws Resources.NotFoundException if placeholder is not a valid
        // drawable id.
        RequestOptions requestOptions = options(context.getResources().getDrawable(placeholder));
        // Same radius rule as the radius variant of loadImage, but with no head check: zero or
        // less always gives a plain centerCrop.
        if (radius <= 0) {
            into(context, url, imageView, requestOptions.centerCrop());
        } else {
            into(context, url, imageView, requestOptions
                    .transform(new CenterCrop(), new RoundedCorners(AppUtils.dip2px(context, radius))));
        }
    }

    public static void loadRoundImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder, int radius) {
        loadImageWithPlaceholder(context, url, imageView, placeholder, radius);
    }

    public static void loadCornerImage(Context context, String url, ImageView imageView, int placeholder, int radius) {
        loadImageWithPlaceholder(context, url, imageView, placeholder, radius);
    }

    private static RequestOptions options(Drawable placeholder) {
        // A null placeholder means the grey fallback. The same drawable is set for error, so a
        // failed load looks the same as one still in progress.
        Drawable drawable = placeholder != null ? placeholder : new ColorDrawable(PLACEHOLDER_COLOR);
        return new RequestOptions().placeholder(drawable).error(drawable);
    }

    private static void into(Context context, String url, ImageView imageView, RequestOptions options) {
        // Glide.with(context) ties the request to that context's lifecycle, and into(imageView)
        // replaces any earlier request on the same view, so recycled list items do not show an
        // older image.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
