/*
 * Presenter for one report's detail screen. bindPresenter fetches the details by report id, caches
 * the first result for getReportDetailsData, then asks the view to redraw. It also posts new
 * comments on the report and tells the view when one succeeds. The cached details stay null until
 * the fetch returns a non-empty list.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class ReportDetailsPresenter implements ReportDetailsContract.Presenter{

    private ReportDetailsContract.View detailsView;
    private String clueId;
    private GetReportDetailsResult details;

    /**
     * clueId may be null here, in which case bindPresenter shows a toast instead of sending a
     * request.
     */
    public ReportDetailsPresenter(ReportDetailsContract.View view, String clueId){
        this.detailsView = view;
        this.clueId = clueId;
        this.detailsView.setPresenter(this);
    }

    @Override
    public GetReportDetailsResult getReportDetailsData() {
        return details;
    }

    @Override
    public void bindPresenter() {
        if (clueId == null){
            detailsView.showToastTips("报料不存在",true);
            return;
        }
        // The id is concatenated into the JSON body without quotes, so an id of 42 produces
        // {"clueid":42}.
        ApiClient.getApiClientInstance().getReportDetails("{\"clueid\":" + clueId + "}",
                new SimpleArrayCallBack<>(detailsView, new ProcessArrayCallBack<GetReportDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportDetailsResult> data) {
                        // Only the first result is used; an empty list means the report is missing.
                        if (data.isEmpty()){
                            detailsView.showToastTips("报料不存在",true);
                            return;
                        }
                        details = data.get(0);
                        detailsView.updateView();
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (detailsView != null)
            detailsView = null;
    }

    @Override
    public void addComment(ReqAddComment reqAddComment) {
        // Unlike the comment-list flow, no gift value is passed to the view on success.
        ApiClient.getApiClientInstance().addReportComment(reqAddComment, new SimpleArrayCallBack<>(detailsView,
                new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) { }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Called only on success, like the add-report flow.
                        if (result.isSuccessRequest()) {
                            detailsView.addCommentSuccess();
                        }

                    }
                }));
    }
}
