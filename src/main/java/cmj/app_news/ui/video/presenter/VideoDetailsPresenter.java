/*
 * Drives a video details screen by loading the video's details and its comment pages, and by
 * sending comment, collect and comment-like requests. bindPresenter starts the details and page-1
 * comment requests together, with no order between their responses. Most callbacks get null
 * instead of the view in SimpleArrayCallBack and check view themselves, because onDetach may clear
 * it before a response arrives. Results are kept in details and commentList and read back through
 * the getters after the matching view update.
 */
package cmj.app_news.ui.video.presenter;

import cmj.app_news.ui.video.contract.VideoDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.request.ReqVideoDetails;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsPresenter implements VideoDetailsContract.Presenter {
    /**
     * 评论列表
     */
    private List<GetCommentListResult> commentList;
    private GetVideoDetailsResult details;
    private VideoDetailsContract.View view;
    private final String vid;
    private ReqCollectOrUnCollect collectRequest;
    private ReqGetCommentList commentRequest;

    public VideoDetailsPresenter(VideoDetailsContract.View view, String vid) {
        this.view = view;
        this.vid = vid;
        this.view.setPresenter(this);
    }

    @Override
    public GetVideoDetailsResult getVideoDetails() {
        return details;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void requestVideoDetail() {
        // A fresh request is built on every call, so the user id is read again each time.
        ReqVideoDetails reqVideoDetails = new ReqVideoDetails();
        reqVideoDetails.setVid(vid);
        reqVideoDetails.setUserid(NetworkUtils.getInstance().getUserId());
        ApiClient.getApiClientInstance().reqVideoDetail(reqVideoDetails, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVideoDetailsResult> data) {
                // Only the first element is used; an empty result list means the video is missing.
                if (view == null) {
                    return;
                }
                if (data.isEmpty()) {
                    view.showToastTips("视频不存在");
                    return;
                }
                // Only the first element is kept and the view reads it through getVideoDetails.
                details = data.get(0);
                view.updateView();
            }
        }, false));
    }

    /**
     * 请求评论数据
     */
    @Override
    public void requestCommentData(int pageIndex) {
        // The request is built once, so vid, user id and page size 10 are fixed at the first call.
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setVid(vid);
            commentRequest.setUserid(BaseApplication.getInstance().getLoginUserId());
            commentRequest.setPagesize(10);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getCommentList(1, commentRequest, new SimpleArrayCallBack(null, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> data) {
                // Page 1 replaces the list and later pages append; after page 1 and page 2 with 10
                // items each, the list holds 20. Later pages therefore rely on page 1 having set
                // commentList first.
                if (pageIndex == 1) {
                    commentList = data;
                } else {
                    commentList.addAll(data);
                }
                if (view != null) {
                    view.updateCommentAdapter();
                }
            }
        }, false));
    }

    /**
     * 添加评论
     */
    @Override
    public void addComment(ReqAddComment comment) {
        ApiClient.getApiClientInstance().addNewsComment(1, comment, new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {
                // Only a successful add closes the comment box.
                if (baseBean.isSuccessRequest() && view != null) {
                    // The gift value from the response is passed to the view.
                    view.addCommentSuccess(baseBean.gift);
                }
            }
        }));
    }

    /**
     * 请求收藏操作
     */
    @Override
    public void requestCollect() {
        // Built once and reused, so each call sends the same request and the server's state
        // decides whether it collected or uncollected.
        if (collectRequest == null) {
            collectRequest = new ReqCollectOrUnCollect();
            collectRequest.setConnid(vid);
            collectRequest.setConntype(5);
            collectRequest.setUserid(BaseApplication.getInstance().getUserIdString());
        }
        ApiClient.getApiClientInstance().doCollectOrUnCollect(collectRequest, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {
                //state为1是收藏操作
                if (view != null) {
                    view.updateCollect(baseBean.state == 1);
                }
            }
        }));
    }

    @Override
    public void addCommentSupport(ReqComment comment) {
        if (comment == null) {
            view.showToastTips("点赞出错", true);
            return;
        }
        ApiClient.getApiClientInstance().addSupportNewsComment(comment, new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }
        }));
    }

    @Override
    public void bindPresenter() {
        // The two requests run independently, so the view may get comment updates before details,
        // or the reverse.
        requestVideoDetail();
        requestCommentData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
