/*
 * Changes the user's nickname on the server. notifyUserName remembers the new name and sends it
 * with the current user id. It closes the screen through view.onFinish when the reply counts as
 * successful.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class NotifyUserNamePresenter implements NotifyUserNameContract.Presenter {

    private NotifyUserNameContract.View view;

    /**
     * Set when the update is sent, not when it succeeds, so getUserName returns the requested name
     * even if the update fails.
     */
    private String userName;

    public NotifyUserNamePresenter(NotifyUserNameContract.View view) {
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
    public String getUserName() {
        // Null until notifyUserName is first called.
        return userName;
    }

    @Override
    public void notifyUserName(String userName) {
        this.userName = userName;
        ReqUpdateUserInfo request = new ReqUpdateUserInfo();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        request.setNickname(userName);
        ApiClient.getApiClientInstance().updateUserInfo(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // A null reply or an unsuccessful one leaves the screen open.
                if (resultBean != null) {
                    if (resultBean.isSuccessRequest()) {
                        view.onFinish();
                    }
                }
            }
        }));
    }
}
