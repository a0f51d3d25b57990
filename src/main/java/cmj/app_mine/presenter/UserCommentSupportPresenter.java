/*
 * Serves one of two paged lists for the current user, comments or supports, chosen by the
 * isComment flag, and lets entries be deleted from either history. bindPresenter loads page 1 of
 * the chosen list, and each successful page replaces the matching list field and triggers
 * updateView. On page 1, the envelope's gift field is saved to preferences under a key specific to
 * that list. Both list requests share one request object and both deletions share another, so
 * fields set by one call carry into the next.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqDelCommentSupHistory;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCommentSupportPresenter implements UserCommentSupportContract.Presenter {

    private UserCommentSupportContract.View view;
    /**
     * Built by whichever list request runs first and then shared by both lists. The user id and
     * page size 10 are fixed at that time, and each call sets only the page index.
     */
    private ReqCommonOne commentRequest;
    /**
     * Reused across deletions. Its user id comes from NetworkUtils, not BaseApplication, and is
     * set once; cid and ctype are overwritten on every call.
     */
    private ReqDelCommentSupHistory delHistoryRequest;
    /**
     * Each holds only the latest page of its list and is null before the first success.
     */
    private List<GetUserCommentSupportResult> commentData, supportData;
    /**
     * Fixed at construction; decides which list bindPresenter loads.
     */
    private boolean isComment;

    /**
     * 构造函数
     *
     * @param view 实现view的View
     */
    public UserCommentSupportPresenter(UserCommentSupportContract.View view, boolean isComment) {
        this.view = view;
        this.isComment = isComment;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (isComment) {
            requestCommentData(1);
        } else {
            requestSupportData(1);
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetUserCommentSupportResult> getCommentData() {
        return commentData;
    }

    @Override
    public void requestCommentData(final int pageIndex) {
        if (commentRequest == null) {
            commentRequest = new ReqCommonOne();
            commentRequest.setUserid(BaseApplication.getInstance().getUserIdString());
            commentRequest.setPagesize(10);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getUserCommentList(commentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserCommentSupportResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {
                commentData = result;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult barr) {
                // Only the first page shows the empty state on failure and saves gift; later pages
                // leave both alone.
                if (pageIndex == 1) {
                    if (!barr.isSuccessRequest()) {
                        view.showEmptyState();
                    }
                    // Stored whether or not the request succeeded, so the saved value is whatever
                    // the page-1 envelope carried.
                    PreferenceUtil.getInstance().putString("UserCommentActivity", barr.gift);
                }
            }
        }, true));
    }

    @Override
    public List<GetUserCommentSupportResult> getSupportData() {
        return supportData;
    }

    @Override
    public void requestSupportData(final int pageIndex) {
        // Same setup as in requestCommentData on the same object, so whichever request runs first
        // decides the shared settings.
        if (commentRequest == null) {
            commentRequest = new ReqCommonOne();
            commentRequest.setUserid(BaseApplication.getInstance().getUserIdString());
            commentRequest.setPagesize(10);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getUserSupportList(commentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserCommentSupportResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {
                supportData = result;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult barr) {
                // Unlike the comment list, no empty state is shown on failure; only gift is saved,
                // under its own key.
                if (pageIndex == 1) {
                    PreferenceUtil.getInstance().putString("UserSupportActivity", barr.gift);
                }
            }
        }, true));
    }

    @Override
    public void delCommentHistory(GetUserCommentSupportResult result) {
        if (delHistoryRequest == null) {
            delHistoryRequest = new ReqDelCommentSupHistory();
            delHistoryRequest.setUserid(NetworkUtils.getInstance().getUserId());
        }
        // Both fields come from the entry being removed, so result must be non-null.
        delHistoryRequest.setCid(result.getCid());
        delHistoryRequest.setCtype(result.getCtype());
        ApiClient.getApiClientInstance().delUserCommentHistory(delHistoryRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult barr) {
                if (barr != null) {
                    int result = barr.state;
                }
            }
        }));
    }

    @Override
    public void delSupportHistory(GetUserCommentSupportResult result) {
        if (delHistoryRequest == null) {
            delHistoryRequest = new ReqDelCommentSupHistory();
            delHistoryRequest.setUserid(NetworkUtils.getInstance().getUserId());
        }
        // Same sequence as delCommentHistory, sent to the support-history endpoint.
        delHistoryRequest.setCid(result.getCid());
        delHistoryRequest.setCtype(result.getCtype());
        ApiClient.getApiClientInstance().delUserSupportHistory(delHistoryRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult barr) {
                if (barr != null) {
                    int result = barr.state;
                }
            }
        }));
    }

}
