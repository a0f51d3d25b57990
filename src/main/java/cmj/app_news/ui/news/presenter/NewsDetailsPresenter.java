/*
 * Loads a news article with its side content and handles the reader's actions on it. bindPresenter
 * picks an endpoint by detailsType: type 1 fetches cloud news details only, and any other type
 * fetches normal details plus a left-side ad list and the first page of hot comments. The first
 * item of each details response is kept for getNewsDetailsData. A non-empty gift in a successful
 * response opens a gold dialog. The comment, collect, like and comment-like actions each send one
 * request and pass the response to the view.
 */
package cmj.app_news.ui.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.NewsDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.request.ReqGetNewsDetails;
import cmj.baselibrary.data.request.ReqSupportNews;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsPresenter implements NewsDetailsActivityContract.Presenter {
    private NewsDetailsActivityContract.View view;
    private List<GetCommentListResult> commentList;
    private List<GetAdListResult> adList;
    /**
     * Used as the news id for details, comments, collecting and liking; an empty value stops
     * bindPresenter before any request.
     */
    private String newsId;
    private ReqGetCommentList commentRequest;
    private ReqCollectOrUnCollect collectRequest;
    private GetNewsDetailsResult newsDetailsResult;
    /**
     * 获取类型 1云端新闻
     */
    private int detailsType;

    public NewsDetailsPresenter(NewsDetailsActivityContract.View view, String newsId, int detailsType) {
        this.view = view;
        this.newsId = newsId;
        this.detailsType = detailsType;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (TextUtils.isEmpty(newsId)) {
            view.showToastTips("新闻走丢啦");
        } else {
            // Guests send "0" as user id; the platform argument is the fixed string "android".
            ReqGetNewsDetails request = new ReqGetNewsDetails(newsId, BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getMemberMessage().getUserid() : "0", "android");
            if (detailsType != 1) {
                // Both branches share the same request object and the same result handling; only
                // the endpoint differs.
                ApiClient.getApiClientInstance().getNewsDetails(request, new SimpleArrayCallBack<GetNewsDetailsResult>(view, new ProcessArrayCallBack<GetNewsDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNewsDetailsResult> datas) {
                        // A null or empty list leaves newsDetailsResult unchanged and the view is
                        // not updated.
                        if (datas != null && datas.size() > 0) {
                            newsDetailsResult = datas.get(0);
                            view.updateNewsDetailsView();
                        }
                    }
                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                       if (result.isSuccessRequest()){
                          // The gold dialog appears only when the request succeeded and gift is
                          // non-empty.
                          if (!TextUtils.isEmpty(result.gift)){
                              view.showAddGoldDialog(result.gift);
                          }
                       }
                    }
                },true));
                // The ad request is keyed by the position name "detailsleft" and goes through a
                // separate ad client built with the application instance.
                ReqGetAdList adRequest = new ReqGetAdList("detailsleft", BaseApplication.getInstance().getUserIdString());
                // Null is passed where the view usually goes, and the view is null-checked before
                // updating, so the update is skipped once onDetach has cleared it.
                ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(adRequest, new SimpleArrayCallBack<GetAdListResult>(null, new ProcessArrayCallBack<GetAdListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAdListResult> datas) {
                        adList = datas;
                        if (view != null) {
                            view.updateAdView();
                        }
                    }
                }));
                // The three requests are sent one after another without waiting, so their
                // responses can arrive in any order.
                requestCommentData(1);
            } else {//云端新闻
                ApiClient.getApiClientInstance().getCloudNewsDetails(request, new SimpleArrayCallBack<GetNewsDetailsResult>(view, new ProcessArrayCallBack<GetNewsDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNewsDetailsResult> datas) {
                        if (datas != null && datas.size() > 0) {
                            newsDetailsResult = datas.get(0);
                            view.updateNewsDetailsView();
                        }
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        if (result.isSuccessRequest()){
                            if (!TextUtils.isEmpty(result.gift)){
                                view.showAddGoldDialog(result.gift);
                            }
                        }
                    }
                },true));
            }
        }

    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }

    @Override
    public GetNewsDetailsResult getNewsDetailsData() {
        return newsDetailsResult;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public List<GetAdListResult> getAdList() {
        return adList;
    }

    @Override
    public void requestCommentData(int pageIndex) {
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getUserIdOrZero());
            // Comments here are the hot ones, ten per page; the request is built once and only
            // pageindex changes on later calls.
            commentRequest.setIshot(1);//精选评论
            commentRequest.setPagesize(10);
            commentRequest.setNewsid(newsId);
        }
        commentRequest.setPageindex(pageIndex);
        // Same null-view pattern as the ad request; the view update is skipped after detach.
        ApiClient.getApiClientInstance().getCommentList(commentRequest, new SimpleArrayCallBack(null, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> datas) {
                commentList = datas;
                if (view != null) {
                    view.updateHotCommentAdapter();
                }
            }
        },false));
    }

    @Override
    public void addComment(ReqAddComment comment) {
        // The callback's list method is empty; only the bean is used, and the view hears only of
        // success, with the gift value.
        ApiClient.getApiClientInstance().addNewsComment(comment, new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest()) {
                    view.addCommentSuccess(result.gift);
                }
            }
        }));
    }

    @Override
    public void requestCollect() {
        if (collectRequest == null) {
            collectRequest = new ReqCollectOrUnCollect();
            // Built on the first call with the news id and reused for every later call.
            collectRequest.setConnid(newsId);
            collectRequest.setConntype(0);
            collectRequest.setUserid(BaseApplication.getInstance().getUserIdString());
        }
        ApiClient.getApiClientInstance().doCollectOrUnCollect(collectRequest, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A state of 1 is shown as collected (true), and anything else as false.
                view.updateCollect(result.state==1);
            }
        }));
    }

    @Override
    public void supportNews() {
        // A new request is built on each call, so it always carries the current user id string.
        ReqSupportNews request = new ReqSupportNews();
        request.setNewsid(newsId);
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiClient.getApiClientInstance().doSupportNews(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view is updated whenever a response bean arrives, without a success check.
                view.updateSupportView();
            }
        }));
    }

    @Override
    public void addCommentSupport(ReqComment comment) {
        // A null comment shows an error toast and sends nothing.
        if (comment == null){
            view.showToastTips("点赞出错",true);
            return;
        }
        ApiClient.getApiClientInstance().addSupportNewsComment(comment, new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

        }));
    }
}
