/*
 * Shows a prize's QR code screen from the record handed over by ActivityPrizeContent. It fills in
 * the merchant, goods name, validity date and consumption code, and loads the QR image from its
 * URL, using a placeholder drawable. No request is made besides the image load; getData only
 * copies fields into views, so the spinner started in afterViews is replaced at once.
 */
package com.fenvatro.hbrb.activityLife;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetDrawAwarddetail;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的奖品
 */
@EActivity(R.layout.activity_qrcode)
public class ActivityPrizeQrCode extends SwipeBackBaseActivity {
    @ViewById
    TextView title, winnername, winnergoods, winnertime, winnernumber;
    @ViewById
    ImageView winnercode;

    /**
     * getData reads this without a null check, so the screen needs this extra to open.
     */
    @Extra("GetDrawAwarddetail")
    GetDrawAwarddetail getDrawAwarddetail;
    @ViewById
    View progressLayout, contentLayout;
    DisplayImageOptions options;

    @AfterViews
    void afterViews() {
        title.setText("二维码");
        //获取旋转动画
        Animation anim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rotate);
        //获取线形插值器
        LinearInterpolator lin = new LinearInterpolator();
        //进行设置插值器
        anim.setInterpolator(lin);
        //进行动画效果
        findViewById(R.id.rotate).startAnimation(anim);
        progressLayout();
        // Display options built by DIOUtil around the code_null drawable, passed to the image
        // loader in getData.
        options = DIOUtil.options(R.drawable.code_null);
        getData();
    }

    /**
     * 显示奖品详情
     */
    void getData() {
        winnername.setText(getDrawAwarddetail.merchantName);
        winnergoods.setText(getDrawAwarddetail.goodsname);
        winnertime.setText("有效期至" + getDrawAwarddetail.validperiod);
        winnernumber.setText(getDrawAwarddetail.winnernumber);
        // The image loader fetches the picture asynchronously, so the text fields are already set
        // while it loads.
        App.getInstance().loader.displayImage(getDrawAwarddetail.QRCodeUrl, winnercode, options);
        // The content is shown right away, without waiting for the QR image to finish loading.
        contentLayout();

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

    }

}
