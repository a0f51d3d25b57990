/*
 * Shows one merchant's page: a header with photo, rating and contact fields, a list of at most two
 * group-buy items, and a footer with one review, a few goods and an HTML description in a WebView.
 * afterViews builds the header and footer, attaches them to the list, then getData sends four
 * independent Volley requests whose listeners fill the views in whatever order responses arrive.
 * The detail response is kept in dataAll and pics, which the share, map, gallery, call and collect
 * handlers read later. Collecting sends an add or remove request by the checkbox state and flips
 * it only when the server reports success.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.adapter.GoodsAdapter;
import com.fenvatro.hbrb.adapter.MerchantForTuanListAdapter;
import com.fenvatro.hbrb.adapter.MerchantReplyAdapter;
import com.fenvatro.hbrb.adapter.MerchantUserRecommendAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.requestbean.BeanGetMerchantDetial;
import com.fenvatro.hbrb.requestbean.BeanGetMerchantTuanList;
import com.fenvatro.hbrb.requestbean.BeanGetMerchantreplyList;
import com.fenvatro.hbrb.requestbean.BeanSetMemberCollection;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanUpdateMemberCollection;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.responbean.GetMerchantDetialBean;
import com.fenvatro.hbrb.responbean.GetMerchantRecommendListBean;
import com.fenvatro.hbrb.responbean.GetMerchantTuanListBean;
import com.fenvatro.hbrb.responbean.GetMerchantreplyListBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.ActivityManger;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.NoScrollListView;
import com.fenvatro.hbrb.widget.dialog.ShareDataDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 商家详情页面
 */
@EActivity(R.layout.activity_merchant_details)
public class ActivityMerchantDetails extends Activity implements View.OnClickListener {

    /**
     * Merchant id from the starting Intent; sent with every request and forwarded to the list
     * screens and to the share data.
     */
    @Extra("merchantid")
    int merchantid;

    @ViewById
    ListView listView;

    @ViewById
    CheckedTextView collect;

    @ViewById
    TextView share;

    /**
     * Column type from the starting Intent; only forwarded to the group-buy list screen.
     */
    @Extra("coulmntype")
    int coulmntype;

    /**
     * First record of the detail response; null until it arrives, and the handlers that read it
     * check for null first.
     */
    GetMerchantDetialBean dataAll;

    /**
     * Photo URLs split from the comma-separated pics field and handed to the gallery on image tap;
     * null before the detail response.
     */
    String[] pics;

    ImageLoader imageLoader;
    DisplayImageOptions options;

    RatingBar ratingBar;
    ImageView img;
    TextView img_num, name, tag, address, worktime, tel;

    /**
     * Rows shown between the header and footer of listView, filled by tuanListListener.
     */
    MerchantForTuanListAdapter adapter;

    // 产品团
    LinearLayout tuanLayout;

    // 更多商品
    LinearLayout moreLayout;

    /**
     * Opens the full group-buy list for this merchant.
     */
    TextView moreGoodsDetails;

    /**
     * Review section of the footer; hidden when the review request returns no rows.
     */
    MerchantReplyAdapter replyAdapter;
    LinearLayout replyLayout;
    NoScrollListView replyList;
    TextView moreReply;
    TextView replyTv;

    /**
     * Footer section shown only when the goods request returns rows.
     */
    LinearLayout userrecommendLayout;

    NoScrollListView userrecommendList;

    TextView moreRecommend;

    /**
     * Adapter of userrecommendList, filled by otherLookListListener.
     */
    GoodsAdapter otherLookAdapter;

    // 详情图文
    WebView web;

    MerchantUserRecommendAdapter userRecommendAdapter;

    /**
     * Runs after the generated subclass has injected extras and views. The options use one
     * placeholder for loading, empty and failed URLs, cache in memory and on disk, and decode as
     * RGB_565 to use half the memory of ARGB_8888.
     */
    @AfterViews
    void afterViews() {

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren_icon)
                .showImageForEmptyUri(R.drawable.moren_icon).showImageOnFail(R.drawable.moren_icon).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();

        adapter = new MerchantForTuanListAdapter();
        // Header and footer are added before setAdapter; on older Android releases adding a header
        // after the adapter is set throws.
        listView.addHeaderView(initHeadView());
        listView.addFooterView(initFootView());
        listView.setAdapter(adapter);

