/*
 * Loads pages of comments for one video and sends add, report, like and delete requests, passing
 * outcomes to the comment view. The constructor registers itself with the view through
 * setPresenter, and bindPresenter loads page 1 unless the video id is empty. comments holds only
 * the latest page received, and the view reads it through getCommentList after
 * updateCommentAdapter is called. onDetach drops the view reference.
 */
package cmj.app_news.ui.video.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.video.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter implements CommentListActivityContract.Presenter {

    /**
     * 标示符->当前视频Id
     */
    private String videoId;
    /**
     * 评论集合
     */
    private List<GetCommentListResult> comments;
    private CommentListActivityContract.View view;
    private ReqGetCommentList commentRequest;

    public CommentListPresenter(CommentListActivityContract.View view, String videoId) {
        this.view = view;
        this.videoId = videoId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // An empty or null id shows a tip and skips loading, so no comments are ever requested for
        // it.
        if (TextUtils.isEmpty(videoId)) {
            view.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return comments;
    }

    /**
     * 请求评论数据
     */
    @Override
    public void requestCommentData(int pageIndex) {
        // The request is built once, so the user id, page size 15 and video id are fixed at the
        // first call; later calls change only the page index.
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getLoginUserId());
            commentRequest.setPagesize(15);
            commentRequest.setVid(videoId);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getCommentList(1, commentRequest, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> data) {
                // Replaces rather than appends, so the view must merge pages itself.
                comments = data;
                view.updateCommentAdapter();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {
                // On a failed request the view is still told to update, with comments left as they
                // were, so it can finish its loading state.
                if (!baseBean.isSuccessRequest()) {
                    view.updateCommentAdapter();
                }
            }
        }, false));
    }

    @Override
    public void addComment(ReqAddComment comment) {
        ApiClient.getApiClientInstance().addNewsComment(1, comment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {
                if (baseBean.isSuccessRequest()) {
                    // The server's numeric state is handed to the view as text along with the gift
                    // value, and only on success.
                    view.addCommentSuccess(baseBean.gift, String.valueOf(baseBean.state));
                }
            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport reportBean) {
        // A missing report object shows an error tip and sends nothing.
        if (reportBean == null) {
            view.showToastTips("举报出错", true);
            return;
        }
        ApiClient.getApiClientInstance().reportNewsCommentReport(1, reportBean, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }
        }));
    }

    @Override
    public void addSupport(ReqComment comment) {
        // A missing like request shows an error tip and sends nothing.
        if (comment == null) {
            view.showToastTips("点赞出错", true);
            return;
        }
        ApiClient.getApiClientInstance().addSupportNewsComment(1, comment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }
        }));
    }

    @Override
    public void delComment(ReqComment comment, int position) {
        if (comment == null) {
            view.showToastTips("删除失败", true);
            return;
        }
        ApiClient.getApiClientInstance().delNewsComment(1, comment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {
                super.onProcessResultBean(baseBean);
                // The row at the position given by the caller is removed only after the server
                // confirms the delete.
                if (baseBean.isSuccessRequest()) {
                    view.removeCommentItem(position);
                }
            }
        }));
    }
}
