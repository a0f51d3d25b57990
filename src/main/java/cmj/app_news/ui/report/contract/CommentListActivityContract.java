/*
 * Declares the exchange between a report's comment list and its presenter. The presenter loads
 * comment pages, sends replies and reports comments. The view is told through updateCommentAdapter
 * or addCommentSuccess and then reads the list back.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the comment list of a report.
 */
public class CommentListActivityContract {

    /**
     * Besides BaseView, it also takes ContractImpl.
     */
    public interface View extends BaseView, ContractImpl {

        /**
         * A comment page is ready; the view reads it through getCommentList.
         */
        void updateCommentAdapter();

        /**
         * @param gift the reward message of the reply, may be empty
         */
        void addCommentSuccess(String gift);
    }

    public interface Presenter extends BasePresenter {

        List<GetCommentListResult> getCommentList();

        /**
         * One-based page numbers, the same as in the report list.
         */
        void requestCommentData(int pageIndex);

        /**
         * A reply that succeeds comes back through addCommentSuccess.
         */
        void addComment(ReqAddComment reqAddComment);

        /**
         * Reports a comment; no view callback is declared for its outcome.
         */
        void reportComment(ReqCommentReport reqCommentReport);
    }
}
