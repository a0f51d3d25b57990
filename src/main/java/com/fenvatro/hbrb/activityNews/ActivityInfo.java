/*
 * Shows one information item chosen by the infoid extra. getData requests its detail, and
 * dataListener fills the title, institution, time and comment count and renders the HTML
 * description in the WebView. It then chains getData2 to load related items into the
 * InstitutionAdapter list. The WebView is set up once in afterViews, and injected script makes
 * every image call back through the "imagelistner" bridge to open a picture viewer, while tapped
 * links other than tel: open in ActivityWeb_. The comments text is shared state: the response sets
 * it, a result from ActivityInstituComment_ adds to it, and each broadcast with action "3"
 * received between onStart and onStop adds one.
 */
package com.fenvatro.hbrb.activityNews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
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
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsInfodetail;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsInfodetailBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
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
 * 资讯简介
 *
 */
@EActivity(R.layout.activity_info)
public class ActivityInfo extends SwipeBackBaseActivity {
    /**
     * Received as an extra and reused in the detail request, the DialogInstitu call and the
     * comment screen's extras.
     */
    @Extra
    int infoid;
    @ViewById
    MultiStateView mMultiStateView;
    @ViewById
    TextView newTitle, timer, state, other, comment, comments;
    @ViewById
    WebView web;
    @ViewById
    NoScrollListView listView;
    /**
     * Bound to R.id.c, the same id whose click opens DialogInstitu in showInstituDialog.
     */
    @ViewById(R.id.c)
    LinearLayout bottomLayout;
    /**
     * getData2's listener writes into it, so it must be assigned before the first detail response
     * is handled.
     */
    InstitutionAdapter adapter;


    @AfterViews
    void afterViews() {

        // The clients and the bridge are installed before getData, so they are in place when the
        // description is loaded.
        setWebView(web);
        getData();
        adapter = new InstitutionAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 请求当前数据
     */
    void getData() {
        // State 3 is shown while loading; dataListener switches to 0 and errorListener to 1.
        mMultiStateView.setViewState(3);
        BeanGetInstitutionsInfodetail infodetail = new BeanGetInstitutionsInfodetail();
        infodetail.infoid = infoid;
        App.getInstance().requestJsonData(infodetail, new dataListener(), new errorListener());
    }

    /**
     * 关联新闻
     */
    void getData2(int cid, String name) {
        BeanGetInstitutionsList institutionsList = new BeanGetInstitutionsList();
        // userid is sent only when logged in, parsed from the user's string id with
        // Integer.valueOf, which throws NumberFormatException on non-numeric text; otherwise it
        // stays null.
        institutionsList.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getUser_2().userid) : null;
        institutionsList.name = name;
        // Passes null as the error listener, and nothing in this flow changes the page state for
        // this request.
        App.getInstance().requestJsonData(institutionsList, new institutionsListner(), null);
    }

    class institutionsListner implements Response.Listener<BaseBean<GetInstitutionsListBean>> {

        @Override
        public void onResponse(BaseBean<GetInstitutionsListBean> response) {
            adapter.addData(response.data, 0);
        }
    }

    class dataListener implements Response.Listener<BaseBean<GetInstitutionsInfodetailBean>> {

        @Override
        public void onResponse(BaseBean<GetInstitutionsInfodetailBean> response) {
            // Only the first element of response.data is used, so an empty list throws
            // IndexOutOfBoundsException here.
            newTitle.setText(response.data.get(0).title);
            state.setText(response.data.get(0).institutionname);
            // TextUtils.isEmpty treats null and "" alike, so the label is hidden in both cases;
            // the same holds for timer below.
            state.setVisibility(TextUtils.isEmpty(response.data.get(0).institutionname) ? View.GONE : View.VISIBLE);
            timer.setText(response.data.get(0).releasetime);
            timer.setVisibility(TextUtils.isEmpty(response.data.get(0).releasetime) ? View.GONE : View.VISIBLE);
            // The description goes through SingleUtil.getSing_Column and is loaded as UTF-8 HTML
            // with no base URL, which ends in onPageFinished and the image hook.
            web.loadDataWithBaseURL(null, SingleUtil.getSing_Column(response.data.get(0).description), "text/html", "UTF-8", null);
            // This becomes the starting count that onActivityResult and the receiver add to.
            comments.setText(response.data.get(0).commentNum);
            mMultiStateView.setViewState(0);
            // Related items are requested only after the detail succeeds, keyed by the institution
            // name from this response.
            getData2(response.data.get(0).institutionid, response.data.get(0).institutionname);
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the view switches to state 1; the retry click calls getData again from
            // state 3.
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
        // Default font size comes from the app-wide setting in App.getSize().
        webView.getSettings().setDefaultFontSize(App.getInstance().getSize());
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // 设置默认字符编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 设置是否支持多窗口
        webView.getSettings().setSupportMultipleWindows(true);
        // 设置是否允许JavaScript使用window.open()打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否可以执行JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_DEFAULT uses cached resources while HTTP caching headers allow it and goes to the
        // network otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置WebView的WebChromeClient
        webView.setWebChromeClient(webChromeClient);
        // 设置WebView的WebViewClient
        webView.setWebViewClient(webViewClient);
        // Exposes JavascriptInterfaces to page script as window.imagelistner, the exact name the
        // injected script calls.
        webView.addJavascriptInterface(new JavascriptInterfaces(), "imagelistner");
    }

