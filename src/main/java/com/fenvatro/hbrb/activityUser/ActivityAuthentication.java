/*
 * Runs the merchant certification screen. The appshopstate value of the logged-in user decides the
 * status texts, whether the upload area is enabled, whether the send button shows, and whether the
 * already submitted licence picture is fetched. Tapping the area opens ChoicePictureDialog, and
 * the camera or gallery result comes back through onActivityResult. There the file is uploaded,
 * and the server path it returns is stored in spath and displayed. Tapping send submits merchantid
 * with spath, and the screen closes when the server replies with state 1.
 */
package com.fenvatro.hbrb.activityUser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetShopCheck;
import com.fenvatro.hbrb.requestbean.BeanPictureAdd;
import com.fenvatro.hbrb.requestbean.BeanSetShopCheck;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetShopCheck;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.Uri2Path;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 商家认证
 */
@EActivity(R.layout.activity_authentication)
public class ActivityAuthentication extends SwipeBackBaseActivity {

    /**
     * The other view is the title bar's right-hand text, used here as the send button.
     */
    @ViewById
    TextView title, statetitle, statetext, other;
    @ViewById
    ImageView logo;
    @ViewById
    LinearLayout linearAuthentication;
    @ViewById
    ScrollView contentLayout;

    /**
     * Comes from the launching intent and identifies the merchant for both the picture query and
     * the submission.
     */
    @Extra("merchantid")
    int merchantid;
    /**
     * Holds the server path from the last successful upload and stays null until one succeeds.
     */
    String spath = null;

    @AfterViews
    void afterViews() {
        title.setText("商户认证");
        other.setText("发送");
        other.setTextColor(Color.RED);
        // The cast holds only while logo's parent is a LinearLayout. The picture is made a square
        // a third of the screen wide, for example 360 by 360 pixels on a 1080-pixel-wide screen.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logo.getLayoutParams();
        params.width = App.getScreenWidth() / 3;
        params.height = params.width;
        App.getInstance().loader.displayImage("", logo, DIOUtil.options(R.drawable.plus));
        getData();
    }

    void getData() {
        // States -1 and 2 allow a new upload. States 0 and 1 lock the area and load the stored
        // picture. Any other value matches no case and leaves the layout's default texts and
        // visibility untouched.
        switch (App.getInstance().getUser_2().appshopstate) {
            case -1:
                setEnabled(true);
                other.setVisibility(View.VISIBLE);
                statetitle.setText("请上传营业执照");
                statetext.setText("请上传您的营业执照等相关资质证明，上传资料仅用于认证，用户不可见");
                break;
            case 0:
                setEnabled(false);
                other.setVisibility(View.GONE);
                statetitle.setText("认证中");
                statetext.setText("正在帮您认证，请耐心等待");
                getPictureData();
                break;
            case 1:
                setEnabled(false);
                other.setVisibility(View.GONE);
                statetitle.setText("认证已通过");
                statetext.setText("恭喜您\n已通过商家认证");
                getPictureData();
                break;
            case 2:
                setEnabled(true);
                other.setVisibility(View.VISIBLE);
                statetitle.setText("认证未通过");
                statetext.setText("请确认资料或重新拍照后再次上传");
                break;
        }
    }

    void setEnabled(boolean enabled) {
        // A disabled view does not deliver clicks, so this is what stops linearAuthentication()
        // from opening the picture dialog in states 0 and 1.
        linearAuthentication.setEnabled(enabled);
    }

    /**
     * 查询证照
     */
    void getPictureData() {
        BeanGetShopCheck getShopCheck = new BeanGetShopCheck();
        getShopCheck.merchantid = merchantid;
        // The reply is parsed by getShopCheckListener, which shows the returned image in logo.
        App.getInstance().requestData(this, this, GetData.GetShopCheck, getShopCheck, new getShopCheckListener());
    }

    @Click
    void linearAuthentication() {
        ChoicePictureDialog dialog = new ChoicePictureDialog(this);
        dialog.show();
    }

    @Click
    void other() {
        BeanSetShopCheck setShopCheck = new BeanSetShopCheck();
        setShopCheck.merchantid = merchantid;
        // When nothing has been uploaded yet, an empty string is sent instead of null.
        setShopCheck.checkimages = spath == null ? "" : spath;
        App.getInstance().requestData(this, this, GetData.setShopCheck, setShopCheck, new setShopCheckListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 上传拍照或相册选取的图片
        String image_path = null;
        // Code 1 is the camera result, read from the file held in
        // ChoicePictureDialog.mCurrentFile. Code 2 is the gallery result, read from the intent's
        // data URI. Any other code, a non-OK result or missing data leaves image_path null, and
        // nothing is uploaded.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
                    image_path = Uri2Path.getPath(this, imageUri);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        Uri uri = data.getData();
                        image_path = Uri2Path.getPath(this, uri);
                    }
                }
                break;
        }
        if (!TextUtils.isEmpty(image_path)) {
            BeanPictureAdd pictureAdd = new BeanPictureAdd();
            // The name is the part after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
            // With no slash, lastIndexOf returns -1 and the whole path is kept.
            pictureAdd.picturename = image_path.substring(image_path.lastIndexOf("/") + 1, image_path.length());
            pictureAdd.img = image_path;
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("正在上传...");
            dialog.show();
            // The dialog is passed to pictureAddListener, which cancels it when the upload reply
            // arrives.
            App.getInstance().setUserPhoto(dialog, this,
                    GetData.requestUrl(GetData.SetPictureAdd, pictureAdd), image_path,
                    new pictureAddListener(dialog));
        }
    }

    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }

    @Click
    void back() {
        finish();
    }

    class getShopCheckListener implements Response.Listener<String> {
        @Override
        public void onResponse(String str) {
            BaseBean<GetShopCheck> beanBase = JSON.parseObject(str, new TypeReference<BaseBean<GetShopCheck>>() {
            });
            if (beanBase.verification) {
                // Shows only the first entry's ImgUrl. If verification fails, logo keeps whatever
                // it already shows.
                App.getInstance().loader.displayImage(beanBase.data.get(0).ImgUrl, logo, DIOUtil.options(R.drawable.plus));
            }
        }
    }

    class pictureAddListener implements Response.Listener<String> {
        ProgressDialog dialog;

        public pictureAddListener(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onResponse(String str) {
            App.getInstance().Log.d(str);
            // The dialog is closed before parsing, so it goes away on failure replies too.
            dialog.cancel();
            BaseBean<SetPictureAddBean> beanBase = JSON.parseObject(str, new TypeReference<BaseBean<SetPictureAddBean>>() {
            });
            // Success needs both verification and state 1. spath changes only on success, so a
            // failed retry keeps the path of an earlier good upload.
            if (beanBase.verification && beanBase.data.get(0).state == 1) {
                App.getInstance().showToast("上传成功");
                spath = beanBase.data.get(0).spath;
                App.getInstance().loader.displayImage(spath, logo, DIOUtil.options(R.drawable.plus));
            } else {
                App.getInstance().showToast("上传失败");
            }
        }
    }

    class setShopCheckListener implements Response.Listener<String> {
        @Override
        public void onResponse(String str) {
            BaseBean<SmsSendcodeBean> beanBase = JSON.parseObject(str, new TypeReference<BaseBean<SmsSendcodeBean>>() {
            });
            if (beanBase.verification) {
                // The server's message is shown in every verified case. The screen closes only on
                // state 1 and otherwise stays open for another attempt.
                ToastUtil.showToast(beanBase.data.get(0).msg);
                if (beanBase.data.get(0).state == 1) {
                    finish();
                }
            }
        }
    }
}
