/*
 * Handles phone-and-password login and third-party login. goLogin reads the phone and password
 * from the view, checks them and shows a tip for the first problem; a valid pair is sent to the
 * server. On a successful reply, either path saves the first member record in the application,
 * records activity times, sets result 4096 on the hosting Activity and finishes it. A failed
 * third-party login sends the view to phone binding instead.
 */
package cmj.app_mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cmj.app_mine.contract.LoginContract;
import cmj.app_mine.util.ActivityTimeRecorder;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGoLogin;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.PhoneUtils;

import java.util.ArrayList;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;

    public LoginPresenter(LoginContract.View loginView) {
        view = loginView;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void goLogin() {
        String phone = view.getAccountContent();
        String password = view.getPassword();

        // The checks run in order (empty phone, then phone format, then empty password) and stop
        // at the first failure, so only one tip shows.
        if (TextUtils.isEmpty(phone)) {
            view.showToastTips("请输入手机号");
            return;
        }

        if (!PhoneUtils.isPhoneNumber(phone)) {
            view.showToastTips("手机号不存在");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            view.showToastTips("请输入密码");
            return;
        }

        ReqGoLogin request = new ReqGoLogin(phone, password);
        ApiClient.getApiClientInstance()
                .goLogin(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                        // The member data is saved before the screen is closed.
                        BaseApplication.getInstance().saveMemberMessage(data.get(0));
                        // view.getContext() is cast to Activity, so this presenter needs a view
                        // whose context is an Activity.
                        ActivityTimeRecorder.recordActivityTimes();
                        // result code reported back to the caller on a successful login
                        ((Activity)view.getContext()).setResult(4096);
                        ((Activity)view.getContext()).finish();
                    }
                }, true));
    }

    @Override
    public void goOtherLogin(OtherLoginMessage otherLoginMessage) {
        ReqOtherLogin request = new ReqOtherLogin();
        // Only the platform name and openid from the third-party login are sent.
        request.setApp(otherLoginMessage.getApp());
        request.setOpenid(otherLoginMessage.getOpenid());
        ApiClient.getApiClientInstance()
                .goOtherLogin(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                        BaseApplication.getInstance().saveMemberMessage(data.get(0));
                        ActivityTimeRecorder.recordActivityTimes();
                        ((Activity)view.getContext()).setResult(4096);
                        ((Activity)view.getContext()).finish();
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult data) {
                        // Any unsuccessful reply, whatever its cause, routes the view to phone
                        // binding; success is left to onProcessResult.
                        if (!data.isSuccessRequest()){
                            view.goBindingPhone();
                        }
                    }
                }));
    }
}
