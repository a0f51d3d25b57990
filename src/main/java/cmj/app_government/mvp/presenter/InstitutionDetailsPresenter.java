/*
 * Loads the details of the one institution whose id is fixed at construction, and lets the user
 * order it. requestData replaces detailList with the response and calls updateActiveList, or calls
 * getEmptyData on failure. postOrderData sends the order with "0" as the user id when none is
 * available, and asks the view to refresh on success.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsDetail;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InstitutionDetailsPresenter implements InstitutionDetailsContract.Presenter {
    private InstitutionDetailsContract.View view;
    private ReqGovernInsDetail detailsRequest;
    /**
     * Starts empty so getActiveListData returns a non-null list before the response arrives.
     */
    private List<GetGovernInsDetailResult> detailList;
    private ReqGovernOrderIns orderRequest;
    private int institutionId;

    public InstitutionDetailsPresenter(InstitutionDetailsContract.View view, int id) {
        this.view = view;
        this.institutionId = id;
        detailList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData() {
        if (detailsRequest == null) {
            detailsRequest = new ReqGovernInsDetail();
        }
        // The institution id is sent in the request's ayid field.
        detailsRequest.setAyid(institutionId);
        detailsRequest.setUserid(BaseApplication.getInstance().getUserIdString() != null ? BaseApplication.getInstance().getUserIdString() : "0");
        ApiClient.getApiClientInstance().getGovernInsDetail(detailsRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsDetailResult> data) {
                detailList = data;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult mResultBean) {
                super.onProcessResultBean(mResultBean);
                if (!mResultBean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsDetailResult> getActiveListData() {
        return detailList;
    }

    @Override
    public void postOrderData(int agId) {
        if (orderRequest == null) {
            orderRequest = new ReqGovernOrderIns();
        }
        orderRequest.setUserid(BaseApplication.getInstance().getUserIdString() != null ? BaseApplication.getInstance().getUserIdString() : "0");
        orderRequest.setAgid(agId);
        // Only success is handled: onProcessResultBean is not overridden, so a failed order leads
        // to no view call from this presenter.
        ApiClient.getApiClientInstance().postGovernInsOrder(orderRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                view.refreshRecycler();
            }
        }));
    }

    @Override
    public void bindPresenter() {
        requestData();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
