/*
 * One form serves two flows. type, filled from the intent, decides the title, whether the invite
 * field shows, the SMS code type, and which endpoint submit calls. requestSmsCode checks the
 * number and asks for a code; the 60-second countdown on the send button starts only once the
 * server accepts. submit checks the number, code and password in that order, builds one parameter
 * object, and sends it to findPwd or goRegister. Either success shows a tip and closes the screen.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.PhoneUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.alibaba.fastjson.JSONObject;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * Registering with a phone, an SMS code, a password and an optional invite code; with type 2 the
 * same form sets a new password for a phone that is already a member's.
 */
@RouteNode(path = "/register", desc = "注册")
public class RegisterActivity extends BaseActivity {

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FIND_PASSWORD = 2;

    /**
     * TYPE_REGISTER or TYPE_FIND_PASSWORD; it is also the type of the SMS code asked for.
     */
    @Autowired
    int type = TYPE_REGISTER;

    private EditText phoneEdit, smsCodeEdit, passwordEdit, inviteCodeEdit;
    private TextView sendSmsView;
    private CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_register;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.mPhone);
        smsCodeEdit = findViewById(R.id.mSmsCode);
        passwordEdit = findViewById(R.id.mPassword);
        inviteCodeEdit = findViewById(R.id.mInviteCode);
        sendSmsView = findViewById(R.id.mSendSms);
        sendSmsView.setOnClickListener(this::requestSmsCode);
        findViewById(R.id.mNext).setOnClickListener(this::submit);
        // type is read only here for the layout. Any value other than TYPE_FIND_PASSWORD keeps the
        // register title and the invite field.
        if (type == TYPE_FIND_PASSWORD) {
            ((TopHeadView) findViewById(R.id.mTopHeadView)).setTitle("找回密码");
            inviteCodeEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void requestSmsCode(View view) {
        String phone = phoneEdit.getText().toString().trim();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            showToastTips("请输入正确的手机号");
            return;
        }
        ReqSendSmsCode request = new ReqSendSmsCode();
        request.setMobile(phone);
        // type is sent unchanged as the SMS type: 1 when registering, 2 when setting a new
        // password.
        request.setType(type);
        ApiClient.getApiClientInstance().sendSmsCode(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // The countdown starts only after a success, so a failed request leaves the button
                // usable at once.
                startCountdown();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                // A failure shows the server's msg; a success shows nothing here.
                if (!result.isSuccessRequest()) {
                    showToastTips(result.msg);
                }
            }
        }));
    }

    private void startCountdown() {
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendSmsView.setEnabled(false);
                sendSmsView.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                sendSmsView.setEnabled(true);
                sendSmsView.setText("获取验证码");
            }
        }.start();
    }

    private void submit(View view) {
        String phone = phoneEdit.getText().toString().trim();
        String code = smsCodeEdit.getText().toString().trim();
        // The password is not trimmed, so spaces are sent exactly as typed.
        String password = passwordEdit.getText().toString();
        // The checks stop at the first failure in the order phone, code, password, each with its
        // own tip.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            showToastTips("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToastTips("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToastTips("请输入密码");
            return;
        }
        // usermobile, code and userpwd go to both endpoints; only registering may add
        // referralcode.
        JSONObject params = new JSONObject();
        params.put("usermobile", phone);
        params.put("code", code);
        params.put("userpwd", password);
        // One callback serves both requests. Its success tip is chosen by type when the answer
        // arrives.
        SimpleArrayCallBack<Object> callBack = new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                showToastTips(type == TYPE_FIND_PASSWORD ? "密码已重置，请登录" : "注册成功，请登录");
                finish();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (!result.isSuccessRequest()) {
                    showToastTips(result.msg);
                }
            }
        });
        if (type == TYPE_FIND_PASSWORD) {
            ApiClient.getApiClientInstance().findPwd(params, callBack);
        } else {
            String referrer = inviteCodeEdit.getText().toString().trim();
            // An empty invite code leaves the referralcode key out entirely instead of sending an
            // empty string.
            if (!TextUtils.isEmpty(referrer)) {
                params.put("referralcode", referrer);
            }
            ApiClient.getApiClientInstance().goRegister(params, callBack);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching sendSmsView after the screen is destroyed; timer
        // stays null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
