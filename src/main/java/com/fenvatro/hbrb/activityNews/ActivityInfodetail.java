/*
 * Media variant of the information detail page, sharing the activity_info layout. It requests
 * BeanGetMediaInfodetail and shows the title and the institution name with the release time in one
 * field, then renders the description in a WebView. The WebView is wired the same way as in
 * ActivityInfo: an image-click bridge reinjected on progress and page finish, and non-tel: links
 * opened in ActivityWeb_. There is no related list and no comment-count tracking here. The fixed
 * ismedia value goes to both DialogInstitu and the comment screen.
 */
package com.fenvatro.hbrb.activityNews;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityWeb_;
import com.fenvatro.hbrb.adapter.InstitutionAdapter;
import com.fenvatro.hbrb.requestbean.BeanGetMediaInfodetail;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsInfodetailBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.SingleUtil;
import com.fenvatro.hbrb.view.MultiStateView;
import com.fenvatro.hbrb.view.NoScrollListView;
import com.fenvatro.hbrb.widget.dialog.DialogInstitu;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 资讯详细
 *
 */
@EActivity(R.layout.activity_info)
public class ActivityInfodetail extends SwipeBackBaseActivity {
    @Extra
    int infoid;
    @ViewById
    MultiStateView mMultiStateView;
    @ViewById
    TextView newTitle, state, comment, other;
    @ViewById
    WebView web;
    @ViewById
    NoScrollListView listView;
    @ViewById(R.id.c)
    LinearLayout bottomLayout;
    InstitutionAdapter adapter;
    /**
     * Fixed at 8 and passed unchanged as the last DialogInstitu argument and as the "ismedia"
     * extra.
     */
    int ismedia = 8;

    @AfterViews
    void afterViews() {

        // Configured first so the clients and bridge exist before the description arrives.
        setWebView(web);
        getData();
    }

    /**
     * 请求当前数据
     */
    void getData() {
        // State 3 during loading, 0 after success, 1 after failure.
        mMultiStateView.setViewState(3);
        BeanGetMediaInfodetail infodetail = new BeanGetMediaInfodetail();
        infodetail.infoid = infoid;
        App.getInstance().requestJsonData(infodetail, new dataListener(), new errorListener());
    }

    class dataListener implements Response.Listener<BaseBean<GetInstitutionsInfodetailBean>> {

        @Override
        public void onResponse(BaseBean<GetInstitutionsInfodetailBean> response) {
            // As in ActivityInfo, only the first element is read, so an empty data list throws
            // here.
            newTitle.setText(response.data.get(0).title);
            // Name and release time share one label, split by a newline; string concatenation
            // turns a null field into the text "null".
            state.setText(response.data.get(0).institutionname + "\n" + response.data.get(0).releasetime);
            // The processed description is loaded as UTF-8 HTML, which then triggers
            // onPageFinished and the image hook.
            web.loadDataWithBaseURL(null, SingleUtil.getSing_Column(response.data.get(0).description), "text/html", "UTF-8", null);
            mMultiStateView.setViewState(0);
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Failure shows state 1, and retry() starts a fresh request.
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * 点击事件 - 重试
     */
    @Click
    void retry() {
        getData();
    }

    /**
     * 点击事件 - 返回
     */
    @Click
    void back() {
        this.finish();
    }

    private void setWebView(WebView webView) {
        // Font size follows the app setting, so text matches ActivityInfo.
        webView.getSettings().setDefaultFontSize(App.getInstance().getSize());
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript must be on for both the injected image script and the imagelistner bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // Registered under "imagelistner", the name the injected script uses.
        webView.addJavascriptInterface(new JavascriptInterfaces(), "imagelistner");
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onLoadResource(WebView arg0, String arg1) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Re-injects after load so the final set of images has click handlers.
            addImageClickListner();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links other than tel: go to ActivityWeb_ with a "url" extra, and tel: loads in
            // place. Returning true stops this WebView from navigating itself either way.
            if (!url.startsWith("tel:")) {
                ActivityWeb_.IntentBuilder_ ib = ActivityWeb_.intent(ActivityInfodetail.this);
                Intent i = ib.get();
                i.putExtra("url", url);
                ib.start();
            } else {
                view.loadUrl(url);
            }

            return true;
        }

    };
    WebChromeClient webChromeClient = new WebChromeClient() {
        // 系统预设置js代码
        String js = " var plist = document.getElementsByTagName(\"p\");" + "for(var i=0;i<plist.length;i++){plist.item(i).style.line-height = \"200%\";}";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Called repeatedly while loading; each run reassigns onclick, so handlers do not pile
            // up.
            addImageClickListner();
        }
    };

    /**
     * Collects all image sources into one array, and each click sends its own src together with
     * that array to openImage.
     */
    private void addImageClickListner() {
    // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
    // 而且js通过为图片添加onclick 事件，将整个img的地址传递给javascriptInterface对象,参数img的src就是图片url
        web.loadUrl("javascript:(function(){"//
                + "var objs = document.getElementsByTagName(\"img\"); "//
                + "var imgs = new Array() ;" //
                + "for(var i=0;i<objs.length;i++)  {"//
                + "imgs.push(objs[i].src);" //
                + "    objs[i].onclick=function()  " //
                + "    {  " //
                + "        window.imagelistner.openImage(this.src,imgs);  "//
                + "    }  "//
                + "}" //
                + "})()");
    }

    public class JavascriptInterfaces {
        // 由js调用，带2个参数：一个是点击的图片url，一个是webview中所有图片的url列表。
        @JavascriptInterface
        public void openImage(String img, String objImg[]) {
            System.out.println(img);
            System.out.println("objImg_____" + objImg);
            // Opens the picture screen with the clicked URL as "pictureUrl" and all URLs as
            // "objImgUrl".
            ActivityNewsContentPicture_.IntentBuilder_ ib = ActivityNewsContentPicture_.intent(ActivityInfodetail.this);
            Intent intent = ib.get();
            intent.putExtra("pictureUrl", img);// 点击都大图的地址
            intent.putExtra("objImgUrl", objImg);
            ib.start();
        }
    }

    /**
     * 点击事件 - 显示invest Dialog
     */
    @Click(R.id.c)
    void showInstituDialog() {
        // Same dialog call as ActivityInfo, but with ismedia as the last argument.
        new DialogInstitu(this, infoid, null, "3", ismedia).show();
    }

    /**
     * 点击事件 - 评论
     */
    @Click
    void comment() {
        ActivityInstituComment_.IntentBuilder_ ib = ActivityInstituComment_.intent(this);
        ib.extra("titles", newTitle.getText().toString());
        // The state text already holds the name and the time, so no separate timers extra is sent.
        ib.extra("states", state.getText().toString());
        ib.extra("infoid", infoid);
        ib.extra("ismedia", ismedia);
        // Started with start() rather than for a result, so this screen receives no comment count
        // back.
        ib.start();
    }
}
