/*
 * Drives the phone-binding screen: it requests an SMS code, keeps the code the server returns and
 * submits the binding request. On a successful bind, the returned member record replaces the user
 * stored in BaseApplication. The screen's activity then gets result code 4096 and finishes, so the
 * view's context must be an Activity.
 */
package cmj.app_mine.presenter;

import android.app.Activity;

import cmj.app_mine.contract.BindingPhoneContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class BindingPhonePresenter implements BindingPhoneContract.Presenter {

    private BindingPhoneContract.View view;
    /**
     * Null until a send succeeds with state 1; each later successful send overwrites it.
     */
    private String smsCode; //验证码

    public BindingPhonePresenter(BindingPhoneContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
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
    public void sendSmsCode(String phoneNum, int type) {
        ReqSendSmsCode sendSmsCodeRequest = new ReqSendSmsCode();
        sendSmsCodeRequest.setMobile(phoneNum);
        sendSmsCodeRequest.setType(type);
        ApiClient.getApiClientInstance().sendSmsCode(sendSmsCodeRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult barr) {
                // Only state 1 counts as sent; the code is taken from the gift field, and
                // updateTimeView lets the view start its countdown.
                if (barr.state == 1) {
                    smsCode = barr.gift;
                    view.updateTimeView();
                }
            }
        }, true));
    }

    @Override
    public String getSmsCode() {
        return smsCode;
    }


    @Override
    public void bindingPhone(ReqOtherRegister request) {
        // A null request is rejected locally with the failure toast, and no network call is made.
        if (request == null) {
            view.showToastTips("绑定手机号失败", false);
            return;
        }
        ApiClient.getApiClientInstance().goOtherRegister(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                // Takes the first element, so a successful response is expected to carry at least
                // one member record.
                BaseApplication.getInstance().setUserMessage(result.get(0));
                ((Activity) view.getContext()).setResult(4096);
                ((Activity) view.getContext()).finish();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                // Success switches the view to its bound state; any other outcome shows the same
                // failure toast as a null request.
                if (result.isSuccessRequest()) {
                    view.bindingView();
                } else {
                    view.showToastTips("绑定手机号失败", false);
                }
            }
        }));
    }
}
