/*
 * Fetches a full list of classes with no request parameters and hands it to the view.
 * bindPresenter sends the single request. A success replaces activeList and calls
 * updateActiveList, while any failure calls getEmptyData after the base handling.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InsClassPresenter implements InsClassConstract.Presenter {
    private InsClassConstract.View view;
    private List<GetGovernInsClassResult> activeList;

    public InsClassPresenter(InsClassConstract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // Starts empty so getActiveListData returns a non-null list before the response arrives.
        activeList = new ArrayList<>();
    }

    @Override
    public void requestData() {
        // No request object is built; null is passed as the request.
        ApiClient.getApiClientInstance().getGovernInsClass(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsClassResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsClassResult> data) {
                // Replaces the list with the server's list instead of appending to it.
                activeList = data;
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
    public List<GetGovernInsClassResult> getActiveListData() {
        return activeList;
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
