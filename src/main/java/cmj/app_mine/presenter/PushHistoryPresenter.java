/*
 * Loads the user's push-notification history page by page. bindPresenter asks for page 1.
 * requestPushHistoryData builds its request once, with the user id and page size 20, and
 * afterwards changes only the page index. Each response replaces pushList before calling
 * view.updateView.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.PushHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryPresenter implements PushHistoryContract.Presenter {

    private PushHistoryContract.View view;

    /**
     * Holds only the last loaded page; null until the first response.
     */
    private List<GetPushListResult> pushList;

    public PushHistoryPresenter(PushHistoryContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestPushHistoryData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetPushListResult> getPushHistoryData() {
        return pushList;
    }

    private ReqCommonOne request;

    @Override
    public void requestPushHistoryData(final int pageIndex) {
        if (request == null) {
            request = new ReqCommonOne();
            // The user id is captured at the first call and kept for all later pages, unlike the
            // order list, which rereads it each time.
            request.setUserid(BaseApplication.getInstance().getUserIdString());
            request.setPagesize(20);
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getPushList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetPushListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetPushListResult> data) {
                pushList = data;
                view.updateView();
            }
        },true));
    }
}
