/*
 * Shows one merchant's details for the id passed as the "MerchantID" extra: icon, name, address,
 * hours, an HTML description, and a phone button. afterViews starts the spinner, configures the
 * WebView and sends one request. The success listener fills the views from the first returned
 * entry and stores the phone number, and both listeners end in contentLayout. The shoptel click
 * reads that stored number, so it depends on a verified response having arrived first.
 */
package com.fenvatro.hbrb.activityLife;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanGetDrawShopDetail;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawShopDetail;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_drawshopdetails)
public class ActivitytDrawShopDetail extends SwipeBackBaseActivity {
    @Extra("MerchantID")
    int MerchantID;
    @ViewById
    View contentLayout;
    @ViewById
    ImageView shop_icon;
    @ViewById
    TextView shopname;
    @ViewById
    TextView shopaddress;
    @ViewById
    TextView shoptime;
    @ViewById
    WebView shopinstructions;
    @ViewById
    View progressLayout;
    @ViewById
    TextView title;
    @ViewById
    TextView shoptype;
    @ViewById
    ImageView shoptel;
    DisplayImageOptions options;
    /**
     * Phone number from the latest verified response that carried data; null until one arrives.
     */
    String number;
    @AfterViews
    void afterViews() {
        title.setText("商户详情");
        options = DIOUtil.options(R.drawable.bg_shop_icon);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        findViewById(R.id.rotate).startAnimation(anim);
        // The WebView is set up before the request, so wcc and wvc are attached when the
        // description loads.
        setWebView(shopinstructions);
        progressLayout();
        getData();
    }

    void getData() {
        BeanGetDrawShopDetail getDrawShopDetail = new BeanGetDrawShopDetail();
        getDrawShopDetail.MerchantID = MerchantID;
        App.getInstance().requestJsonData(getDrawShopDetail, new detailListenerListener(), new errorListener());
    }

    class detailListenerListener implements Response.Listener<BaseBean<GetDrawShopDetail>> {
        @Override
        public void onResponse(BaseBean<GetDrawShopDetail> response) {
            if (response.verification) {
                // The icon is a square two ninths of the screen width. Integer division happens
                // first, so 1080 px gives 1080/9*2 = 240 px and 1000 px gives 111*2 = 222 px. This
                // runs for every verified response, even one without data.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)shop_icon.getLayoutParams();
                params.width = App.getScreenWidth()/9*2;
                params.height = params.width;
                if (response.data != null && response.data.size() > 0){
                    App.getInstance().loader.displayImage(response.data.get(0).indexImg, shop_icon, options);
                    shopname.setText(response.data.get(0).name);
                    shopaddress.setText(response.data.get(0).address);
                    shoptime.setText(response.data.get(0).worktime);
                    // The description HTML goes through getSing_Column so its images fit the view
                    // width.
                    shopinstructions.loadDataWithBaseURL(null, getSing_Column(response.data.get(0).bewrite), "text/html", "UTF-8", null);
                    shopname.setText(response.data.get(0).name);
                    number = response.data.get(0).tel;
                }
            }
            contentLayout();
        }
    }

    /**
     * Errors hide the spinner and show the content layout.
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            contentLayout();
        }
    }


    void progressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    void contentLayout() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Click
    void back() {
        this.finish();
    }

    @Click
    void shoptel() {
        // ACTION_CALL starts the call directly instead of opening the dialer, so the app must hold
        // the call-phone permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        startActivity(intent);
    }

    public String getSing_Column(String source) {
        return "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>" + source + "</body></html>";
    }

    /**
     * Same script injection as on the prize list screen: the script runs on each progress
     * callback.
     */
    WebChromeClient wcc = new WebChromeClient() {
        String js = " var plist = document.getElementsByTagName(" + "\"p\"" + ");" +
                "for(var i=0;i<plist.length;i++)" +
                "{" +
                "plist.item(i).style.line-height = \"200%\";" +
                "}";

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            webView.loadUrl("javascript:" + js);
        }
    };
    /**
     * Keeps link navigation inside this WebView. shouldOverrideUrlLoading loads the URL itself and
     * returns true, so the link does not leave the view; the other two overrides add no behaviour.
     */
    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * Same settings as on the prize list screen, plus wvc so that tapped links stay in the view.
     */
    private void setWebView(WebView webView) {
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        // 关闭内置缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(14);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(wcc);
        webView.setWebViewClient(wvc);
    }
}
