/*
 * Hosts the e-paper web page in a fragment with a progress bar, a back button and a share button.
 * initView configures the web view, its clients and two JavaScript bridges. initData sets a uid
 * cookie for logged-in users and loads the URL shortly afterwards. Long-pressing an image opens a
 * two-item menu to share or save it, and saving first requests storage permission. Page callbacks
 * drive the progress bar and the back button's visibility, and onDestroyView releases the web
 * view.
 */
package com.evvovo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.dialog.ShareDialog;
import com.fenvatro.hbrb.network.Algorithm;
import cmj.baselibrary.util.DownloadUtil;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ScreenUtil;
import cmj.baselibrary.util.WebViewSetup;
import cmj.baselibrary.util.ViewUtil;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luck.picture.lib.permissions.RxPermissions;
import com.evvovo.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class EPaperFragment extends BaseFragment implements OnPageStateListener {

    private TWebView webView;
    private TWebChromeClient chromeClient;
    private ProgressBar progressBar;
    private AppCompatImageButton backButton;
    private AppCompatImageButton shareButton;
    /**
     * shareImageDialog serves the long-press image menu, and shareDialog serves the share button
     * for the whole page.
     */
    private ShareDialog shareDialog, shareImageDialog;
    /**
     * Created lazily on the first save request and then reused.
     */
    private RxPermissions rxPermissions;
    private CommonDialog permissionDialog;


    @Override
    public void initData(Bundle savedInstanceState) {
        // syncCookie runs right away, so the cookie is in place before the load runs 500 ms later.
        webView.postDelayed(this::loadUrl, 500);
        syncCookie(NetworkUtils.getInstance().getEPaperUrl());
    }

    private void loadUrl() {
        // onDestroyView nulls webView, so a load posted before teardown does nothing. A null
        // e-paper URL also skips the load.
        if (null != webView && null != NetworkUtils.getInstance().getEPaperUrl()) {
            webView.loadUrl(NetworkUtils.getInstance().getEPaperUrl());
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void initView() {
        progressBar = rootView.findViewById(R.id.mProgress);
        progressBar.setEnabled(false);

        webView = (TWebView) rootView.findViewById(R.id.mWebView);
        // The compat mode is applied only below Lollipop, and only when an e-paper URL exists.
        if (null != NetworkUtils.getInstance().getEPaperUrl() && Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            ViewUtil.setCompatMode(webView, true);
        }
        WebViewSetup.init(webView, activity);
        webView.setDownloadListener(new TDownloadListener());
        // The chrome client is kept in a field so the progress bar can be attached to it. The bar
        // then follows load progress.
        webView.setWebChromeClient(chromeClient = new TWebChromeClient(activity));
        chromeClient.setProgerssBar(progressBar);
        // Passing this as the page-state listener is what routes the client's page events to
        // onPageStarted and onPageFinished.
        webView.setWebViewClient(new TWebViewClient(activity, webView, false, this));
        webView.addJavascriptInterface(new AppWebJavaScript(activity, webView), "jsInterfaceGo");
        // The same kind of bridge is exposed under two names, so page scripts can call either
        // name.
        webView.addJavascriptInterface(new AppWebJavaScript(activity, webView), "jsInterfaceName");
        webView.setOnLongClickListener(this::onPageLongClick);

        backButton = rootView.findViewById(R.id.mBackIB);
        shareButton = rootView.findViewById(R.id.mShareIB);
        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
    }

    private boolean onPageLongClick(View v) {
        // The hit-test result describes what was under the finger at the last touch. Only image
        // hits open the menu.
        WebView.HitTestResult result = ((TWebView) v).getHitTestResult();
        if (null == result) {
            return false;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE) {
            ListPopupWindow popupWindow = new ListPopupWindow(activity);
            popupWindow.setWidth(ScreenUtil.getScreenWidth());
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.white)));
            popupWindow.setAnchorView(progressBar);
            popupWindow.setModal(false);
            popupWindow.setAdapter(new PopupMenuAdapter());
            popupWindow.setOnItemClickListener((parent, view, position, id) -> onMenuItemClick(result, popupWindow, parent, view, position, id));
            popupWindow.show();

            // Returning true consumes the long press. For non-image hits, false lets the web
            // view's default handling run.
            return true;
        }
        return false;

    }

    private void onMenuItemClick(WebView.HitTestResult result, ListPopupWindow window, AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the titles order in PopupMenuAdapter: 0 shares the image and 1 saves
        // it. For an image hit, getExtra returns the image URL.
        switch (position) {
            case 0:
                shareImageDialog = ShareDialog.newInstance(new ShareData("", "", result.getExtra(), null));
                shareImageDialog.show(activity.getFragmentManager(), getClass().getSimpleName() + new Random(100).nextInt());
                break;
            case 1:
                /**
                 * 保存图片
                 */
                if (rxPermissions == null) {
                    // Both storage permissions are requested together. The observer then receives
                    // a single result for the pair.
                    rxPermissions = new RxPermissions(activity);
                }
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // The download is posted to run after the current callback,
                                    // not inline inside onNext.
                                    Handler handler = new Handler();
                                    handler.post(() -> saveImage(result));
                                } else {
                                    // The denial dialog is built once and reused on later denials.
                                    // Its confirm action opens the app settings and then dismisses
                                    // it.
                                    if (permissionDialog == null) {
                                        permissionDialog = CommonDialog.newInstanceWithColors("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                                        permissionDialog.setOnDialogSureClickListener(this::onPermissionDialogDismiss);
                                    }
                                    permissionDialog.show(activity.getFragmentManager(), WebActivity.class.getSimpleName());
                                }
                            }

                            private void onPermissionDialogDismiss(String json) {
                                NetworkUtils.openAppSettings(activity);
                                if (permissionDialog != null) permissionDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            private void saveImage(WebView.HitTestResult result) {
                                DownloadUtil.download("download/", result.getExtra());
                            }
                        });
                break;
            default:
                break;
        }
        // The popup closes for every position right after the share or permission flow starts. It
        // does not wait for the asynchronous result.
        window.dismiss();
    }

    private class PopupMenuAdapter extends BaseAdapter {
        /**
         * The order of these titles defines the meaning of each position in onMenuItemClick.
         */
        private List<String> titles = Arrays.asList("转发", "保存图片");

        @Override
        public int getCount() {
            return titles != null ? titles.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the view tag, so findViewById only runs
            // when a row is first inflated.
            ViewHolder viewHolder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.app_layout_web_pop_item, null);
                viewHolder = new ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.mTitle);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.titleView.setTextColor(getResources().getColor(R.color.base_title_gray));
            viewHolder.titleView.setText(titles.get(position));
            return convertView;
        }

        private class ViewHolder {
            TextView titleView;
        }
    }

    private void onBackClick(View v) {
        // Does nothing without history. After going back one step, it hides itself once no earlier
        // page remains.
        if (!webView.canGoBack()) {
            return;
        }
        webView.goBack();
        if (!webView.canGoBack()) {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    private void onShareClick(View v) {
        // The page title is used for both the title and the description. No image is set, and the
        // current URL is the link.
        shareDialog = ShareDialog.newInstance(new ShareData(webView.getTitle(), webView.getTitle(), null, webView.getUrl()));
        shareDialog.show(activity.getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        // Forcing 100 and hiding the bar 200 ms later lets the full bar show briefly. The back
        // button appears only when there is history to return to.
        progressBar.setProgress(100);
        progressBar.postDelayed(this::hideProgress, 200);
        backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs only for a logged-in user. The user id string is DES-encrypted with Algorithm,
     * URL-encoded, and set as a "uid" cookie on the host of the given URL, after session cookies
     * are removed. Any exception, for example Uri.parse on a null URL, is printed and swallowed,
     * leaving the cookie unset.
     */
    private void syncCookie(String url) {
        if (BaseApplication.getInstance().isLogin()) {
            try {
                String uid = Algorithm.DesEncrypt(BaseApplication.getInstance().getUserIdString(), "CHANGEME");
                CookieSyncManager.createInstance(activity);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                String domain = Uri.parse(url).getHost();
                String uidInfo = "uid=" + URLEncoder.encode(uid, "UTF-8");
                cookieManager.setCookie(domain, uidInfo);
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            // The teardown matches AgreementActivity, and additionally clears form data and
            // deletes the cache directory entry before the view is detached and destroyed.
            activity.getCacheDir().delete();// 清除 webView 缓存
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_epaper;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused, otherwise the key listener never receives
        // the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the back key's ACTION_UP is handled here. Returning false when there is no
                // web history lets the host handle back normally.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });


    }
}
