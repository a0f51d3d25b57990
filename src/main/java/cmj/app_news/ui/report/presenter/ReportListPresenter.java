/*
 * Presenter for the report list. bindPresenter loads page 1, and the view can ask for other pages
 * by index. Each reply replaces the cached list that getReportListData returns and triggers
 * updateView. The request is created once with the current user id and a page size of 10, and
 * afterwards only its page index changes.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqReportList;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ReportListPresenter implements ReportListContract.Presenter{

    private ReportListContract.View listView;
    private ReqReportList reportRequest;
    private List<GetReportListResult> reports;

    public ReportListPresenter(ReportListContract.View view){
        this.listView = view;
        this.listView.setPresenter(this);
    }

    @Override
    public List<GetReportListResult> getReportListData() {
        return reports;
    }

    @Override
    public void requestReportList(int pageIndex) {
        if (reportRequest == null){
            reportRequest = new ReqReportList();
            // The user id is read only once, when the request is first built, and the reused
            // request keeps that value for every later page.
            reportRequest.setUserid(BaseApplication.getInstance().getUserIdString());
            reportRequest.setPagesize(10);
        }
        reportRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getReportList(reportRequest, new SimpleArrayCallBack<>(listView,
                new ProcessArrayCallBack<GetReportListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportListResult> data) {
                        // The list is replaced rather than appended to, so it holds only the
                        // latest page.
                        reports = data;
                        listView.updateView();
                    }
                }));
    }

    @Override
    public void bindPresenter() {
        requestReportList(1);
    }

    @Override
    public void onDetach() {
        if (listView != null)
            listView = null;
    }
}
