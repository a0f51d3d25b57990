/*
 * Declares the exchange between a video's comment list and its presenter. The presenter loads
 * pages, sends replies, reports comments, adds support and deletes comments. It answers through
 * the view callbacks: a deletion hands back the row position it was given so the view can drop
 * that row.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the comment list of a video.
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
         * @param msg       the reward message of the reply
         * @param commentId the id of the new comment
         */
        void addCommentSuccess(String msg, String commentId);

        /**
         * Receives the same position that was passed to delComment.
         */
        void removeCommentItem(int position);
    }

    public interface Presenter extends BasePresenter {

        List<GetCommentListResult> getCommentList();

        /**
         * One-based page number.
         */
        void requestCommentData(int pageIndex);

        void addComment(ReqAddComment comment);

        void reportComment(ReqCommentReport report);

        /**
         * Sends support for a comment; no view callback is declared for its outcome.
         */
        void addSupport(ReqComment comment);

        /**
         * The position comes back through removeCommentItem once the server deleted the comment.
         */
        void delComment(ReqComment comment, int position);
    }
}
