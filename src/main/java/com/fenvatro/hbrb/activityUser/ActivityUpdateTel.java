/*
 * Lets a user change or add a mobile number through SMS verification. sendCode() asks for a code
 * for the typed number; smsCodeListener keeps the response entries in listData and starts a
 * 90-second countdown that keeps the send button disabled. confirm() checks the typed code against
 * listData and then either registers a third-party account with otherRegister, when the "other"
 * extra is present, or updates the member's phone with updateMsg. The successful paths store the
 * user in App, may register the device for push through SetPush, and close the screen.
 */
package com.fenvatro.hbrb.activityUser;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetMemberOtherRegister;
import com.fenvatro.hbrb.requestbean.BeanSetMobilePushuser;
import com.fenvatro.hbrb.requestbean.BeanSmsSendcode;
import com.fenvatro.hbrb.requestbean.BeanUpdateMemberInformation;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOtherRegisterMessage;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_update_tel)
public class ActivityUpdateTel extends SwipeBackBaseActivity {

    @ViewById
    TextView title;
    @ViewById
    ClearEditText phoneNum;
    @ViewById
    ClearEditText code;
    @ViewById
    TextView sendCode;
    /**
     * Third-party login details; when present, confirm() creates an account with the verified
     * number instead of updating an existing member.
     */
    @Extra("other")
    GetOtherRegisterMessage other;
    /**
     * Login result passed in by the caller; when present it supplies the userid for the update and
     * becomes the stored user once the phone is added.
     */
    @Extra("loginData")
    SetMemberLoginBean loginData;


    /**
     * Replaced only by a send-code response whose first entry has state 1; confirm() treats an
     * empty list as meaning no code has been sent yet.
     */
    List<SmsSendcodeBean> listData = new ArrayList<>();

    @AfterViews
    void afterViews() {

        // The loginData check runs last, so either extra being present gives the adding title; the
        // changing title remains only when both extras are absent.
        if (other == null) {
            title.setText("修改手机信息");
        } else {
            title.setText("添加手机信息");
        }
        if (loginData != null) {
            title.setText("添加手机信息");
        }
    }


    @Click
    void sendCode() {
        // Typing the number already stored for the current user is rejected before any request.
        // With no stored user the comparison is against an empty string, so an empty field also
        // gets this toast.
        if (phoneNum.getText().toString().equals(App.getInstance().getUser_2() != null ? App.getInstance().getUser_2().usermobile : "")) {
            ToastUtil.showToast("该手机号码已存在！");
        } else if (App.noEmpty(phoneNum)) {
            BeanSmsSendcode smsSendcode = new BeanSmsSendcode();
            smsSendcode.mobile = phoneNum.getText().toString();
            smsSendcode.type = 0;
            App.getInstance().requestData(
                    this,
                    this, GetData.SmsSendcode,
                    smsSendcode, new smsCodeListener());
        }
    }

    @Click
    void confirm() {
        if (App.noEmpty(code) && App.noEmpty(phoneNum)) {

            // The typed code is compared as text with String.valueOf of the first entry's userid
            // from the send-code response. For example, a userid of 4821 accepts only "4821".
            if (listData.isEmpty() || TextUtils.isEmpty(String.valueOf(listData.get(0).userid))) {
                ToastUtil.showToast("请先发送验证码", Toast.LENGTH_LONG);
            } else if (TextUtils.equals(code.getText().toString(), String.valueOf(listData.size() > 0 ? listData.get(0).userid : 0))) {

                // When both extras are present, the third-party registration takes priority over
                // updating the phone.
                if (other != null) {
                    otherRegister(phoneNum.getText().toString());

                } else {
                    updateMsg(phoneNum.getText().toString(), loginData);
                }
            } else {
                ToastUtil.showToast("验证码错误", Toast.LENGTH_LONG);
            }
        }
    }

    @Click
    void back() {
        finish();
    }

    myCount count;

    /**
     * Shows the whole seconds left on the send button at every tick and re-enables the button when
     * time runs out. For example, 45300 ms remaining gives 45300 / 1000 = 45 and shows "(45s)".
     */
    class myCount extends CountDownTimer {

        public myCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            sendCode.setText("发送验证码");
            sendCode.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }

    class smsCodeListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            App.getInstance().Log.d(response);
            BaseBean<SmsSendcodeBean> list = JSON.parseObject(response, new TypeReference<BaseBean<SmsSendcodeBean>>() {
            });

