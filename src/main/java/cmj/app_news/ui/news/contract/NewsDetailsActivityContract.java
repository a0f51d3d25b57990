/*
 * Pairs the news article screen with its presenter. The presenter loads the article, its comments
 * and its ads, and the view reads each back through a getter after the matching update call;
 * requestCommentData loads comment pages. Posting a comment, toggling the collection and liking
 * the article or a comment also go through the presenter. The view has matching callbacks for
 * each: addCommentSuccess, updateCollect, updateSupportView and showAddGoldDialog.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the news article screen.
 */
public class NewsDetailsActivityContract {

    /**
     * Unlike most views here, this one is typed with its own contract's Presenter.
     */
    public interface View extends BaseView<Presenter>, ContractImpl {

        void updateNewsDetailsView();

        void updateHotCommentAdapter();

        void updateAdView();

        /**
         * @param gift the reward message of the reply, may be empty
         */
        void addCommentSuccess(String gift);

        void updateCollect(boolean isCollect);

        void updateSupportView();

        void showAddGoldDialog(String message);
    }

    public interface Presenter extends BasePresenter {

        GetNewsDetailsResult getNewsDetailsData();

        List<GetCommentListResult> getCommentList();

        List<GetAdListResult> getAdList();

        void requestCommentData(int pageIndex);

        void addComment(ReqAddComment comment);

        /**
         * Toggles the collected state; the new state comes back through updateCollect.
         */
        void requestCollect();

        void supportNews();

        void addCommentSupport(ReqComment comment);
    }
}
