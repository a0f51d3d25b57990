/*
 * Binds a new phone number to the user. sendCode() asks for an SMS code for the typed number, and
 * confirm() checks the typed code against the saved send response before updateMsg() submits the
 * number. The number the code was sent to is kept in sentPhone, so confirm() submits that number
 * even if the phone field changes afterward. A successful send disables the send button for a
 * 90-second countdown.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSmsSendcode;
import com.fenvatro.hbrb.requestbean.BeanUpdateMemberInformation;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_set_new_phone)
public class ActivitySetNewPhone extends Activity {

    @ViewById
    TextView title;
    @ViewById
    ClearEditText phoneNum;
    @ViewById
    ClearEditText code;
    @ViewById
    TextView submit;
    @ViewById
    TextView sendCode;

    /**
     * 倒计时
     */
    myCount count;

    /**
     * Last successful send-code response. It is cleared when a new send starts, so confirm()
     * refuses until that send succeeds.
     */
    private BaseBean<SmsSendcodeBean> list;

    private String sentPhone;

    /**
     * Optional login data from the caller; when it is absent, updateMsg() takes the userid from
     * App's stored user.
     */
    @Extra("other")
    SetMemberLoginBean loginBean;

    @AfterViews
    void afterViews() {
        title.setText("绑定手机");
    }

    @Click
    void sendCode() {
        if (App.noEmpty(phoneNum)) {
            BeanSmsSendcode smsSendcode = new BeanSmsSendcode();
            smsSendcode.mobile = phoneNum.getText().toString();
            smsSendcode.type = 0;
            list = null;
            sentPhone = smsSendcode.mobile;
            App.getInstance().requestData(this, this, GetData.SmsSendcode, smsSendcode, new smsCodeListener());
        }
    }

    @Click
    void confirm() {
        if (App.noEmpty(code)) {
            if (App.noEmpty(phoneNum)) {
                // list is set only from a verified response with at least one item, so data.get(0)
                // exists whenever list is non-null.
                if (list == null || TextUtils.isEmpty(String.valueOf(list.data.get(0).userid))) {
                    ToastUtil.showToast("请先发送验证码", Toast.LENGTH_LONG);
                } else {
                    // Compares the typed code with the text of the userid field in the first item
                    // of the send-code response.
                    if (TextUtils.equals(code.getText(), String.valueOf(list.data.get(0).userid))) {
                        updateMsg(sentPhone);
                    } else {
                        ToastUtil.showToast("验证码错误", Toast.LENGTH_LONG);
                    }
                }
            }
        }
    }

    @Click
    void back(){
        finish();
    }

    /**
     * 更新新手机号
     */
    void updateMsg(String phone) {
        BeanUpdateMemberInformation bean = new BeanUpdateMemberInformation();

        if(loginBean == null){
            bean.userid = App.getInstance().getUser_2().userid;
        }else {
            bean.userid = loginBean.userid ;
        }

        bean.phone = phone;
        // Only logs the reply; no error listener is passed.
        App.getInstance().requestData(this, this, bean.myAddr(), bean, new pushListener(), null);
    }

    class pushListener implements Response.Listener<String> {
        @Override
        public void onResponse(String s) {
            App.getInstance().Log.d(s);
        }
    }

    class smsCodeListener implements Response.Listener<String> {
        @Override
        public void onResponse(String s) {
            App.getInstance().Log.d(s);
            // Stores the reply only if it is verified and has at least one item. Otherwise it
            // shows the response's total as a toast and the button stays enabled.
            BaseBean<SmsSendcodeBean> result = JSON.parseObject(s, new TypeReference<BaseBean<SmsSendcodeBean>>() {});
            if (result.verification && result.data != null && !result.data.isEmpty()) {
                list = result;
                App.getInstance().showToast(list.data.get(0).msg);
                sendCode.setEnabled(false);
                // Runs 90000 ms with 1000 ms ticks. Each tick shows the whole seconds left, so
                // 45500 ms remaining reads "(45s)".
                count = new myCount(90000, 1000);
                count.start();
            } else {
                App.getInstance().showToast(result.total + "");
            }
        }
    }

    /**
     * 倒计时
     */
    class myCount extends CountDownTimer {

        public myCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, restores the label and lets the user request another code.
            sendCode.setText("发送验证码");
            sendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }
}
