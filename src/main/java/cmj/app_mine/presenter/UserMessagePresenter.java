/*
 * Saves the user's sex to the server and, on success, updates both the screen and the member
 * record held by BaseApplication. Only updateSex does any work; bindPresenter is empty, so nothing
 * loads when the presenter binds.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class UserMessagePresenter implements UserMessageContract.Presenter {

    private UserMessageContract.View view;

    /**
     * 构造函数
     *
     * @param view 实现view的View
     */
    public UserMessagePresenter(UserMessageContract.View view) {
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
    public void updateSex(final int sex) {
        ReqUpdateUserInfo updateSexRequest = new ReqUpdateUserInfo();
        updateSexRequest.setUserid(BaseApplication.getInstance().getUserIdString());
        // The value is sent as given; the display below treats 0 as female and every other value
        // as male.
        updateSexRequest.setUsersex(sex);
        ApiClient.getApiClientInstance().updateUserInfo(updateSexRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult barr) {
                // A null envelope or a failed request changes nothing, neither the view nor the
                // held user record.
                if (barr != null && barr.isSuccessRequest()) {
                    // For example, sex 1 shows "男" and sex 0 shows "女".
                    view.updateSexView(sex == 0 ? "女" : "男");
                    //更新App内储存的用户信息
                    BaseApplication baseApplication = BaseApplication.getInstance();
                    // The record is modified and then passed back through setUserMessage, so the
                    // application holds the new sex.
                    GetMemberMessageResult oldUserMessage = baseApplication.getUserMessage();
                    oldUserMessage.setSex(sex);
                    baseApplication.setUserMessage(oldUserMessage);
                }
            }
        }, true));
    }
}
