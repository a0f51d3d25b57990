/*
 * Logs a member in either by user name and password or through QQ, Sina, Tencent Weibo or WeChat
 * authorization. Password login posts BeanSetMemberLogin. authListener turns a successful
 * authorization into BeanSetMemberOtherlogin and posts it through otherLogin. Both requests end in
 * loginListener. A successful reply without a mobile number goes to ActivityUpdateTel_ first.
 * Otherwise the user is stored in App and, when logged in, the device is registered for push
 * through SetPush.
 */
package com.fenvatro.hbrb.activityUser;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.login.AuthListener;
import cn.bidaround.ytcore.login.AuthLogin;
import cn.bidaround.ytcore.login.AuthUserInfo;
import cn.bidaround.ytcore.util.YtToast;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetMemberLogin;
import com.fenvatro.hbrb.requestbean.BeanSetMemberOtherlogin;
import com.fenvatro.hbrb.requestbean.BeanSetMobilePushuser;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOtherRegisterMessage;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class ActivityLogin extends SwipeBackBaseActivity {
    @ViewById
    ClearEditText user, pwd;
    @ViewById
    TextView title, forget;

    @AfterViews
    void afterViews() {
        title.setText("会员信息");
    }

    @Click
    void register(){
        ActivityRegister_.intent(this).start();
        // The login screen closes when moving on to registration.
        finish();
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void forget() {
        // Unlike register, this keeps the login screen on the back stack.
        ActivityForgotPassword_.IntentBuilder_ intentBuilder_ = new ActivityForgotPassword_.IntentBuilder_(this);
        intentBuilder_.start();
    }

    @Click
    void login() {
        BeanSetMemberLogin memberLogin = new BeanSetMemberLogin();
        memberLogin.username = user.getText().toString();
        memberLogin.password = pwd.getText().toString();
        // Passing null with isOther false means no third-party message is built.
        App.getInstance().requestJsonData(this, memberLogin, new loginListener(null, false));
    }

    /**
     * Sends the JPush registration ID, the device model and the current user id with type 1, and
     * the reply is only logged.
     */
    private void SetPush() {
        BeanSetMobilePushuser bean = new BeanSetMobilePushuser();
        bean.type = 1;
        bean.sn = JPushInterface.getRegistrationID(this);
        bean.model = android.os.Build.MODEL;
        // Reads the user that loginListener has just stored through setUser.
        bean.uid = App.getInstance().getUser_2().userid;
        App.getInstance().requestData(null, this, GetData.SetMobilePushuser, bean, new pushListener(), null);
    }

    class pushListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            App.getInstance().Log.d(response);
        }
    }

    /**
     * Shared by password and third-party login, and isOther decides what happens when the server
     * does not report state 1.
     */
    class loginListener implements Response.Listener<BaseBean<SetMemberLoginBean>> {
        private boolean isOther;
        private GetOtherRegisterMessage message;

        public loginListener(BeanSetMemberOtherlogin otherlogin, boolean isOther) {
            // otherlogin is read only when isOther is true, so the password path may pass null.
            if (isOther) {
                message = new GetOtherRegisterMessage();
                message.app = otherlogin.app;
                message.icon = otherlogin.icon;
                message.openid = otherlogin.openid;
                message.realname = otherlogin.realname;
            }
            this.isOther = isOther;
        }

        @Override
        public void onResponse(BaseBean<SetMemberLoginBean> response) {
            if (response.verification) {
                if (response.data.get(0).state == 1) {
                    // A login with no mobile number on record goes to ActivityUpdateTel_ with the
                    // login data instead of being stored here.
                    if (TextUtils.isEmpty(response.data.get(0).usermobile)) {
                        ActivityUpdateTel_.intent(ActivityLogin.this).extra("loginData", response.data.get(0)).start();
                        finish();
                    } else {
                        App.getInstance().setUser(response.data.get(0));
                        // SetPush runs only when setUser has left the app in a logged-in state.
                        if (App.getInstance().isLogin()) {
                            SetPush();
                        }
                        finish();
                    }
                } else {
                    // For third-party login, a state other than 1 sends the authorization details
                    // to ActivityUpdateTel_ under "other". For password login, the server's
                    // message is shown instead.
                    if (isOther) {
                        ActivityUpdateTel_.intent(ActivityLogin.this).extra("other", message).start();
                        finish();
                    } else {
                        App.getInstance().showToast(response.data.get(0).msg);
                    }
                }
            }
        }
    }

    @Click
    void sina() {
        // YtCore.init runs on every tap before a new AuthLogin starts the platform authorization,
        // and the result comes back through authListener.
        YtCore.init(this);
        AuthLogin login = new AuthLogin();
        login.sinaAuth(this, authListener);
    }

    @Click
    void wechat() {
        YtCore.init(this);
        AuthLogin login = new AuthLogin();
        login.wechatAuth(this, authListener);
    }

    @Click
    void qq() {
        YtCore.init(this);
        AuthLogin login = new AuthLogin();
        login.qqAuth(this, authListener);
    }

    /**
     * 授权的回调
     */
    AuthListener authListener = new AuthListener() {

        @Override
        public void onAuthSucess(AuthUserInfo userInfo) {
            YtToast.showS(ActivityLogin.this, "授权成功");
            BeanSetMemberOtherlogin otherlogin = new BeanSetMemberOtherlogin();
            /* 获取QQ平台返回的信息 */
            if (userInfo.isQqPlatform()) {
                Log.w("QQ", userInfo.getQqUserInfoResponse());
                Log.w("QQ", userInfo.getQqOpenid());
                Log.w("QQ", userInfo.getQqGender());
                Log.w("QQ", userInfo.getQqImageUrl());
                Log.w("QQ", userInfo.getQqNickName());
                otherlogin.app = "qq";
                otherlogin.openid = userInfo.getQqOpenid();
                otherlogin.realname = userInfo.getQqNickName();
                otherlogin.icon = userInfo.getQqImageUrl();
            }
            /* 获取新浪平台返回的信息 */
            else if (userInfo.isSinaPlatform()) {
                Log.w("Sina", userInfo.getSinaUserInfoResponse());
                Log.w("Sina", userInfo.getSinaUid());
                Log.w("Sina", userInfo.getSinaGender());
                Log.w("Sina", userInfo.getSinaName());
                Log.w("Sina", userInfo.getSinaProfileImageUrl());
                Log.w("Sina", userInfo.getSinaScreenname());
                otherlogin.app = "sina";
                otherlogin.openid = userInfo.getSinaUid();
                otherlogin.realname = userInfo.getSinaName();
                otherlogin.icon = userInfo.getSinaProfileImageUrl();
            }
            /* 获取腾讯微博平台返回的信息 */
            else if (userInfo.isTencentWbPlatform()) {
                Log.w("TencentWb", userInfo.getTencentUserInfoResponse());
                Log.w("TencentWb", userInfo.getTencentWbOpenid());
                Log.w("TencentWb", userInfo.getTencentWbName());
                Log.w("TencentWb", userInfo.getTencentWbNick());
                Log.w("TencentWb", userInfo.getTencentWbBirthday());
                Log.w("TencentWb", userInfo.getTencentWbHead());
                Log.w("TencentWb", userInfo.getTencentWbGender());
                otherlogin.app = "tqq";
                otherlogin.openid = userInfo.getTencentWbOpenid();
                otherlogin.realname = userInfo.getTencentWbName();
                otherlogin.icon = userInfo.getTencentWbHead();
            }
            /* 获取微信平台返回的信息 */
            else if (userInfo.isWechatPlatform()) {
                Log.w("Wechat", userInfo.getWeChatUserInfoResponse());
                Log.w("Wechat", userInfo.getWechatOpenId());
                Log.w("Wechat", userInfo.getWechatCountry());
                Log.w("Wechat", userInfo.getWechatImageUrl());
                Log.w("Wechat", userInfo.getWechatLanguage());
                Log.w("Wechat", userInfo.getWechatNickName());
                Log.w("Wechat", userInfo.getWechatProvince());
                Log.w("Wechat", userInfo.getWechatSex());
                otherlogin.app = "weixin";
                otherlogin.openid = userInfo.getWechatOpenId();
                otherlogin.realname = userInfo.getWechatNickName();
                otherlogin.icon = userInfo.getWechatImageUrl();
            }

            otherLogin(otherlogin);

        }

        @Override
        public void onAuthFail() {
            YtToast.showS(ActivityLogin.this, "授权失败");
        }

        @Override
        public void onAuthCancel() {
            YtToast.showS(ActivityLogin.this, "取消授权");
        }
    };

    void otherLogin(BeanSetMemberOtherlogin otherlogin) {
        // The listener is built with isOther true, so a state other than 1 leads to the phone
        // update screen rather than a toast.
        App.getInstance().requestJsonData(this, otherlogin, new loginListener(otherlogin, true));
    }
}
