/*
 * Presenter for a report's comment list. bindPresenter checks the report id and loads page 1, and
 * later calls load other pages, add a comment or report one. The page request is built once and
 * reused with only its page index changed, and each loaded page replaces the cached list that
 * getCommentList returns. A successful comment add reaches the view with its gift value, and a
 * comment report is sent with its reply left unused.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter implements CommentListActivityContract.Presenter {

    private CommentListActivityContract.View view;
    private ReqGetCommentList commentRequest;
    private List<GetCommentListResult> comments;
    /**
     * This is the id of the report whose comments are listed. bindPresenter calls isEmpty on it,
     * so it must be non-null.
     */
    private String clueId;

    public CommentListPresenter(CommentListActivityContract.View view,String clueId) {
        this.view = view;
        this.clueId = clueId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // An empty id ends here with a toast and no request, so getCommentList stays null.
        if (clueId.isEmpty()){
            view.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);
    }

    @Override
    public void onDetach() {
       if (view != null)
           view = null;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return comments;
    }

    @Override
    public void requestCommentData(int pageIndex) {
        // The request is built lazily on the first call, and its user id (or zero), hot flag 0,
        // page size 15 and report id stay fixed from then on. Example: requestCommentData(2) after
        // bind reuses the same request with pageindex 2.
        if (commentRequest == null){
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getUserIdOrZero());
            commentRequest.setIshot(0);
            commentRequest.setPagesize(15);
            commentRequest.setClueid(clueId);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getReportFCommentList(commentRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> data) {
                        // Each page replaces the previous list rather than appending to it, so any
                        // merging of pages has to happen in the view.
                        comments = data;
                        view.updateCommentAdapter();
                    }
                },true));
    }

    @Override
    public void addComment(ReqAddComment reqAddComment) {
        ApiClient.getApiClientInstance().addReportComment(reqAddComment,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Only a successful add reaches the view, with the gift value from the
                        // reply.
                        if (result.isSuccessRequest()) {
                            view.addCommentSuccess(result.gift);
                        }
                    }

                    @Override
                    public void onProcessResult(ArrayList data) {

                    }
                }));
    }

    @Override
    public void reportComment(ReqCommentReport reqCommentReport) {
        // A null request gets a toast and no network call.
        if (reqCommentReport == null){
            view.showToastTips("举报出错",true);
            return;
        }
        ApiClient.getApiClientInstance().reportCommentReport(reqCommentReport,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) { }
                }));
    }
}
