/*
 * Loads one picture set's details and lets the user comment on it and collect it, sending each
 * server result to the bound view. The constructor registers itself with the view, and
 * bindPresenter then fetches details by set id and news id. getAltasDetailsData returns what the
 * last non-empty response stored. addComment and requestCollect are separate calls whose responses
 * go straight to the view, and onDetach drops the view reference.
 */
package cmj.app_news.ui.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqGetAltasDetails;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class AltasDetailsPresenter implements AltasDetailsActivityContract.Presenter {
    private AltasDetailsActivityContract.View view;
    /**
     * First element of the details response; stays null until a fetch returns a non-empty list.
     */
    private GetAltasDetailsResult detailsResult;
    /**
     * Built on the first requestCollect and reused afterwards, so its connid and userid keep the
     * values read at that first call.
     */
    private ReqCollectOrUnCollect collectRequest;
    private String altasId;
    private String newsId;

    public AltasDetailsPresenter(AltasDetailsActivityContract.View view,String altasId,String newsId) {
        this.view = view;
        this.altasId = altasId;
        this.newsId = newsId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request is skipped only when both ids are empty; either id alone is enough to query.
        if (TextUtils.isEmpty(altasId)&& TextUtils.isEmpty(newsId)){
            view.showToastTips("图集不存在");
            return;
        }
        ReqGetAltasDetails request = new ReqGetAltasDetails();
        request.setId(altasId);
        request.setNewsid(newsId);
        // A guest sends "0" as user id.
        request.setUserid(BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getMemberMessage().getUserid() : "0");
        ApiClient.getApiClientInstance().getAltasDetails(request, new SimpleArrayCallBack<GetAltasDetailsResult>(view, new ProcessArrayCallBack<GetAltasDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAltasDetailsResult> datas) {
                // Only the first item of the result array is kept; an empty array means the set
                // does not exist.
                if (datas == null || datas.isEmpty()) {
                    view.showToastTips("图集不存在");
                    return;
                }
                detailsResult = datas.get(0);
                view.updateView();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }

    @Override
    public GetAltasDetailsResult getAltasDetailsData() {
        return detailsResult;
    }

    @Override
    public void addComment(ReqAddComment comment) {
        // The callback's list method is empty; only the response bean's gift value is used.
        ApiClient.getApiClientInstance().addNewsComment(comment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only a successful add reaches the view; this override does not call the base
                // handler.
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
            collectRequest.setConnid(altasId);
            // Connection type 0 is sent with the set id as the connection id.
            collectRequest.setConntype(0);
            collectRequest.setUserid(BaseApplication.getInstance().getUserIdString());
        }
        ApiClient.getApiClientInstance().doCollectOrUnCollect(collectRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList datas) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A state of 1 is passed to the view as true, and any other state as false.
                view.updateCollect(result.state==1);
            }
        }));
    }
}
