/*
 * Runs the first step of password recovery by phone. sendCode checks the phone format and requests
 * an SMS code of type 1. On success the reply is stored in list, and a 90-second myCount disables
 * the send button. next compares the typed code with the first stored entry and, on a match, opens
 * ActivityResetPwd_ with the code and closes. count is assigned only after a successful send, and
 * next requires it.
 */
package com.fenvatro.hbrb.activityUser;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.Response;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanSmsSendcode;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_forgot_password)
public class ActivityForgotPassword extends Activity {
    @ViewById
    ClearEditText phone, code;
    @ViewById
    TextView sendCode, back, next, title;
    myCount count;
    /**
     * Filled only by a successful send reply, and next reads its first entry.
     */
    List<SmsSendcodeBean> list = new ArrayList<>();

    @AfterViews
    void afterViews() {
        title.setText("忘记密码");
    }

    @Click
    void sendCode() {
        // The empty check comes first, and noEmpty also animates the empty field.
        if (noEmpty(phone)) {
            if (checkPhone(phone.getText().toString().trim())) {
                BeanSmsSendcode smsSendcode = new BeanSmsSendcode();
                smsSendcode.mobile = phone.getText().toString();
                smsSendcode.type = 1;
                App.getInstance().requestJsonData(this, smsSendcode, new smsCodeListener());
            } else {
                App.getInstance().showToast("请正确输入手机号");
            }
        } else {
            App.getInstance().showToast("手机号不能为空");
        }
    }

    @Click
    void next() {
        // count != null means a send has succeeded, so list holds the reply that the check below
        // reads.
        if (noEmpty(phone) && noEmpty(code) && count != null) {
            // onFinish is called by hand to restore the send button's label and enable it, and
            // cancel then stops any further ticks.
            count.onFinish();
            count.cancel();
            // The typed code is parsed as an int and must equal the userid of the first reply
            // entry, and a zero userid never matches.
            if (list.get(0).userid != 0 && list.get(0).userid == Integer.parseInt(code.getText().toString().trim())) {
                ActivityResetPwd_.intent(this).extra("code", code.getText().toString().trim()).start();
                finish();
            } else {
                App.getInstance().showToast("验证码错误！");
            }
        }
    }

    @Click
    void back() {
        finish();
    }

    private boolean checkPhone(String phone) {
        // For example, "13812345678" matches: there is no prefix, "138" fits 13[0-9], and eight
        // digits follow. The prefixes 0, 86 and 17951 are optional.
        String regExp = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        // Because the pattern is anchored with ^ and $, find succeeds only when the whole string
        // matches.
        return m.find();
    }

    /**
     * Returns false and plays a Tada animation on the field when its text is empty.
     */
    boolean noEmpty(ClearEditText text) {
        if (TextUtils.isEmpty(text.getText())) {
            YoYo.with(Techniques.Tada).playOn(text);
            return false;
        }
        return true;
    }

    class smsCodeListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {

        @Override
        public void onResponse(BaseBean<SmsSendcodeBean> response) {
            if (response.verification && response.data != null) {
                list = response.data;
                App.getInstance().showToast(response.data.get(0).msg);
                sendCode.setEnabled(false);
                count = new myCount(90 * 1000, 1000);
                count.start();
            } else {
                // On failure the toast shows the reply's total field as text.
                App.getInstance().showToast("" + response.total);
            }
        }
    }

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
            // Uses integer division, so 89500 ms remaining shows "(89s)".
            sendCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
