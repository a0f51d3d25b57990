/*
 * Shows a swipeable full-screen gallery of image URLs and keeps an "n/total" title in step with
 * the selected page. It can also save the current image after a confirmation dialog and a storage
 * permission request. Callers build the launch Intent with createIntent, passing the URL array and
 * the start index. The router fills the autowired imageUrls and position fields, and initData
 * falls back to the saved-instance Bundle when imageUrls is still null. initData relies on the
 * adapter, title bar and pager assigned in initView, so initView has to have run first. The
 * position field is written by the page listener and read by the save path to pick the URL.
 */
package cmj.app_news.ui.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.ScanNewsImagesAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.util.ImageDownloadUtil;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.StatusBarColorUtil;
import cmj.baselibrary.util.StatusBarPaddingUtil;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@RouteNode(path = "/scanimage")
public class ScanNewsImageActivity extends BaseActivity {
    /**
     * Extra keys used by createIntent, and read back from the saved-instance Bundle in initData.
     */
    private static final String BASE_URL_KEY = "Base_url";
    private static final String POSITION_KEY = "position";
    private TopHeadView topHeadView;
    private HackyViewPager viewPager;
    private ScanNewsImagesAdapter imagesAdapter;
    private CommonDialog saveDialog;
    private CommonDialog permissionDialog;
    private RxPermissions rxPermissions;
    /**
     * Zero-based index of the image on screen; filled by router injection, then kept current by
     * onPageSelected and read by saveImage.
     */
    @Autowired
    int position = 0;
    @Autowired
    String[] imageUrls;

    /**
     * Builds an explicit Intent for this screen: baseUrls becomes the gallery and position the
     * zero-based start page, so position 2 with 5 URLs opens on the third image titled "3/5".
     */
    public static Intent createIntent(Context context, String[] baseUrls, int position) {
        Intent intent = new Intent();
        intent.putExtra(BASE_URL_KEY, baseUrls);
        intent.putExtra(POSITION_KEY, position);
        intent.setClass(context, ScanNewsImageActivity.class);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved values are restored only when injection supplied no URLs, so injected values take
        // priority.
        if (imageUrls == null && savedInstanceState != null) {
            imageUrls = savedInstanceState.getStringArray(BASE_URL_KEY);
            position = savedInstanceState.getInt(POSITION_KEY);
        }
        // With no URLs from either source the pager stays empty and no page listener is attached.
        if (imageUrls == null) {
            return;
        }
        imagesAdapter.setImages(imageUrls);
        // The title is one-based: position 0 of 4 images shows "1/4".
        topHeadView.setTitle((position + 1) + "/" + imageUrls.length);
        // Passing false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected page so a later save downloads the image the user is looking
                // at.
                ScanNewsImageActivity.this.position = position;
                topHeadView.setTitle((position + 1) + "/" + imageUrls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        StatusBarColorUtil.setColor(this, Color.parseColor("#000000"));
        StatusBarPaddingUtil.apply(this, shouldApplyStatusBarPadding());
        return R.layout.news_activity_scan_news_iamge;
    }

    @Override
    public void initView() {
        StatusBarColorUtil.setColor(this, Color.BLACK);
        topHeadView = findViewById(R.id.mTopHeadView);
        // The header's share button opens the save confirmation dialog.
        topHeadView.setTopShareListener(view -> showSaveDialog(view));
        viewPager = findViewById(R.id.mViewPager);
        imagesAdapter = new ScanNewsImagesAdapter((imageView, imageLeft, imageTop) -> onImageScaled(imageView, imageLeft, imageTop));
        viewPager.setAdapter(imagesAdapter);
    }

    private void showSaveDialog(View view) {
        // The dialog is built once and reused on later taps, so its listener is registered only
        // once.
        if (saveDialog == null) {
            saveDialog = CommonDialog.newInstanceWithColors("提示", "保存图片", "#686868", "#f16822");
            saveDialog.setOnDialogSureClickListener(s -> onSaveConfirmed(s));
        }
        saveDialog.show(getFragmentManager(), ScanNewsImageActivity.class.getSimpleName());
    }

    private void onSaveConfirmed(String s) {
        // Confirming starts the permission request and download flow, then closes the dialog.
        readIntentExtras();
        saveDialog.dismiss();
    }

    //读取存储权限
    private void readIntentExtras() {
        // Created lazily and kept, bound to this activity.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Both storage permissions are requested in one call, and onNext receives a Boolean
        // telling whether the request was granted.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Runnable runnable = () -> saveImage();
                            // The save is posted to a Handler on the current thread's looper, so
                            // it runs on a later message-loop pass instead of inside the
                            // permission callback.
                            new Handler().post(runnable);
                        } else {
                            // On denial a dialog, built once and reused, offers to open the system
                            // settings.
                            if (permissionDialog == null) {
                                permissionDialog = CommonDialog.newInstanceWithColors("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                                permissionDialog.setOnDialogSureClickListener(s -> onPermissionDialogSure(s));
                            }
                            permissionDialog.show(getFragmentManager(), ScanNewsImageActivity.class.getSimpleName() + "Permissions");
                        }
                    }

                    //保存图片到图集目录下
                    private void saveImage() {
                        if (imageUrls == null) {
                            return;
                        }
                        // Downloads the URL of the currently selected page into the "altas/"
                        // folder passed to ImageDownloadUtil.
                        ImageDownloadUtil.download("altas/", imageUrls[position]);
                    }

                    private void onPermissionDialogSure(String s) {
                        // Opens the system settings, then closes the permission dialog if it
                        // exists.
                        NetworkUtils.openSettings(ScanNewsImageActivity.this);
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void onImageScaled(ImageView imageView, float imageLeft, float imageTop) {

    }
}
