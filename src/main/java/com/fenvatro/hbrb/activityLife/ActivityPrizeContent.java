/*
 * Loads one prize's details by the awardid extra and fills in its goods name, validity date,
 * consumption code, pickup address and description. afterViews shows the spinner and calls
 * getData, whose reply is handled by detailListenerListener or errorListener; both end by showing
 * the content. The first record of a successful reply is kept in getDrawAwarddetail. The QR code
 * tap and the share tap both need that record and return early while it is null. The QR tap passes
 * the record on to ActivityPrizeQrCode, and the share tap builds ShareData and opens ShareDialog.
 */
package com.fenvatro.hbrb.activityLife;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanGetDrawAwarddetail;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawAwarddetail;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.text.SimpleDateFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的奖品
 */
@EActivity(R.layout.activity_prize_content)
public class ActivityPrizeContent extends SwipeBackBaseActivity {

    @ViewById
    TextView title, location, winnergoods, winningtime, winnernumber, winneraddress;
    @ViewById
    View progressLayout, contentLayout;
    @ViewById
    TextView winnermeans;
    /**
     * Intent extra naming the award whose details are requested; getData sends it unchanged.
     */
    @Extra("awardid")
    int awardid;
    @ViewById
    LinearLayout winnerqrcode;
    /**
     * Stays null until a verified reply with a positive total arrives, and the two click handlers
     * check it before doing anything.
     */
    GetDrawAwarddetail getDrawAwarddetail;

    @AfterViews
    void afterViews() {
        title.setText("我的奖品");
        // The title bar's location view becomes a share button here: it is made visible, gets a
        // share icon, and its click runs location().
        location.setVisibility(View.VISIBLE);
        location.setBackgroundResource(R.drawable.btn_share_white);
        //获取旋转动画
        Animation anim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rotate);
        //获取线形插值器
        LinearInterpolator lin = new LinearInterpolator();
        //进行设置插值器
        anim.setInterpolator(lin);
        //进行动画效果
        findViewById(R.id.rotate).startAnimation(anim);
        progressLayout();
        getData();

    }

    /**
     * 获取详情
     */
    void getData() {
        BeanGetDrawAwarddetail bean = new BeanGetDrawAwarddetail();
        bean.awardid = awardid;
        App.getInstance().requestJsonData(bean, new detailListenerListener(), new errorListener());
    }

    class detailListenerListener implements Response.Listener<BaseBean<GetDrawAwarddetail>> {

        @Override
        public void onResponse(BaseBean<GetDrawAwarddetail> bean) {
            if (bean.verification) {
                // A positive total is required before data.get(0) is read, and only that first
                // record is used.
                if (bean.total > 0) {
                    getDrawAwarddetail = bean.data.get(0);
                    winnergoods.setText(bean.data.get(0).goodsname);
                    winningtime.setText("有效期至" + bean.data.get(0).validperiod);
                    winnernumber.setText("消费码：" + bean.data.get(0).winnernumber);
                    winneraddress.setText("领奖地址：" + bean.data.get(0).getaddress);
                    winnermeans.setText(bean.data.get(0).goodsdesc);
                }
            }
            // Runs on every reply, even a failed or empty one, leaving the fields at their layout
            // defaults.
            contentLayout();
        }

    }

    /**
     * Errors swap the loading layout for the content, without filled-in fields.
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError arg0) {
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
        finish();
    }

    @Click
    void winnerqrcode() {
        if (getDrawAwarddetail == null) {
            return;
        }
        ActivityPrizeQrCode_.IntentBuilder_ builder = new ActivityPrizeQrCode_.IntentBuilder_(this);
        // Puts the record on the builder's intent under the same key the QR activity's extra
        // reads.
        builder.get().putExtra("GetDrawAwarddetail", getDrawAwarddetail);
        builder.start();
    }

    @Click
    void location() {
        if (getDrawAwarddetail == null) {
            return;
        }
        // YtCore is initialised on every share tap, before the share data is built.
        YtCore.init(this);
        ShareData shareData = new ShareData();
        shareData.setAppShare(false);
        // Reads the goods name from the loaded record, so tapping share before the detail arrives
        // does nothing.
        shareData.setDescription("我在掌尚鹤壁App中了" + getDrawAwarddetail.goodsname + ",大家快来参加吧！");
        shareData.setTitle("摇一摇，中大奖！！！");
        shareData.setText("我在掌尚鹤壁App中了" + getDrawAwarddetail.goodsname + ",大家快来参加吧！");

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The publish time is today's date from the device clock, written in year-month-day form.
        shareData.setPublishTime(sdf.format(System.currentTimeMillis()));
        shareData.setTargetId(String.valueOf(100));
        shareData.setTargetUrl("http://mwap.download.example/down/phone.html");
        shareData.setImage(1, App.defaultShareImg);
        ShareDialog dialog = new ShareDialog(this, shareData, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
