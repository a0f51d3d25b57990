/*
 * Shows the prizes of one draw: a picture carousel, an HTML introduction in a WebView, an award
 * list, and a status badge driven by the "state" extra. afterViews sizes the carousel, configures
 * the WebView, sets the badge and sends one request keyed by "drawid". The success listener fills
 * the introduction, the awards and the pictures from the first returned entry, and both listeners
 * end in contentLayout. The loaded list is kept in drawAwardList so the merchant link can read its
 * MerchantID, while the winners link only forwards drawid.
 */
package com.fenvatro.hbrb.activityLife;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.DrawAwardListAdapter;
import com.fenvatro.hbrb.adapter.LifeHomePictureAdapter;
import com.fenvatro.hbrb.requestbean.BeanGetDrawAwardlist;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawAwardlist;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.view.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_drawawardlist)
public class ActivitytDrawAwardList extends SwipeBackBaseActivity {
    @Extra("drawid")
    int drawid;
    @Extra("state")
    int state;
    @ViewById
    View view1;
    @ViewById
    View progressLayout;
    @ViewById
    TextView title;
    @ViewById
    View contentLayout;
    @ViewById
    TextView merchantdetails;
    @ViewById
    WebView webInstructions;
    @ViewById
    ListView listView;
    @ViewById
    LinearLayout winnersettingLayout;
    @ViewById
    View pictureLayout;
    @ViewById
    View winnerslistLayout;
    @ViewById
    View state_Linear;
    @ViewById
    AutoScrollViewPager pager;
    private LifeHomePictureAdapter pictureAdapter;
    @ViewById
    FrameLayout ad_picture;
    @ViewById
    TextView stateBtn;
    DrawAwardListAdapter adapter;
    DisplayImageOptions options;
    /**
     * Set only by a verified response and null until then; merchantdetails checks for that before
     * reading it.
     */
    ArrayList<GetDrawAwardlist> drawAwardList;
    @AfterViews
    void afterViews() {
        title.setText("奖品一览");
        options = DIOUtil.options(R.drawable.bg_main);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        findViewById(R.id.rotate).startAnimation(anim);
        progressLayout();
        adapter = new DrawAwardListAdapter();
        listView.setAdapter(adapter);
        // The picture area spans the screen width and is 40% of it in height; for example, 1080 px
        // wide gives 432 px tall. The cast requires the view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
        params.width = App.getScreenWidth();
        params.height = (int) (params.width * 0.4);
        pictureAdapter = new LifeHomePictureAdapter();
        pager.setAdapter(pictureAdapter);
        // The WebView is configured before getData, so the chrome client is in place when the
        // introduction loads.
        setWebView(webInstructions);
        // A state of 1 hides the badge and its divider, and 0 shows a blue starting-soon badge.
        // Any other value shows a grey ended badge.
        if (state == 1) {
            state_Linear.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            state_Linear.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            if (state == 0) {
                stateBtn.setBackgroundResource(R.drawable.blue_blank);
                stateBtn.setText("即将开始");
            } else {
                stateBtn.setBackgroundResource(R.drawable.grey_blank);
                stateBtn.setText("已结束");
            }
        }
        getData();
    }
    void getData() {
        BeanGetDrawAwardlist getrawAwardlist = new BeanGetDrawAwardlist();
        getrawAwardlist.DrawId = drawid;
        App.getInstance().requestJsonData(getrawAwardlist, new luckListenerListener(), new errorListener());
    }
    class luckListenerListener implements Response.Listener<BaseBean<GetDrawAwardlist>> {
        @Override
        public void onResponse(BaseBean<GetDrawAwardlist> response) {
            if (response.verification) {
                drawAwardList = response.data;
                if (drawAwardList.size() > 0) {
                    // The first entry's introduce HTML is wrapped by getSing_Column and loaded
                    // with no base URL. Its AwardInfo fills the award list.
                    webInstructions.loadDataWithBaseURL(null, getSing_Column(response.data.get(0).introduce), "text/html", "UTF-8", null);
                    adapter.addData(response.data.get(0).AwardInfo);
                }
                // An empty result hides the picture frame; otherwise the carousel is built from
                // the first entry's images.
                if (drawAwardList.size() == 0) {
                    ad_picture.setVisibility(View.GONE);
                } else {
                    ad_picture.setVisibility(View.VISIBLE);
                    if (drawAwardList != null) {
                        setPicture(drawAwardList);
                    }
                }
            }
            contentLayout();
        }
    }
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            contentLayout();
        }
    }
    /**
     * detailimages is a comma-separated string of image URLs, and each URL becomes a FIT_XY
     * ImageView loaded through the app's image loader, so "a,b" yields two pages. The adapter
     * receives the growing view list after each addition. The pager then auto-scrolls, with 2000
     * passed both as the interval and as the start delay.
     */
    void setPicture(ArrayList<GetDrawAwardlist> pictureList) {
        String[] spStr = pictureList.get(0).detailimages.split(",");

        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < spStr.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            App.getInstance().loader.displayImage(spStr[i], imageView, options);
            views.add(imageView);
            pictureAdapter.notifyDataSetChanged(views);
        }
        pager.setInterval(2000);
        pager.startAutoScroll(2000);
    }
    /**
     * Wraps an HTML fragment in a page whose CSS caps each image at the container width and keeps
     * its aspect ratio, so wide images fit the WebView.
     */
    public String getSing_Column(String source) {
        return "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>" + source + "</body></html>";
    }

    @Click
    void winnerslistLayout() {
        // Opens the winner list through the generated builder, passing drawid under the same
        // "drawid" key that ActivityWinner reads.
        ActivityWinner_.IntentBuilder_ builder = new ActivityWinner_.IntentBuilder_(this);
        builder.get().putExtra("drawid", drawid);
        builder.start();
    }

    @Click
    void back() {
        this.finish();
    }

    @Click
    void merchantdetails() {
        ActivitytDrawShopDetail_.IntentBuilder_ builder = new ActivitytDrawShopDetail_.IntentBuilder_(this);
        // The merchant id becomes the "MerchantID" extra read by the shop detail screen. A value
        // of 0 is sent when no prize list has loaded yet.
        builder.get().putExtra("MerchantID", drawAwardList != null && drawAwardList.size() > 0 ? Integer.valueOf(drawAwardList.get(0).MerchantID) : 0);
        builder.start();
    }

    /**
     * The winners link is hidden along with the content while loading. It comes back with the
     * content in contentLayout, even after an error.
     */
    void progressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        winnerslistLayout.setVisibility(View.GONE);
    }

    void contentLayout() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        winnerslistLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Injects the script on every progress callback, so it runs repeatedly while a page loads
     * rather than once.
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
     * Zoom is allowed but the built-in controls are off. JavaScript must be enabled for the script
     * in wcc to run, and pages may open windows.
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
    }
}
