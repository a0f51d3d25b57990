/*
 * Shows one item picked by the "sourid" extra. Once views are bound, it sets up the WebView,
 * registers a JavaScript bridge and sends two requests keyed by the same id: one for the item's
 * details and one for its related list. The details callback fills the header views, keeps the
 * parsed bean in mSourceBean and loads its HTML body into the WebView. The list callback feeds the
 * adapter. When a page finishes loading, injected script links every image to the bridge, and the
 * bridge opens a picture screen. The comment and share actions read mSourceBean, so they depend on
 * the details response having arrived.
 */
package com.fenvatro.hbrb.activityMove;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.MoveFellowsAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetInteractDetails;
import com.fenvatro.hbrb.requestbean.BeanGetMemberInformation;
import com.fenvatro.hbrb.requestbean.BeanGetSourceDetails;
import com.fenvatro.hbrb.requestbean.BeanGetSourceFellows;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberInformation;
import com.fenvatro.hbrb.responbean.GetSourceDetailsBean;
import com.fenvatro.hbrb.responbean.GetSourceFellowsBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.ShareDataDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 内容详情
 */
@EActivity(R.layout.activity_reporter_content)
public class ActivityMoveDiscloseContent extends SwipeBackBaseActivity {
    /**
     * Bound to views with matching ids; title, comments, time and name are later filled from
     * responses.
     */
    @ViewById
    TextView classes, state, name, time, title, number, comments, comment, share;

    /**
     * 源ID
     */
    @Extra("sourid")
    int mSourid;
    @ViewById
    LinearLayout mReporter;
    @ViewById
    ListView mListView;
    @ViewById
    WebView details;

    MoveFellowsAdapter mAdapter;
    /**
     * Replaced outright by each successful list response's data, not appended to.
     */
    List<GetSourceFellowsBean> listSourceFellows = new ArrayList<>();
    BeanGetInteractDetails mDetailsRequest;
    /**
     * Stays null until a details response passes verification with at least one element; only the
     * first element is kept.
     */
    GetSourceDetailsBean mSourceBean;
    BeanGetMemberInformation mMemberRequest;

    @AfterViews
    void afrerViews() {
        // The adapter must be attached before getData(), because the list callback calls
        // mAdapter.addData.
        mAdapter = new MoveFellowsAdapter();
        mListView.setAdapter(mAdapter);
        setWebView(details);
        // The name "imagelistner" must match the window.imagelistner object called from the script
        // that addImageClickListner injects.
        details.addJavascriptInterface(new openImages(), "imagelistner");
        getData();
    }

    private void getData() {
        BeanGetSourceDetails mRequest = new BeanGetSourceDetails();
        mRequest.sourceid = mSourid;
        // Nothing here orders the two responses, and each listener writes only to its own views.
        App.getInstance().requestData(this, this, GetData.GetSourceDetial, mRequest, new sourceDetailsListener(), null);

        BeanGetSourceFellows mFellowsRequest = new BeanGetSourceFellows();
        mFellowsRequest.sourceid = mSourid;
        App.getInstance().requestData(this, this, GetData.GetSourceFellows, mFellowsRequest, new sourceFollowsListener(), null);
    }

    @Click
    void back() {
        finish();
    }

