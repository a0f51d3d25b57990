/*
 * For a logged-in user, loads that user's list and keeps a lastTime string taken from the
 * response's gift field. bindPresenter does nothing, so the view must call requestData itself.
 * When no one is logged in, requestData sends nothing and no view callback fires.
 */
package cmj.app_government.mvp.presenter;

import android.text.TextUtils;

import cmj.app_government.mvp.contract.InstitutionListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernGetUserInsList;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InstitutionListPresenter implements InstitutionListContract.Presenter {
    private InstitutionListContract.View view;
    private List<GetGovernInsUserListResult> activeList;
    private ReqGovernGetUserInsList userInsRequest;
    /**
     * Null until a response arrives with both a non-empty gift and non-empty data. After that it
     * keeps the last such value across later responses.
     */
    private String lastTime;

    public InstitutionListPresenter(InstitutionListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        activeList = new ArrayList<>();
    }

    @Override
    public void requestData() {
        if (userInsRequest == null) {
            userInsRequest = new ReqGovernGetUserInsList();
        }
        if (BaseApplication.getInstance().isLogin()) {
            // The request is sent with topnum set to 1.
            userInsRequest.setUserid(BaseApplication.getInstance().getUserIdString() != null ? BaseApplication.getInstance().getUserIdString() : "0");
            userInsRequest.setTopnum(1);
            ApiClient.getApiClientInstance().getGovernUserIndList(userInsRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsUserListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetGovernInsUserListResult> data) {
                    // Replaces the list with the server's list.
                    activeList = data;
                    view.updateActiveList();
                }

                @Override
                public void onProcessResultBean(BaseArrayResult mResultBean) {
                    super.onProcessResultBean(mResultBean);
                    // gift is recorded only when the response data is non-empty, so an empty
                    // response leaves the previous lastTime in place.
                    if (!TextUtils.isEmpty(mResultBean.gift) && null != mResultBean.data && mResultBean.data.size() > 0) {
                        lastTime = mResultBean.gift;
                    }
                    if (!mResultBean.isSuccessRequest()) {
                        view.getEmptyData();
                    }
                }
            }));
        }
    }

    @Override
    public List<GetGovernInsUserListResult> getActiveListData() {
        return activeList;
    }

    @Override
    public String getLastTime() {
        return lastTime;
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
}
