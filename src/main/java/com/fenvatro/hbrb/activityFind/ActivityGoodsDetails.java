/*
 * Shows one goods item fetched by the goodid extra and lets the user buy it, favourite it, browse
 * its pictures or reach the merchant. afterViews sizes the header image, disables buying and sends
 * the detail request. goodsDetailsListener then fills every view and stores the first returned
 * item in detialBean. The click handlers and the favourite requests read that item afterwards.
 * Until the response arrives detialBean and pics stay null and the buy button stays disabled. All
 * requests are tied to this activity and cancelled in onDestroy.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsDetial;
import com.fenvatro.hbrb.requestbean.BeanSetMemberCollection;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanUpdateMemberCollection;
import com.fenvatro.hbrb.responbean.GetGoodsDetialBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.ActivityManger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 商品详情页面
 */
@EActivity(R.layout.activity_goods_details)
public class ActivityGoodsDetails extends Activity {

    /**
     * Server id of the goods. It is sent with the detail request and reused as connectid for
     * favourites and as goodsid for the comment list.
     */
    @Extra("goodid")
    int goodid;

    /**
     * Not read here except to forward it unchanged to the merchant page.
     */
    @Extra("coulmntype")
    int coulmntype;

    @ViewById
    TextView title, img_num, name, intro, salePirce, marketPrice, stock, buy, sname, address, tel, otherShop,
            purchaseinfo;

    @ViewById
    CheckedTextView collect;

    @ViewById
    ImageView indexpic;

    @ViewById
    LinearLayout purchaseinfo_layout;

    // 详情图文
    @ViewById
    WebView web;

    /**
     * First element of the detail response's data list. It stays null until goodsDetailsListener
     * accepts a response, and buy, merchantLayout, tel, otherShop and both favourite requests read
     * it.
     */
    GetGoodsDetialBean detialBean;

    // 首图和图文描述里的图片
    String[] pics;

    /**
     * Shared loader instance; options are built once in afterViews and reused for the header
     * image.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;

    @AfterViews
    void afterViews() {
        title.setText("商品详情");
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory for a
        // screen-wide image. Images are cached in memory and on disk, and EXIF orientation is
        // honoured.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();

        // The existing params object is edited in place. For example, a 1080 px wide screen gives
        // a 1080 x 540 header box.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexpic.getLayoutParams();
        params.width = App.getScreenWidth();
        // 首图宽高比 2:1
        params.height = (int) (params.width * 0.5);
        // Strikes through the market price so it reads as the former price beside the sale price.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 详情返回前不能购买
        buy.setEnabled(false);
        setWebView(web);

        // Called last because the response writes into the views configured above.
        getData();

        ActivityManger.addActivity(this);
    }

    /**
     * Allows pinch zoom without on-screen zoom buttons, uses UTF-8 as the default encoding, turns
     * on JavaScript and keeps the normal cache policy.
     */
    private void setWebView(WebView webView) {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Wraps the server's HTML fragment in a full page whose style block also gives paragraphs
     * double line height.
     */
    String getSing_Column(String s) {
        // 图片不超过 WebView 宽度
        return "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} p{line-height:200%;}</style></head><body>"
                + s + "</body></html>";
    }

    /**
     * Asks the server for pictures sized to the header box, screen width by half of it. For
     * example, a 720 px screen requests 720 by 360.
     */
    void getData() {
        BeanGetGoodsDetial bean = new BeanGetGoodsDetial();
        // 登录后带上 userid，服务器才能返回是否已收藏
        if (App.getInstance().isLogin()) {
            bean.userid = App.getInstance().getUser_2().userid;
        }
        bean.goodid = goodid;
        bean.picwidth = App.getScreenWidth();
        bean.picheight = App.getScreenWidth() * 0.5;
        App.getInstance().requestData(this, this, GetData.GetGoodsDetial, bean, new goodsDetailsListener());
    }

    /**
     * Parses the reply into BaseBean, takes the first data item and fills every part of the page
     * from it.
     */
    class goodsDetailsListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetGoodsDetialBean> bean = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetGoodsDetialBean>>() {
                    });
            // A failed verification or an empty list returns early. The page keeps its
            // placeholders, buying stays disabled and detialBean stays null.
            if (!bean.verification || bean.data == null || bean.data.size() == 0) {
                App.getInstance().showToast("没有数据");
                return;
            }
            detialBean = bean.data.get(0);

