/*
 * Drives a post's detail screen: the post itself, its comments, likes on the post and on comments,
 * new comments, and reports. bindPresenter either redraws at once from data the view already has
 * or fetches the post by id; in both cases it then loads comment page 1. The fetched post and
 * comment page are kept in fields, which the view reads through the getters after each update
 * call. The post detail, comment and post-like requests are sent as hand-built JSON strings, while
 * the other actions take request objects from the caller.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShowDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ShowDetailPresenter implements ShowDetailContract.Presenter {
    private ShowDetailContract.View view;
    /**
     * The id is inserted into JSON text without quotes, so it must already be a valid JSON value
     * such as a number.
     */
    private String showId;
    private boolean loadFromNet;

    private GetShowListResult showDetail;
    private List<GetCommentListResult> commentList;

    public ShowDetailPresenter(ShowDetailContract.View view, String showId, boolean loadFromNet) {
        this.view = view;
        this.showId = showId;
        this.loadFromNet = loadFromNet;

        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // When not loading from the network, showDetail is never set here, so getShowDetailsData
        // returns null in that mode.
        if (!loadFromNet) {
            view.updateShowDetailsView();
        } else {
            // Logged-out users are sent with user id 0. For user 12 and post 345 the body is
            // {"userid":12,"showid":345}.
            ApiClient.getApiClientInstance().getShowDetail(
                    "{\"userid\":" + (BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserIdString() : "0") + ",\"showid\":" + showId + "}",
                    new SimpleArrayCallBack<GetShowListResult>(view, new ProcessArrayCallBack<GetShowListResult>() {

                        @Override
                        public void onProcessResult(ArrayList<GetShowListResult> result) {
                            // An empty array leaves the previous detail and the view unchanged.
                            if (result.isEmpty()) {
                                return;
                            }
                            showDetail = result.get(0);
                            view.updateShowDetailsView();
                        }
                    }, true));
        }

        // Comments start at page 1 whether or not the post was fetched.
        getCommentListDataFromNet(1);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void getCommentListDataFromNet(int pageIndex) {
        // The page size is fixed at 10, and each call replaces commentList with that page only.
        ApiClient.getApiClientInstance().getShowCommentList("{\"pageindex\":" + pageIndex + ",\"pagesize\":10,\"showid\":" + showId + "}",
                new SimpleArrayCallBack<GetCommentListResult>(view, new ProcessArrayCallBack<GetCommentListResult>() {

                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> result) {
                        commentList = result;
                        view.updateCommentList();
                    }
                }, true));
    }

    @Override
    public void goSupport() {
        ApiClient.getApiClientInstance().addShowSupport("{\"userid\":" + (BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserIdString() : "0") + ",\"showid\":" + showId + "}",
                new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // The base handling runs first; the like view updates only when the state
                        // is 1.
                        super.onProcessResultBean(result);

                        if (result.state == 1) {
                            view.updateShowSupportView();
                        }
                    }

                    @Override
                    public void onProcessResult(ArrayList result) {

                    }
                }, true));
    }

    @Override
    public GetShowListResult getShowDetailsData() {
        return showDetail;
    }

    @Override
    public List<GetCommentListResult> getCommentListData() {
        return commentList;
    }

    @Override
    public void addComment(ReqAddComment reqAddComment) {
        ApiClient.getApiClientInstance().addShowComment(reqAddComment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The server message goes to the view without checking the state, so the view
                // receives it on failure as well.
                view.addCommentSuccess(result.msg);
            }

            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport reqCommentReport) {
        if (reqCommentReport == null) {
            view.showToastTips("举报出错", true);
            return;
        }

        // The outcome of a report is not passed to the view.
        ApiClient.getApiClientInstance().reportShowComment(reqCommentReport, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }

    @Override
    public void addSupport(ReqComment reqComment) {
        if (reqComment == null) {
            view.showToastTips("点赞出错", true);
            return;
        }

        ApiClient.getApiClientInstance().supportShowComment(reqComment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                // The view redraws the comment list it already has; no comment page is fetched
                // again.
                view.updateCommentList();
            }

            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }
}