            // When verification is true at least one data entry is needed, because data.get(0) is
            // read directly. A state other than 1 still shows the message but leaves listData and
            // the button unchanged. When verification is false, the total field is shown as text.
            if (list.verification) {
                if (list.data.get(0).state == 1) {
                    listData = list.data;
                    sendCode.setEnabled(false);
                    // 90 * 1000 ms with 1000 ms ticks gives about 90 label updates before onFinish
                    // runs.
                    count = new myCount(90 * 1000, 1000);
                    count.start();
                }
                ToastUtil.showToast(list.data.get(0).msg);
            } else {
                ToastUtil.showToast(list.total + "");
            }

        }
    }


    /**
     * Copies app, icon, openid and realname from the third-party profile and adds the verified
     * number. The number is also handed to the listener so it can fill in an empty usermobile in
     * the reply.
     */
    private void otherRegister(final String mobile) {
        BeanSetMemberOtherRegister bean = new BeanSetMemberOtherRegister();
        bean.app = other.app;
        //        用户头像
        bean.icon = other.icon;
        bean.openid = other.openid;
        //        用户真实姓名
        bean.realname = other.realname;

        bean.usermobile = mobile;
        App.getInstance().requestJsonData(this, bean, new otherRegisterListenner(mobile));
    }


    class otherRegisterListenner implements Response.Listener<BaseBean<SetMemberLoginBean>> {
        String mobile;

        public otherRegisterListenner(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public void onResponse(BaseBean<SetMemberLoginBean> response) {

            // Only the first data entry is used. The user is stored even when its state is not 1,
            // but push registration and closing the screen happen only for state 1.
            if (response.verification && response.data != null) {
                if (TextUtils.isEmpty(response.data.get(0).usermobile)) {
                    response.data.get(0).usermobile = mobile;
                }
                App.getInstance().setUser(response.data.get(0));

                if (response.data.get(0).state == 1) {

                    if (App.getInstance().isLogin()) {
                        SetPush();
                    }
                    finish();


                }
            }
        }


    }

    void updateMsg(final String phone, final SetMemberLoginBean loginData) {
        BeanUpdateMemberInformation bean = new BeanUpdateMemberInformation();
        // The userid comes from the passed login result when there is one, otherwise from the
        // stored user.
        if (loginData == null) {
            bean.userid = App.getInstance().getUser_2().userid;
        } else {
            bean.userid = loginData.userid;
        }
        bean.phone = phone;
        App.getInstance()
                .requestData(this, this, GetData.UpdateMemberInformation, bean, new updateMsgListener(phoneNum.getText().toString(), loginData));
    }

    class updateMsgListener implements Response.Listener<String> {

        String editText;
        SetMemberLoginBean loginData;

        public updateMsgListener(String editText, SetMemberLoginBean loginData) {

            this.editText = editText;
            this.loginData = loginData;
        }

        @Override
        public void onResponse(String response) {
            PDUtil.dissmissProgressDialog();
            BaseBean<SmsSendcodeBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<SmsSendcodeBean>>() {
            });
            // State 1 means success, -1 shows the server's message, and any other state shows a
            // fixed text. On success with loginData, the passed bean becomes the stored user and
            // push is registered before the common steps below.
            if (baseBean.data.get(0).state == 1) {

                if (loginData == null) {
                    ToastUtil.showToast(baseBean.data.get(0).msg);
                } else {
                    ToastUtil.showToast("添加成功");
                    App.getInstance().setUser(loginData);
                    if (App.getInstance().isLogin())
                        SetPush();
                    finish();
                }

                // getUser_2() is read after any setUser(loginData) call, so the new number is
                // written into whichever user is now stored; with no stored user, setUser receives
                // null.
                SetMemberLoginBean mSetMemberLoginBean = App.getInstance().getUser_2();

                if (mSetMemberLoginBean != null) {
                    mSetMemberLoginBean.usermobile = editText;
                }
                App.getInstance().setUser(mSetMemberLoginBean);
                KeyBoardUtils.closeKeybord(phoneNum, ActivityUpdateTel.this);
                // Notifies receivers registered for the "ActivityUser" action that the member data
                // changed.
                Intent intent = new Intent("ActivityUser");
                sendBroadcast(intent);
                finish();


            } else if (baseBean.data.get(0).state == -1) {
                App.getInstance().showToast(baseBean.data.get(0).msg);

            } else {
                App.getInstance().showToast("修改手机号码");


            }
        }
    }

    // 设置推送
    private void SetPush() {
        // Registers this device for push, sending the JPush registration id as sn, the device
        // model, and the stored user's id; the reply is only logged.
        BeanSetMobilePushuser bean = new BeanSetMobilePushuser();
        bean.type = 1;
        bean.sn = JPushInterface.getRegistrationID(this);
        bean.model = Build.MODEL;
        bean.uid = App.getInstance().getUser_2().userid;
        App.getInstance().requestData(null, this, GetData.SetMobilePushuser, bean, new pushListener(), null);
    }

    class pushListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            App.getInstance().Log.d(response);
        }
    }

    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }


}
