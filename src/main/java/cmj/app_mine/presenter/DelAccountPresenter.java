/*
 * Drives an account-deletion screen. sendSmsCode asks the server for a verification code and, when
 * the reply's state is 1, tells the view to start its countdown. delAccount then sends that code
 * and, on a successful reply, shows the server message and refreshes the view. Both calls reply
 * through a SimpleArrayCallBack built with the view, and the constructor registers this presenter
 * with the view.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.DelAccountContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.ToastUtils;

import java.util.ArrayList;

public class DelAccountPresenter implements DelAccountContract.Presenter {

    private DelAccountContract.View view;

    public DelAccountPresenter(DelAccountContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void delAccount(String smsCode) {
        // The request body is a JSON object built by hand, with a single code field holding
        // smsCode.
        String params = "{\"code\":\"" + smsCode + "\"}";
        ApiClient.getApiClientInstance().delAccount(params, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                if (resultBean.isSuccessRequest()) {
                    ToastUtils.showToast(resultBean.msg);
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public void sendSmsCode(String authCode, int type) {
        ReqSendSmsCode params = new ReqSendSmsCode();
        params.setMobile(authCode);
        params.setType(type);
        ApiClient.getApiClientInstance().sendSmsCode(params, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // Only a state of exactly 1 starts the countdown; any other state leaves the view
                // unchanged.
                if (resultBean.state == 1) {
                    view.updateTimeView();
                }

            }
        }, true));
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        // Clears the view reference on detach so the presenter no longer holds the screen.
        if (view != null) {
            view = null;
        }
    }
}
