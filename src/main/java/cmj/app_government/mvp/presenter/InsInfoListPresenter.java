/*
 * Loads paged info entries for the group id fixed at construction. searchType is the page index,
 * and each successful response replaces activeList, so the view receives only the latest page.
 * Only a failed first page shows the empty state.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InsInfoListPresenter implements InsInfoListContract.Presenter {
    private InsInfoListContract.View view;
    /**
     * Built once and reused, with its group id and page index set again on every call.
     */
    private ReqGovernInsInfoList infoListRequest;
    private List<GetGovernInsInfoListResult> activeList;
    private int agId;

    public InsInfoListPresenter(InsInfoListContract.View view, int agId) {
        this.view = view;
        this.agId = agId;
        activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData(int searchType) {
        if (infoListRequest == null) {
            infoListRequest = new ReqGovernInsInfoList();
        }
        // No page size is set on this request, unlike the other paged presenters.
        infoListRequest.setAgid(agId);
        infoListRequest.setPageindex(searchType);
        ApiClient.getApiClientInstance().getGovernInsInfoList(infoListRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> data) {
                // Replaces the list with the server's list instead of appending to it.
                activeList = data;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult mResultBean) {
                super.onProcessResultBean(mResultBean);
                // Runs after the base handling; failures on later pages leave the view unchanged.
                if (searchType == 1 && !mResultBean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsInfoListResult> getActiveListData() {
        return activeList;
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
}
