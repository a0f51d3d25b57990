/*
 * Links a third-party login to a phone number by checking an SMS code. The caller passes an
 * OtherLoginMessage through newIntent, and the screen closes at once if that is missing. Sending a
 * code checks the phone number and starts a 120-second resend countdown through updateTimeView.
 * Submitting compares the typed code with the one the presenter holds, then sends the login data
 * together with the phone number for binding. The presenter calls bindingView on success, which
 * closes the screen.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.BindingPhonePresenter;
import cmj.app_mine.contract.BindingPhoneContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.util.PhoneUtils;

/**
 * 功能：绑定手机号
 */

public class BindingPhoneActivity extends BaseActivity implements BindingPhoneContract.View {
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private EditText inviteCodeEdit;
    private String phoneNumber;
    private BindingPhoneContract.Presenter presenter;
    private TextView sendSmsButton;
    /**
     * The third-party identity from the intent. Its app, openid, realname and icon are copied into
     * the binding request.
     */
    private OtherLoginMessage loginMessage;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((BindingPhoneContract.Presenter) presenter);
    }

    /**
     * Puts the login message into the intent under CacheKeys.DATA_DIR, which is the same key
     * initData reads back.
     */
    public static Intent newIntent(Context context, OtherLoginMessage loginMessage) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra(CacheKeys.DATA_DIR, loginMessage);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginMessage = getIntent().getParcelableExtra(CacheKeys.DATA_DIR);
        // Without a login message there is nothing to bind, so the presenter is not created and
        // the activity closes.
        if (loginMessage != null)
            new BindingPhonePresenter(this);
        else
            finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_binding_phone;
    }

    @Override
    public void initView() {
        sendSmsButton = (TextView) findViewById(R.id.mPhoneSendSms);
        phoneEdit = (EditText) findViewById(R.id.mPhone);
        smsCodeEdit = (EditText) findViewById(R.id.mPhoneSmsCode);
        inviteCodeEdit = (EditText) findViewById(R.id.mInviteCode);
        Button next = (Button) findViewById(R.id.mNext);
        sendSmsButton.setOnClickListener(this::requestSmsCode);
        next.setOnClickListener(this::submitBinding);
    }

    private void requestSmsCode(View view) {
        // The trimmed number is kept in phoneNumber at send time. submitBinding binds this stored
        // number, not whatever the field holds later, so the code always matches the number it was
        // sent to.
        phoneNumber = phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (PhoneUtils.isPhoneNumber(phoneNumber))
                presenter.sendSmsCode(phoneNumber, 5);
            else
                showToastTips("输入的手机号有误");
        } else
            showToastTips("请输入手机号");
    }

    private void submitBinding(View view) {
        // The code check runs only while the phone field is visible. When it is hidden, pressing
        // next does nothing.
        if (phoneEdit.getVisibility() == View.VISIBLE) {
            String sms = smsCodeEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(sms)) {
                // The typed code must equal the presenter's stored code exactly. Any mismatch only
                // shows a toast, and no request is sent.
                if (sms.intern().equals(presenter.getSmsCode().intern())) {
                    ReqOtherRegister otherRegister = new ReqOtherRegister();
                    otherRegister.setApp(loginMessage.getApp());
                    otherRegister.setOpenid(loginMessage.getOpenid());
                    otherRegister.setRealname(loginMessage.getRealname());
                    otherRegister.setIcon(loginMessage.getIcon());
                    otherRegister.setCode(presenter.getSmsCode());
                    otherRegister.setUsermobile(phoneNumber);
                    String referrer = inviteCodeEdit.getText().toString().trim();
                    // The invite code is optional; an empty field leaves the referral code unset.
                    if (!TextUtils.isEmpty(referrer))
                        otherRegister.setReferralcode(referrer);
                    presenter.bindingPhone(otherRegister);
                } else
                    showToastTips("验证码有误");
            } else
                showToastTips("请输入验证码");
        }
    }

    public void attachPresenter(BindingPhoneContract.Presenter attachPresenter) {
        presenter = attachPresenter;
        presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int position) {
        return null;
    }

    @Override
    public void updateTimeView() {
        // Each call starts a new 120-second countdown that ticks once per second.
        new BindingPhoneTimer(120000, 1000).start();
    }

    @Override
    public void bindingView() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private class BindingPhoneTimer extends CountDownTimer {

        public BindingPhoneTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsButton.setEnabled(false);
            // Shows the whole seconds left. For example, 119500 ms becomes "119S". The button
            // stays disabled until onFinish re-enables it.
            sendSmsButton.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            sendSmsButton.setEnabled(true);
            sendSmsButton.setText("获取验证码");
        }
    }
}
