/*
 * Fetches the current user's invite list in pages of 20 and gives the latest page to the view.
 * bindPresenter starts at page 1. Each success replaces inviteData rather than appending to it,
 * then calls updateView.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserInviteListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetUserInviteData;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class UserInviteListPresenter implements UserInviteListContract.Presenter {
    private UserInviteListContract.View view;
    /**
     * Built once with the user id and page size 20; requestData changes only the page index.
     */
    private ReqCommonOne request;
    private List<GetUserInviteData> inviteData;

    public UserInviteListPresenter(UserInviteListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetUserInviteData> getData() {
        return inviteData;
    }

    @Override
    public void requestData(final int pageIndex) {
        if (request == null) {
            request = new ReqCommonOne();
            request.setUserid(BaseApplication.getInstance().getUserIdString());
            request.setPagesize(20);
        }
        request.setPageindex(pageIndex);
        // Only onProcessResult is overridden, so inviteData changes only when that method runs.
        ApiClient.getApiClientInstance().getInviteList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserInviteData>() {
            @Override
            public void onProcessResult(ArrayList<GetUserInviteData> result) {
                inviteData = result;
                view.updateView();
            }
        }, true));
    }

}
