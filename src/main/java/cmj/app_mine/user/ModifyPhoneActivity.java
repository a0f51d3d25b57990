/*
 * The send button checks the typed number, remembers it in smsPhone and asks the presenter for a
 * code of type 3. updateTimeView runs a 60-second countdown on that button whenever it is called.
 * submit accepts the form only when the typed code equals the code the presenter reports and the
 * typed number still equals smsPhone. It then posts userid, usermobile and code to updateUserInfo.
 * On success the cached member record takes the new number as its account and is saved before the
 * screen ends.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.app_mine.presenter.NotifyPhonePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.PhoneUtils;

import com.alibaba.fastjson.JSONObject;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * Changing the member's phone: an SMS code goes to the new number, and once the typed code matches
 * it the new number is saved as the member's account. A change ends the screen with RESULT_OK.
 */
@RouteNode(path = "/modifyphone", desc = "修改手机号")
public class ModifyPhoneActivity extends BaseActivity implements NotifyPhoneContract.View {

    /**
     * The SMS code type of a phone change.
     */
    private static final int SMS_TYPE_MODIFY_PHONE = 3;

    private NotifyPhoneContract.Presenter presenter;
    private EditText phoneEdit, smsCodeEdit;
    private TextView sendSmsView;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;
    /**
     * The number the last code was asked for. It is null until a valid number is sent, and
     * phone.equals(null) is false, so submit refuses any number until then.
     */
    private String smsPhone;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (NotifyPhoneContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_modify_phone;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.mPhone);
        smsCodeEdit = findViewById(R.id.mSmsCode);
        sendSmsView = findViewById(R.id.mSendSms);
        sendSmsView.setOnClickListener(v -> {
            String phone = phoneEdit.getText().toString().trim();
            // Only a number that PhoneUtils accepts is remembered and sent; otherwise smsPhone
            // keeps its earlier value.
            if (PhoneUtils.isPhoneNumber(phone)) {
                smsPhone = phone;
                presenter.sendSmsCode(phone, SMS_TYPE_MODIFY_PHONE);
            } else {
                showToastTips("请输入正确的手机号");
            }
        });
        findViewById(R.id.mNext).setOnClickListener(v -> submit());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NotifyPhonePresenter(this);
    }

    @Override
    public void updateTimeView() {
        // The countdown lasts 60000 ms and ticks every 1000 ms. On each tick the button is
        // disabled and shows the whole seconds left by integer division, so 59999 ms left shows
        // 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendSmsView.setEnabled(false);
                sendSmsView.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // The button is enabled again only here, when the countdown ends.
                sendSmsView.setEnabled(true);
                sendSmsView.setText("获取验证码");
            }
        }.start();
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        String code = smsCodeEdit.getText().toString().trim();
        // The checks run in this order: empty code, then the code against the presenter's stored
        // code, then the number against smsPhone. The first check that fails shows its tip, and
        // nothing is sent.
        if (TextUtils.isEmpty(code)) {
            showToastTips("请输入验证码");
            return;
        }
        // The code is checked on the device against presenter.getNewSmsCode(), and it is also sent
        // to the server below.
        if (!code.equals(presenter.getNewSmsCode())) {
            showToastTips("验证码有误");
            return;
        }
        // This catches a number that was edited after the code was sent. For example, a code sent
        // to one number cannot then be submitted with a different one.
        if (!phone.equals(smsPhone)) {
            showToastTips("手机号与验证码不匹配");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("userid", BaseApplication.getInstance().getUserIdString());
        params.put("usermobile", phone);
        params.put("code", code);
        ApiClient.getApiClientInstance().updateUserInfo(params, new SimpleArrayCallBack<>(this, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // The cached member is changed and saved, so later reads of getMemberMessage
                // return the new number as its account.
                GetMemberMessageResult member = BaseApplication.getInstance().getMemberMessage();
                member.setAccount(phone);
                BaseApplication.getInstance().saveMemberMessage(member);
                // RESULT_OK tells the caller that the phone number changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                // A tip appears only when state is 0; any other state shows nothing here.
                if (result.state == 0) {
                    showToastTips(result.msg);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to sendSmsView after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
