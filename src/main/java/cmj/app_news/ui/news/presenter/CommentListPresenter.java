/*
 * Drives a comment list for a news item or picture set: it loads hot comments, then normal
 * comments, and handles adding, reporting, liking and deleting comments. bindPresenter checks the
 * ids and starts the hot-comment request. That request's response bean triggers the first page of
 * normal comments, so the two loads run in sequence rather than in parallel. Both lists are held
 * here and read by the view through the getters after each update call.
 */
package cmj.app_news.ui.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.CommentListActivityContract;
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
    private CommentListActivityContract.View view;
    private String newsId;
    /**
     * Either this or newsId may be empty, but not both, for loading to start.
     */
    private String albumId;
    /**
     * Holds only the last requested page of normal comments.
     */
    private List<GetCommentListResult> commentList;
    private List<GetCommentListResult> hotCommentList;
    /**
     * Two request objects are cached separately because they differ in ishot and page size; each
     * is created on first use with the user id and ids known at that moment.
     */
    private ReqGetCommentList commentRequest;
    private ReqGetCommentList hotCommentRequest;

    public CommentListPresenter(CommentListActivityContract.View view, String newsId, String albumId) {
        this.view = view;
        this.newsId = newsId;
        this.albumId = albumId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // With both ids empty, nothing is requested and a toast tip is shown.
        if (TextUtils.isEmpty(newsId)&& TextUtils.isEmpty(albumId)){
            view.showToastTips("评论丢失");
            return;
        }
        requestHotCommentData();
    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }

    @Override
    public List<GetCommentListResult> getHotCommentList() {
        return hotCommentList;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void requestHotCommentData() {
        if (hotCommentRequest == null) {
            hotCommentRequest = new ReqGetCommentList();
            hotCommentRequest.setUserid(BaseApplication.getInstance().getUserIdOrZero());
            hotCommentRequest.setIshot(1);
            // Hot comments are fetched as one page of up to 50, always starting at page 1.
            hotCommentRequest.setPagesize(50);
            hotCommentRequest.setNewsid(newsId);
            hotCommentRequest.setAlbumid(albumId);
        }
        hotCommentRequest.setPageindex(1);
        ApiClient.getApiClientInstance().getCommentList(hotCommentRequest, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> datas) {
                hotCommentList = datas;
                view.updateHotCommentAdapter();
            }


            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // This override requests page 1 of normal comments without checking success, so
                // the normal list load follows any hot-list response bean.
                requestCommentData(1);
            }
        },true));
    }

    @Override
    public void requestCommentData(int pageIndex) {
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getUserIdOrZero());
            commentRequest.setIshot(0);
            // Normal comments come 15 per page; pageindex is the only field changed on later
            // calls.
            commentRequest.setPagesize(15);
            commentRequest.setNewsid(newsId);
            commentRequest.setAlbumid(albumId);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getCommentList(commentRequest, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> datas) {
                commentList = datas;
                view.updateCommentAdapter();
            }


            @Override
            public void onProcessResultBean(BaseArrayResult result) {
              if (!result.isSuccessRequest()){
                  // On failure the view is still told to refresh, while commentList still holds
                  // the previous page.
                  view.updateCommentAdapter();
              }
            }
        },false));

    }

    @Override
    public void addComment(ReqAddComment comment) {
        ApiClient.getApiClientInstance().addNewsComment(comment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest()){
                    // The response state is passed along as a string together with the gift value.
                    view.addCommentSuccess(result.gift,String.valueOf(result.state));
                }
            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport report) {
       // A null report shows an error toast and sends nothing.
       if (report == null){
           view.showToastTips("举报出错",true);
           return;
       }
        ApiClient.getApiClientInstance().reportNewsCommentReport(report, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

        }));
    }

    @Override
    public void addSupport(ReqComment comment) {
        if (comment == null){
            view.showToastTips("点赞出错",true);
            return;
        }
        ApiClient.getApiClientInstance().addSupportNewsComment(comment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

        }));
    }

    @Override
    public void delComment(ReqComment comment, final int position) {
        if (comment == null){
            view.showToastTips("删除失败",true);
            return;
        }
        ApiClient.getApiClientInstance().delNewsComment(comment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The base handling runs first. The item at position is removed from the view only
                // after a successful response, so position must still point to the same item when
                // the response arrives.
                super.onProcessResultBean(result);
                if (result.isSuccessRequest()){
                    view.removeCommentItem(position);
                }
            }
        }));
    }
}