    /**
     * 去评论
     */
    @Click
    void comment() {
        // Passes mSourceBean as it stands, so it is still null if the details have not arrived;
        // the result comes back with request code 1.
        ActivityDiscloseComment_.IntentBuilder_ intentBuilder_ = ActivityDiscloseComment_.intent(this);
        intentBuilder_.get().putExtra("mSourceBean", mSourceBean);
        intentBuilder_.startForResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * @param source
     * @return 处理过的HTML
     */
    String getSing_Column(String source) {
        // Wraps the body fragment in a page whose style caps image width at the view's width and
        // keeps the aspect ratio. For example, a 1200-pixel-wide image in a 360-pixel view is
        // drawn 360 pixels wide.
        String words = "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>" + source + "</body></html>";
        return words;
    }

    /**
     * @function 响应WebView内图片点击事件（页面加载完毕时执行此方法）
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img标签，并添加onClick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        details.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "var imgs = new Array() ;"
                + "for(var i=0;i<objs.length;i++)  {"
                + "imgs.push(objs[i].src);  "
                + "  objs[i].onclick=function()  "
                + "    {  "
                + "      window.imagelistner.openImage(this.src,imgs);  "
                + "    }  "
                + "}" + "})()");
    }


    /**
     * Every navigation started inside the page is handed to an outside app through ACTION_VIEW
     * with the browsable category. Both paths return true, so the WebView itself keeps the loaded
     * content, and a toast shows if no app can open the link.
     */
    WebViewClient wvc = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast("无法打开链接");
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each load, so handlers are attached to the images present at that point,
            // and the imgs array lists them in document order.
            addImageClickListner();
        }
    };

    WebChromeClient wcc = new WebChromeClient() {

        // Sets line height to 200% on every paragraph; assigning the same value again changes
        // nothing, so repeated runs are harmless.
        String js = " var plist = document.getElementsByTagName(\"p\");" +
                "for(var i=0;i<plist.length;i++){plist.item(i).style.lineHeight = \"200%\";}";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Runs on each progress step, so paragraphs parsed later in the load also get the
            // spacing.
            view.loadUrl("javascript:" + js);
        }
    };

    private void setWebView(WebView webView) {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript must be on for both injected scripts and for the "imagelistner" bridge to
        // work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(wcc);
        webView.setWebViewClient(wvc);
    }


    @Click
    void share() {
        // Guards against sharing before the details response has filled mSourceBean.
        if (mSourceBean == null) {
            ToastUtil.showToast("分享失败");
        } else {
            List<String[]> imgs = mSourceBean.getImageList(mSourceBean.details);
            // Defaults to a one-element array holding null, so imgStr[0] is null when the body
            // yields no images. Otherwise it takes the first element of the first array returned
            // by getImageList.
            String[] imgStr = new String[1];
            if (imgs.size() != 0) {
                imgStr = imgs.get(0);
            }
            ShareDialog dialog = new ShareDialog(this, ShareDataDialog.initShareData(this, mSourceBean.title, mSourceBean.details, imgStr[0], "http://mwap.download.example/down/phone.html", null, "100"));
            // Skips show() when the dialog already reports it is showing.
            if (!dialog.isShowing())
                dialog.show();

        }
    }

    class memberListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetMemberInformation> list = JSON.parseObject(response, new TypeReference<BaseBean<GetMemberInformation>>() {
            });
            // Uses only the first element, and only when the response passes verification and
            // carries data.
            if (list.verification && list.data != null && list.data.size() > 0) {
                GetMemberInformation bean = list.data.get(0);
                name.setText("姓名:" + bean.realname);
            }
        }
    }

    class sourceDetailsListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetSourceDetailsBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetSourceDetailsBean>>() {
            });
            // Requires verification and a non-empty list. On failure, mSourceBean keeps its
            // previous value and the views stay unchanged.
            if (list.verification && list.data != null && list.data.size() > 0) {
                mSourceBean = list.data.get(0);
                title.setText(mSourceBean.title);
                comments.setText(mSourceBean.plnum + "");
                // A null base URL and UTF-8 encoding are used; relative links in the body are not
                // resolved against any host.
                details.loadDataWithBaseURL(null, getSing_Column(mSourceBean.details), "text/html", "UTF-8", null);
                time.setText(mSourceBean.addtime);
            }

        }
    }

    class sourceFollowsListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetSourceFellowsBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetSourceFellowsBean>>() {
            });
            // Only verification is checked here; the data list goes to the adapter as is.
            if (list.verification) {
                listSourceFellows = list.data;
                mAdapter.addData(listSourceFellows);
            }
        }
    }

    public class openImages {
        /**
         * The annotation is what exposes this method to page script on newer platform versions;
         * without it, the injected onclick calls fail.
         */
        @JavascriptInterface
        public void openImage(String img, String[] objImg) {
            ArrayList<String> array = new ArrayList<>();
            // Copies each URL into an ArrayList, which goes into the intent as "objImgUrl" next to
            // the clicked image as "pictureUrl".
            for (int i = 0; i < objImg.length; i++) {
                String strImg = objImg[i];
                array.add(strImg);
            }
            ActivityMoveContentPicture_.IntentBuilder_ intentBuilder_ = ActivityMoveContentPicture_.intent(ActivityMoveDiscloseContent.this);
            intentBuilder_.get().putExtra("pictureUrl", img);
            intentBuilder_.get().putExtra("objImgUrl", array);
            intentBuilder_.start();
        }
    }

}
