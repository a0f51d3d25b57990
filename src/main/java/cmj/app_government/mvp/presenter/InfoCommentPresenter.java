/*
 * Loads paged comments for the single info item whose id is fixed at construction, and posts new
 * comments. bindPresenter loads page 1 unless the id is 0, in which case it shows a toast instead.
 * Each successful page replaces commentList, so getCommentList returns only the latest page. A new
 * comment only reaches the view through addCommentSuccess.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.request.ReqGovernInfoCommendList;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InfoCommentPresenter implements InfoCommentListContract.Presenter {
    private InfoCommentListContract.View view;
    /**
     * Null until the first successful page, and replaced wholesale by each later page.
     */
    private List<GetGovernCommentListResult> commentList;
    private ReqGovernInfoCommendList commentRequest;
    private int infoId;

    public InfoCommentPresenter(InfoCommentListContract.View view, int infoId) {
        this.view = view;
        this.infoId = infoId;
        this.view.setPresenter(this);
    }

    @Override
    public List<GetGovernCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void requestCommentData(int searchType) {
        if (commentRequest == null) {
            commentRequest = new ReqGovernInfoCommendList();
        }
        commentRequest.setInfoid(infoId);
        commentRequest.setPageindex(searchType);
        commentRequest.setPagesize(20);
        // This is the only callback here built with an extra true argument.
        ApiClient.getApiClientInstance().getGovernCommentList(commentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernCommentListResult> data) {
                commentList = data;
                view.updateCommentAdapter();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult mResultBean) {
                if (searchType == 1 && !mResultBean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }, true));
    }

    @Override
    public void addComment(ReqGovernAddComent coment) {
        // The caller's request is sent exactly as it was built.
        ApiClient.getApiClientInstance().addGovernComment(coment, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // addCommentSuccess is called only when the request reports success.
                if (resultBean.isSuccessRequest()) view.addCommentSuccess();
            }
        }));
    }

    @Override
    public void bindPresenter() {
        // An id of 0 is treated as missing, and no request is sent.
        if (infoId == 0) {
            view.showToastTips("评论丢失");
        } else {
            requestCommentData(1);
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
