/*
 * Validates the password-change form and sends it to the server. changePassword reads the old, new
 * and repeated passwords from the view, and stops with a tip at the first empty field or when the
 * two new entries differ. Otherwise it sends the old and new passwords with the current user id. A
 * reply with state 1 closes the screen through view.onFinish.
 */
package cmj.app_mine.presenter;

import android.text.TextUtils;

import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqNotifyPassword;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class NotifyPasswordPresenter implements NotifyPasswordContract.Presenter {

    private NotifyPasswordContract.View view;

    public NotifyPasswordPresenter(NotifyPasswordContract.View view) {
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
    public void changePassword() {
        String old = view.getOldPw();
        String n = view.getNewPw();
        String snw = view.getNewRePw();
        // The checks run in order (old, new, confirm, then equality), so only the first problem
        // found is shown.
        if (TextUtils.isEmpty(old)) {
            view.showToastTips("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(n)) {
            view.showToastTips("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(snw)) {
            view.showToastTips("请输入确认密码");
            return;
        }
        // The comparison is exact, so "abc" and "abc " differ and are rejected.
        if (!n.equals(snw)) {
            view.showToastTips("新密码与确认密码不一致");
            return;
        }
        ReqNotifyPassword request = new ReqNotifyPassword();
        request.setOldpwd(old);
        request.setNewpwd(n);
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiClient.getApiClientInstance().notifyPassword(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // Only state 1 finishes the screen; any other state leaves it open.
                if (resultBean.state == 1) {
                    view.onFinish();
                }
            }

            @Override
            public void onProcessResult(ArrayList data) {

            }
        },true));
    }
}
