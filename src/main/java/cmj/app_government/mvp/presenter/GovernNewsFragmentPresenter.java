/*
 * Loads one page at a time of infos from subscribed institutions and hands each page to the view
 * through updateUserOrderList. The view then reads it through getUserOrderListData. Building the
 * presenter also registers it on the view.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.GovernNewsFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernUserOrderInfoList;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the infos of the institutions the member follows, 20 a page. Binding loads page 1
 * for a logged-in member; a guest gets nothing loaded.
 */
public class GovernNewsFragmentPresenter implements GovernNewsFragmentContract.Presenter {
    private GovernNewsFragmentContract.View view;
    private ReqGovernUserOrderInfoList request;
    private List<GetGovernInsInfoListResult> infoList;

    public GovernNewsFragmentPresenter(GovernNewsFragmentContract.View view) {
        this.view = view;
        infoList = new ArrayList<>();
        // Done last, so the view receives a presenter whose fields are already set.
        this.view.setPresenter(this);
    }

    @Override
    public void requestUserOrderData(int page) {
        // The request is built once and reused. Only the page index and user id change per call,
        // and the page size stays 20.
        if (request == null) {
            request = new ReqGovernUserOrderInfoList();
            request.setPagesize(20);
        }
        request.setPageindex(page);
        // The user id is read fresh on each call, so a login between pages takes effect. A null id
        // is sent as the string "0".
        request.setUserid(BaseApplication.getInstance().getUserIdString() != null ? BaseApplication.getInstance().getUserIdString() : "0");
        ApiClient.getApiClientInstance().getGovernUserSubInfoList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> data) {
                // Each page replaces the list; the view appends later pages itself.
                infoList = data;
                // onDetach clears the view, so a reply that arrives after that is dropped here.
                if (view != null) {
                    view.updateUserOrderList();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsInfoListResult> getUserOrderListData() {
        return infoList;
    }

    @Override
    public void bindPresenter() {
        // Guests trigger no request at all, so infoList keeps its last value, which is empty at
        // first.
        if (BaseApplication.getInstance().isLogin()) {
            requestUserOrderData(1);
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
