/*
 * Declares the exchange between one show with its comments and its presenter. The presenter loads
 * comment pages, praises the show, comments, reports comments and supports comments. It answers
 * through view callbacks that redraw the matching part of the page.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;

import java.util.List;

/**
 * Contract of one show with its comments.
 */
public class ShowDetailContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        /**
         * The show is ready; the view reads it through getShowDetailsData.
         */
        void updateShowDetailsView();

        /**
         * A comment page is ready; the view reads it through getCommentListData.
         */
        void updateCommentList();

        /**
         * Redraws only the show's praise after goSupport.
         */
        void updateShowSupportView();

        void addCommentSuccess(String msg);
    }

    public interface Presenter extends BasePresenter {
        /**
         * One-based page number.
         */
        void getCommentListDataFromNet(int pageIndex);

        /**
         * Praises the show itself; addSupport targets a comment.
         */
        void goSupport();

        GetShowListResult getShowDetailsData();

        List<GetCommentListResult> getCommentListData();

        void addComment(ReqAddComment reqAddComment);

        void reportComment(ReqCommentReport reqCommentReport);

        /**
         * No view callback is declared for its outcome.
         */
        void addSupport(ReqComment reqComment);
    }
}