            // The header image comes first, then the first element of each entry getImageList
            // finds in the description, so the viewer keeps page order. For example, a header plus
            // two inline images gives 3 in img_num.
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(detialBean.indexpic)) {
                list.add(detialBean.indexpic);
            }
            if (detialBean.description != null) {
                for (String[] img : detialBean.getImageList(detialBean.description)) {
                    list.add(img[0]);
                }
            }
            pics = list.toArray(new String[list.size()]);
            imageLoader.displayImage(detialBean.indexpic, indexpic, options);
            img_num.setText(pics.length + "");

            name.setText(detialBean.name);
            intro.setText(detialBean.intro);
            // 积分商品按积分显示
            if (detialBean.goodstype == 4) {
                salePirce.setText(detialBean.Integral + "积分");
                marketPrice.setVisibility(View.GONE);
            } else {
                salePirce.setText("¥" + detialBean.salePirce);
                marketPrice.setText("¥" + detialBean.marketPrice);
            }
            stock.setText("已售" + detialBean.actualbuynum + "  库存" + detialBean.stock);

            sname.setText(detialBean.sname);
            address.setText(detialBean.address);
            tel.setText(detialBean.tel);
            // The link appears only for a non-empty list and shows its size; three shops read
            // 其他门店（3）.
            if (detialBean.othershop != null && detialBean.othershop.size() > 0) {
                otherShop.setVisibility(View.VISIBLE);
                otherShop.setText("其他门店（" + detialBean.othershop.size() + "）");
            } else {
                otherShop.setVisibility(View.GONE);
            }

            // An empty value hides the whole block rather than showing an empty label.
            if (TextUtils.isEmpty(detialBean.purchaseinfo)) {
                purchaseinfo_layout.setVisibility(View.GONE);
            } else {
                purchaseinfo.setText(detialBean.purchaseinfo);
            }
            // Null base URL and history URL. A null description becomes an empty body so the
            // styled wrapper still loads.
            web.loadDataWithBaseURL(null, getSing_Column(detialBean.description != null ? detialBean.description : ""),
                    "text/html", "UTF-8", null);// 详情图文

            // iscollection 1 checks the box. That checked state later decides whether a collect
            // click adds or removes the favourite.
            collect.setChecked(detialBean.iscollection == 1);

            // Only exactly zero stock blocks buying; every other value enables the button.
            if (detialBean.stock == 0) {
                buy.setEnabled(false);
                buy.setText("已抢光");
            } else {
                buy.setEnabled(true);
                buy.setText("立即购买");
            }
        }

    }

    @Click
    void back() {
        finish();
    }

    /**
     * Logged-out users go to login. Otherwise intro, salePirce and the whole detail bean go to the
     * order page. The button is only enabled after detialBean is set.
     */
    @Click
    void buy() {
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        } else {
            ActivitySubmitOrder_.IntentBuilder_ intent = ActivitySubmitOrder_.intent(this);
            intent.get().putExtra("intro", detialBean.intro);
            intent.get().putExtra("salePirce", detialBean.salePirce);
            intent.get().putExtra("GetGoodsDetialBean", detialBean);
            intent.start();
        }
    }

    /**
     * Opens the viewer with every collected picture. It does nothing before the detail loads or
     * when no picture was found.
     */
    @Click
    void indexpic() {
        if (pics != null && pics.length > 0) {
            ActivityReviewImages_.intent(this).extra("urls", pics).start();
        }
    }

    @Click
    void merchantLayout() {
        if (detialBean != null) {
            // merchantid comes from the loaded item's sid, and coulmntype is this page's own extra
            // passed on.
            ActivityMerchantDetails_.intent(this).extra("merchantid", detialBean.sid).extra("coulmntype", coulmntype)
                    .start();
        }
    }

    @Click
    void tel() {
        if (detialBean != null && !TextUtils.isEmpty(detialBean.tel)) {
            // Dashes are removed before dialing, so 010-123 becomes tel:010123. ACTION_DIAL only
            // opens the dialer with the number filled in.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detialBean.tel.replace("-", ""))));
        }
    }

    @Click
    void otherShop() {
        // Hands the whole detail bean to the shop list. The link is visible only when othershop is
        // non-empty.
        ActivityOtherShopList_.intent(this).extra("goods", detialBean).start();
    }

    @Click
    void comment() {
        ActivityGoodsCommentList_.intent(this).extra("goodsid", goodid).start();
    }

    /**
     * The choice follows the local checkbox. The box itself flips only when the server answers
     * with state 1.
     */
    @Click
    void collect() {
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        } else if (detialBean != null) {
            // 已收藏则取消收藏
            if (collect.isChecked()) {
                DeleteCollect();
            } else {
                SetCollect();
            }
        }
    }

    /**
     * Adds a favourite and also sends the item's name and header image as connectname and
     * breviaryimges.
     */
    void SetCollect() {
        BeanSetMemberCollection b = new BeanSetMemberCollection();
        b.userid = App.getInstance().getUser_2().userid;
        b.connectid = goodid;
        // connecttype 5 为团购商品，取消收藏时须一致
        b.connecttype = 5;
        b.connectname = detialBean.name;
        b.breviaryimges = detialBean.indexpic;
        App.getInstance().requestData(this, this, GetData.SetMemberCollection, b, new collectListener());
    }

    /**
     * Removes the favourite keyed by userid, goodid and connecttype 5, the same values SetCollect
     * sends.
     */
    void DeleteCollect() {
        BeanUpdateMemberCollection b = new BeanUpdateMemberCollection();
        b.userid = App.getInstance().getUser_2().userid;
        b.connectid = goodid;
        b.connecttype = 5;
        App.getInstance().requestData(this, this, GetData.UpdateMemberCollection, b, new deleteCollectListener());
    }

    /**
     * Unchecks the box only when the first result has state 1, then shows the server message. A
     * failed verification shows nothing at all.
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
     * Mirror of deleteCollectListener: it checks the box on state 1 and shows the server message,
     * or 收藏失败 when data is null.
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

    /**
     * Pending responses would otherwise write into the views of a page that is gone.
     */
    @Override
    protected void onDestroy() {
        // 取消本页发出的请求
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }
}