    /**
     * Created as a field initializer, so it already exists when setWebView runs from afterViews.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onLoadResource(WebView arg0, String arg1) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injects the image hook once the page has finished, so images present in the final
            // document get handlers.
            addImageClickListner();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link except tel: opens in ActivityWeb_ with a "url" extra, and tel: is loaded
            // in this view. Returning true keeps the description page in place in both cases.
            if (!url.startsWith("tel:")) {
                ActivityWeb_.IntentBuilder_ ib = ActivityWeb_.intent(ActivityInfo.this);
                // ib.get() returns the same Intent that ib.start() launches, so the extra added
                // here is carried along.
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
            // Runs on every progress step, so handlers also reach images before the page finishes;
            // reassigning onclick replaces the earlier function rather than stacking it.
            addImageClickListner();
        }
    };

    /**
     * The script first collects every img src into imgs, then each image's onclick passes its own
     * src plus that whole array to openImage.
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
            // The clicked URL goes as "pictureUrl" and the full list as "objImgUrl" to
            // ActivityNewsContentPicture_.
            ActivityNewsContentPicture_.IntentBuilder_ ib = ActivityNewsContentPicture_.intent(ActivityInfo.this);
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
        // Uses this item's infoid with the fixed arguments as written; ActivityInfodetail passes
        // its ismedia value in the last slot instead of 0.
        new DialogInstitu(this, infoid, null, "3", 0).show();
    }

    /**
     * 点击事件 - 评论
     */
    @Click({R.id.comment, R.id.comments})
    void comment() {
        ActivityInstituComment_.IntentBuilder_ ib = ActivityInstituComment_.intent(this);
        // The displayed title, institution and time are forwarded as text, so the comment screen
        // can show them without another request.
        ib.extra("titles", newTitle.getText().toString());
        ib.extra("states", state.getText().toString());
        ib.extra("timers", timer.getText().toString());
        ib.extra("infoid", infoid);
        // Request code 1 is what onActivityResult checks before updating the count.
        ib.startForResult(1);
    }

    /**
     * 返回结果 --> 获取评论数量
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 3 with a non-null Intent changes the count.
        if (requestCode == 1 && resultCode == 3 && data != null) {
            // Empty text counts as 0. For example, "5" plus a returned commentNum of 2 gives "7",
            // and a sum of 0 leaves the field as "", so empty means zero.
            int num = !TextUtils.isEmpty(comments.getText()) ? Integer.valueOf(comments.getText().toString()) : 0;
            comments.setText((data.getIntExtra("commentNum", 0) + num) > 0 ? String.valueOf(data.getIntExtra("commentNum", 0) + num) : "");
        }
    }

    /**
     * 注册广播
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for broadcasts whose action is "3".
        intentFilter.addAction("3");
        // Registration here must stay paired with onStop, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, so broadcasts are not counted while the screen is
        // stopped.
        unregisterReceiver(receiver);
        super.onStop();
    }

    /**
     * 广播处理
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Adds one to the shown count, with empty text read as 0, so "" becomes "1" and "4"
            // becomes "5".
            comments.setText(String.valueOf((TextUtils.isEmpty(comments.getText()) ? 0 : Integer.valueOf(comments.getText().toString())) + 1));

        }
    };

    @Override
    protected void onDestroy() {
        // Asks App to cancel the requests tied to this activity before it is destroyed.
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }
}