        // Requests start only after initHeadView and initFootView have assigned every view field,
        // since each listener writes into those fields.
        getData(1);

        ActivityManger.addActivity(this);
    }

    /**
     * Inflates the footer with its review, goods, load-more and description parts. Both
     * NoScrollListViews get a 1dp divider in the line colour and start with empty adapters that
     * the response listeners fill later.
     */
    View initFootView() {
        View head = LayoutInflater.from(this).inflate(R.layout.layout_merchant_details_footview, null);
        replyLayout = (LinearLayout) head.findViewById(R.id.replyLayout);
        replyTv = (TextView) head.findViewById(R.id.replyTv);
        replyList = (NoScrollListView) head.findViewById(R.id.replyList);
        replyList.setDividerHeight(DisplayUtil.dp2px(this, 1));
        replyList.setDivider(new ColorDrawable(getResources().getColor(R.color.line)));
        replyAdapter = new MerchantReplyAdapter();
        replyList.setAdapter(replyAdapter);
        userrecommendLayout = (LinearLayout) head.findViewById(R.id.userrecommendLayout);
        userrecommendList = (NoScrollListView) head.findViewById(R.id.userrecommendList);
        userrecommendList.setDividerHeight(DisplayUtil.dp2px(this, 1));
        userrecommendList.setDivider(new ColorDrawable(getResources().getColor(R.color.line)));
        otherLookAdapter = new GoodsAdapter();
        userrecommendList.setAdapter(otherLookAdapter);
        moreLayout = (LinearLayout) head.findViewById(R.id.moreLayout);
        moreGoodsDetails = (TextView) head.findViewById(R.id.moreGoodsDetails);
        moreGoodsDetails.setOnClickListener(this);
        moreReply = (TextView) head.findViewById(R.id.moreReply);
        moreReply.setOnClickListener(this);
        moreRecommend = (TextView) head.findViewById(R.id.moreRecommend);
        moreRecommend.setOnClickListener(this);
        web = (WebView) head.findViewById(R.id.webView);
        setWebView(web);
        return head;
    }

    /**
     * JavaScript must be enabled for the script that wcc injects to run. Zoom is supported but the
     * on-screen zoom controls are off, so only pinch zoom works.
     */
    private void setWebView(WebView web2) {
        // 设置字体大小
        web2.getSettings().setDefaultFontSize(16);
        // 设置缩放
        web2.getSettings().setSupportZoom(true);
        web2.getSettings().setBuiltInZoomControls(false);
        // 设置字符集
        web2.getSettings().setDefaultTextEncodingName("utf-8");
        // 设置支持跨窗口
        web2.getSettings().setSupportMultipleWindows(true);
        // 支持JS交互
        web2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web2.getSettings().setJavaScriptEnabled(true);
        web2.getSettings().setDefaultFontSize(16);
        // 设置缓存模式
        web2.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web2.setWebChromeClient(wcc);
        web2.setWebViewClient(wvc);
    }

    /**
     * Chrome client that re-applies a paragraph styling script while the description page loads.
     */
    WebChromeClient wcc = new WebChromeClient() {

        // 将段落行高设为200%
        String js = " var plist = document.getElementsByTagName(\"p\");" + "for(var i=0;i<plist.length;i++){"
                + "plist.item(i).style.line-height = \"200%\";" + "}";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Runs the script through a javascript: URL on every progress update, so paragraphs
            // that appear later in the load are styled too.
            view.loadUrl("javascript:" + js);
        }
    };

    WebViewClient wvc = new WebViewClient() {

        public void onLoadResource(WebView view, String url) {
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // Loading the URL here and returning true keeps link navigation inside this WebView rather
        // than handing it to another app.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
            }
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * Inflates the header and wires the image, address and phone views to onClick.
     */
    View initHeadView() {
        View head = LayoutInflater.from(this).inflate(R.layout.layout_merchant_details_headview, null);
        ratingBar = (RatingBar) head.findViewById(R.id.ratingBar);
        img = (ImageView) head.findViewById(R.id.img);
        img.setOnClickListener(this);
        img_num = (TextView) head.findViewById(R.id.img_num);

        img_num.setVisibility(View.VISIBLE);

        // The image's parent must be a FrameLayout for this cast. Width is a third of the screen
        // less 30dp, height 0.6 of that: on a 1080px screen at density 3, (1080 - 90) / 3 = 330px
        // wide and 198px high.
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) img.getLayoutParams();
        layout.width = (App.getScreenWidth() - DisplayUtil.dp2px(this, 30)) / 3;
        layout.height = (int) (layout.width * 0.6);

        name = (TextView) head.findViewById(R.id.name);
        tag = (TextView) head.findViewById(R.id.tag);
        address = (TextView) head.findViewById(R.id.address);
        worktime = (TextView) head.findViewById(R.id.worktime);
        address.setOnClickListener(this);
        tel = (TextView) head.findViewById(R.id.tel);
        tel.setOnClickListener(this);

        tuanLayout = (LinearLayout) head.findViewById(R.id.tuanLayout);

        return head;
    }

    /**
     * Sends four requests back to back with no ordering between them. The detail and review
     * requests pass null as the error listener, the group-buy and goods requests the no-op
     * errorListener.
     */
    void getData(final int index) {

        BeanGetMerchantDetial bean = new BeanGetMerchantDetial();
        bean.merchantid = merchantid;
        // userid is sent only for a logged-in user; the response's iscollection flag then sets the
        // collect checkbox.
        if (App.getInstance().isLogin()) {
            bean.userid = App.getInstance().getUser_2().userid;
        }
        App.getInstance().requestData(this, this, GetData.GetMerchantDetial, bean, new merchantDetailsListener(), null);

        BeanGetMerchantTuanList tuanBean = new BeanGetMerchantTuanList();
        tuanBean.merchantid = merchantid;
        // Asks for two items, matching the two-row cap in tuanListListener.
        tuanBean.topnum = 2;
        App.getInstance().requestData(this, this, GetData.getMerchantTuanList, tuanBean, new tuanListListener(),
                new errorListener());

        BeanGetMerchantreplyList replyBean = new BeanGetMerchantreplyList();
        replyBean.merchantid = merchantid;
        // Only one review is listed; the total shown beside it comes from the response's total
        // field.
        replyBean.pagesize = 1;
        App.getInstance()
                .requestData(this, this, GetData.GetMerchantreplyList, replyBean, new merchantReplyListener(), null);

        BeanGetGoodsList otherBean = new BeanGetGoodsList();
        otherBean.lat = App.getInstance().lat;
        otherBean.lng = App.getInstance().lng;
        // Requests the first page of two goods, sending the location stored in App.
        otherBean.place = 5;
        otherBean.pageSize = 2;
        otherBean.pageIndex = 1;
        App.getInstance().requestData(this, this, GetData.GetGoodsList, otherBean, new otherLookListListener(),
                new errorListener());
    }

    /**
     * Ignores failures, so the affected section keeps its inflated state.
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError arg0) {

        }

    }

    /**
     * Hides the goods section when the list is empty and passes the rows to otherLookAdapter.
     */
    class otherLookListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String arg0) {
            BaseBean<GetGoodsListBean> bean = JSON.parseObject(arg0, new TypeReference<BaseBean<GetGoodsListBean>>() {
            });
            if (bean.verification) {
                userrecommendLayout.setVisibility(bean.data.size() == 0 ? View.GONE : View.VISIBLE);
                otherLookAdapter.addData(bean.data);
            }
        }

    }

    /**
     * Shows the review section with the single returned row and a label built from bean.total, the
     * full review count; e.g. total 12 yields "12" followed by the label text. Hides the section
     * when no rows come back.
     */
    class merchantReplyListener implements Response.Listener<String> {

        @Override
        public void onResponse(String arg0) {
            BaseBean<GetMerchantreplyListBean> bean = JSON.parseObject(arg0,
                    new TypeReference<BaseBean<GetMerchantreplyListBean>>() {
                    });
            if (bean.verification) {
                if (bean.data.size() != 0) {
                    replyLayout.setVisibility(View.VISIBLE);
                    replyTv.setText("" + bean.total + "人已评论");
                    replyAdapter.addData(bean.data);
                } else {
                    replyLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    class merchantRecommendListener implements Response.Listener<String> {

        @Override
        public void onResponse(String arg0) {
            BaseBean<GetMerchantRecommendListBean> bean = JSON.parseObject(arg0,
                    new TypeReference<BaseBean<GetMerchantRecommendListBean>>() {
                    });
            if (bean.verification) {
                if (bean.data.size() != 0) {
                    userrecommendLayout.setVisibility(View.VISIBLE);
                    userRecommendAdapter.addData(bean.data);
                } else {
                    userrecommendLayout.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Ignores failed, null or empty responses, leaving the header blank. Otherwise uses only the
     * first record, storing it in dataAll before filling the views.
     */
    class merchantDetailsListener implements Response.Listener<String> {

        @Override
        public void onResponse(String arg0) {
            BaseBean<GetMerchantDetialBean> bean = JSON.parseObject(arg0,
                    new TypeReference<BaseBean<GetMerchantDetialBean>>() {
                    });
            if (!bean.verification || bean.data == null || bean.data.size() == 0) {

            } else {
                GetMerchantDetialBean.data data = bean.data.get(0).data;
                dataAll = bean.data.get(0);

                // An empty pics string becomes an empty array because splitting "" would give one
                // empty element; "a.jpg,b.jpg" gives two URLs, the first shown and "2" as the
                // count.
                data.pic = data.pics.equals("") ? new String[] {} : data.pics.split(",");// 图片
                pics = data.pic;
                ratingBar.setRating(data.starlevel);
                // With no photos an empty URL is passed, so the loader shows the placeholder set
                // by showImageForEmptyUri.
                imageLoader.displayImage(data.pic != null && data.pic.length > 0 ? data.pic[0] : "", img, options);
                img_num.setText(data.pic.length + "");
                name.setText(data.name);
                tag.setText(data.address);
                address.setText(data.address);
                worktime.setText(data.worktime);
                tel.setText(data.tel);
                // iscollection of 1 marks the merchant as already collected.
                collect.setChecked(dataAll.iscollection == 1);

                // A null description becomes an empty body; no base URL is given, so relative
                // links in the HTML do not resolve against a server.
                web.loadDataWithBaseURL(null, getSing_Column(data.bewrite != null ? data.bewrite : ""), "text/html",
                        "UTF-8", null);// 详情图文

            }

        }

    }

    /**
     * Wraps an HTML fragment in a full page whose style caps images at the view width with auto
     * height, keeping their aspect ratio and avoiding horizontal scrolling.
     */
    String getSing_Column(String s) {
        return "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;}</style></head><body>" + s
                + "</body></html>";
    }

    /**
     * Shows or hides both the group-buy section and its load-more row by whether any rows came
     * back, then copies at most the first two rows: with 5 rows the loop bound is 2, with 1 row it
     * is 1.
     */
    class tuanListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String arg0) {
            BaseBean<GetMerchantTuanListBean> bean = JSON.parseObject(arg0,
                    new TypeReference<BaseBean<GetMerchantTuanListBean>>() {
                    });
            if (bean.verification) {
                tuanLayout.setVisibility(bean.data.size() == 0 ? View.GONE : View.VISIBLE);
                moreLayout.setVisibility(bean.data.size() == 0 ? View.GONE : View.VISIBLE);
                List<GetMerchantTuanListBean> list = new ArrayList<>();
                for (int i = 0; i < (bean.data.size() > 2 ? 2 : bean.data.size()); i++) {
                    list.add(bean.data.get(i));
                }
                adapter.addData(list);
            } else {

            }
        }

    }

    @Click
    void back() {
        finish();
    }

    /**
     * Needs the loaded details; otherwise shows a failure toast. Only the first photo is shared:
     * "a.jpg,b.jpg" becomes "a.jpg", a single URL is used as is. The share data also carries the
     * name, address, dataAll.url and the merchant id as a string.
     */
    @Click
    void share() {
        if (dataAll == null) {
            ToastUtil.showToast("分享失败");
        } else {
            String S = dataAll.data.pics;
            if (S.contains(",")) {
                String[] strs = S.split(",");
                S = strs[0];
            }
            ShareDialog shareDialog = new ShareDialog(ActivityMerchantDetails.this, ShareDataDialog.initShareData(
                    ActivityMerchantDetails.this, dataAll.data.name, dataAll.data.address, S, dataAll.url, null,
                    String.valueOf(merchantid)));
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel:
                tel();
                break;
            case R.id.address:
                // A latitude or longitude of 0 is treated as no location, and a toast is shown
                // instead of opening the map.
                if (dataAll != null && dataAll.data.lat != 0 && dataAll.data.lon != 0) {
                    ActivityMap_.IntentBuilder_ mapBuilder = new ActivityMap_.IntentBuilder_(this);
                    mapBuilder.get().putExtra("lat", dataAll.data.lat);
                    mapBuilder.get().putExtra("lon", dataAll.data.lon);
                    mapBuilder.start();
                } else {
                    App.getInstance().showToast("该商家暂时不能定位！");
                }
                break;
            case R.id.img:
                new ActivityReviewImages_();
                // Passes pics as it stands, which is still null if the details have not loaded.
                ActivityReviewImages_.intent(this).extra("urls", pics).start();
                break;
            case R.id.moreGoodsDetails:
                ActivityMerchantTuanList_.IntentBuilder_ tuanBuilder = new ActivityMerchantTuanList_.IntentBuilder_(this);
                tuanBuilder.get().putExtra("merchantid", merchantid);
                // The group-buy list receives both the merchant id and the column type.
                tuanBuilder.extra("coulmntype", coulmntype);
                tuanBuilder.start();
                break;
            case R.id.moreReply:
                ActivityMerchantReplyList_.IntentBuilder_ replyBuilder = new ActivityMerchantReplyList_.IntentBuilder_(this);
                replyBuilder.get().putExtra("merchantid", merchantid);
                replyBuilder.start();
                break;
            default:

                break;
        }
    }

    boolean isTelNumber(String tel) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(tel);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    void tel() {
        // Nothing happens when the merchant has no phone number or the details are not loaded yet.
        if (dataAll != null && !dataAll.data.tel.equals("")) {
            // Dashes are stripped before dialling, e.g. "0371-1234567" becomes "tel:03711234567".
            // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
            Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + dataAll.data.tel.replace("-", "")));
            startActivity(myIntentDial);
        }
    }

    /**
     * A logged-out user is sent to login with no change. Otherwise a checked box sends a remove
     * request and an unchecked one an add request; the box itself is only changed by the response
     * listeners.
     */
    @Click
    void collect() {
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        } else {
            if (collect.isChecked()) {
                DeleteCollect();
            } else {
                SetCollect();
            }
        }
    }

    /**
     * Returns silently before the details load, since the request carries the merchant name and
     * photo list. connecttype 3 matches DeleteCollect so both address the same kind of entry.
     */
    void SetCollect() {
        if (dataAll == null) {
            return;
        }
        BeanSetMemberCollection b = new BeanSetMemberCollection();
        b.userid = App.getInstance().getUser_2().userid;
        b.connectid = merchantid;
        b.connecttype = 3;
        b.connectname = dataAll.data.name;
        b.breviaryimges = dataAll.data.pics;
        App.getInstance().requestData(this, this, GetData.SetMemberCollection, b, new collectListener());
    }

    /**
     * Needs only the user and merchant ids, so it does not wait for the details.
     */
    void DeleteCollect() {
        BeanUpdateMemberCollection b = new BeanUpdateMemberCollection();
        b.userid = App.getInstance().getUser_2().userid;
        b.connectid = merchantid;
        b.connecttype = 3;
        App.getInstance().requestData(this, this, GetData.UpdateMemberCollection, b, new deleteCollectListener());
    }

    /**
     * Unchecks the box only when the first result has state 1, then toasts the server message, or
     * a fixed failure text when data is null. Nothing happens when verification fails.
     */
    class deleteCollectListener implements Response.Listener<String> {

        @Override
        public void onResponse(String arg0) {
            BaseBean<SmsSendcodeBean> bean = JSON.parseObject(arg0, new TypeReference<BaseBean<SmsSendcodeBean>>() {
            });
            if (bean.verification) {
                if (bean.data != null && bean.data.get(0).state == 1) {
                    collect.setChecked(false);
                }
                App.getInstance().showToast(bean.data != null ? bean.data.get(0).msg : "取消收藏失败");
            }
        }

    }

    /**
     * Mirrors deleteCollectListener: checks the box only on state 1 and toasts the server message
     * or a fixed failure text.
     */
    class collectListener implements Response.Listener<String> {

        @Override
        public void onResponse(String arg0) {
            BaseBean<SmsSendcodeBean> bean = JSON.parseObject(arg0, new TypeReference<BaseBean<SmsSendcodeBean>>() {
            });
            if (bean.verification) {
                if (bean.data != null && bean.data.get(0).state == 1) {
                    collect.setChecked(true);
                }
                App.getInstance().showToast(bean.data != null ? bean.data.get(0).msg : "收藏失败");
            }
        }

    }
}
