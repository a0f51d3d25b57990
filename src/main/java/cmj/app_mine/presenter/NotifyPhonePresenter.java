/*
 * Requests an SMS code for a mobile number and keeps the code the server returns. sendSmsCode
 * sends the number and type. On state 1 it saves the code from the result's gift field and asks
 * the view to update its timer, and getNewSmsCode hands that saved code out.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class NotifyPhonePresenter implements NotifyPhoneContract.Presenter {

    private NotifyPhoneContract.View view;

    /**
     * Null until a send succeeds. Each later successful send overwrites it, while a failed one
     * keeps the previous value.
     */
    private String smsCode;

    public NotifyPhonePresenter(NotifyPhoneContract.View view) {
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
    public void sendSmsCode(String mobile, int type) {
        ReqSendSmsCode request = new ReqSendSmsCode();
        request.setMobile(mobile);
        request.setType(type);
        ApiClient.getApiClientInstance().sendSmsCode(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // Any state other than 1 leaves both the stored code and the view untouched.
                if (resultBean.state == 1) {
                    smsCode = resultBean.gift;
                    view.updateTimeView();
                }
            }

            @Override
            public void onProcessResult(ArrayList data) {

            }
        },true));
    }

    @Override
    public String getNewSmsCode() {
        return smsCode;
    }
}
