/*
 * Loads the member's browsing history page by page and keeps only the latest page for the view,
 * which it tells through updateView. The view is handed over in the constructor and gets this
 * presenter back through setPresenter. Binding loads page 1.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ScanHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the member's browsing history, ten to a page.
 */
public class ScanHistoryPresenter implements ScanHistoryContract.Presenter {

    private ScanHistoryContract.View view;

    /**
     * Holds only the last page received; each reply replaces it rather than adding to it.
     */
    private List<GetScanHistoryResult> historyList;

    public ScanHistoryPresenter(ScanHistoryContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestScanHistoryData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetScanHistoryResult> getScanHistoryData() {
        return historyList;
    }

    /**
     * Built on the first request and then reused. The user id and page size are fixed at that
     * point, and later calls change only the page index.
     */
    private ReqCommonOne request;

    @Override
    public void requestScanHistoryData(final int pageIndex) {
        if (request == null) {
            request = new ReqCommonOne();
            request.setUserid(BaseApplication.getInstance().getUserIdString());
            request.setPagesize(10);
        }
        request.setPageindex(pageIndex);
        // Each reply stores the page and tells the view to redraw from getScanHistoryData.
        ApiClient.getApiClientInstance().getUserScanHistory(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetScanHistoryResult>() {
            @Override
            public void onProcessResult(ArrayList<GetScanHistoryResult> data) {
                historyList = data;
                view.updateView();
            }
        }, true));
    }
}
