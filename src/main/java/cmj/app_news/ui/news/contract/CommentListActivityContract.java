/*
 * Pairs a comment list screen with its presenter, which keeps two lists. Hot comments are loaded
 * by requestHotCommentData and announced by updateHotCommentAdapter. The paged list is loaded by
 * requestCommentData and announced by updateCommentAdapter. Posting, reporting, liking and
 * deleting each go through the presenter with a request object; a post answers through
 * addCommentSuccess and a delete through removeCommentItem.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the comment list of a news item or album.
 */
public class CommentListActivityContract {

    public interface View extends BaseView, ContractImpl {

        void updateHotCommentAdapter();

        void updateCommentAdapter();

        /**
         * @param msg   the reward message of the reply
         * @param cmtID the id of the new comment
         */
        void addCommentSuccess(String msg, String cmtID);

        /**
         * Receives the position that was passed to delComment, so that position must still point
         * at the same comment when the reply arrives.
         */
        void removeCommentItem(int position);
    }

    public interface Presenter extends BasePresenter {

        List<GetCommentListResult> getHotCommentList();

        List<GetCommentListResult> getCommentList();

        void requestHotCommentData();

        void requestCommentData(int pageIndex);

        void addComment(ReqAddComment comment);

        void reportComment(ReqCommentReport report);

        void addSupport(ReqComment comment);

        /**
         * The position comes back through removeCommentItem once the server deleted the comment.
         */
        void delComment(ReqComment comment, int position);
    }
}
