/*
 * Declares the exchange between the video details screen and its presenter. The presenter loads
 * the video and its comment pages, sends comments and support, and toggles collection. Each result
 * is reported through a view callback, and the view then reads the data back through the getters.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the video details screen.
 */
public class VideoDetailsContract {

    public interface View extends BaseView, ContractImpl {

        /**
         * The video is loaded; the view reads it through getVideoDetails.
         */
        void updateView();

        /**
         * A comment page is ready; the view reads it through getCommentList.
         */
        void updateCommentAdapter();

        /**
         * @param msg the reward message of the reply, may be empty
         */
        void addCommentSuccess(String msg);

        void updateCollect(boolean isCollect);
    }

    public interface Presenter extends BasePresenter {

        /**
         * Filled once requestVideoDetail has finished.
         */
        GetVideoDetailsResult getVideoDetails();

        List<GetCommentListResult> getCommentList();

        /**
         * Takes no id, so the presenter must already know which video to load.
         */
        void requestVideoDetail();

        /**
         * One-based page number.
         */
        void requestCommentData(int pageIndex);

        void addComment(ReqAddComment comment);

        /**
         * Toggles the collected state; the new state comes back through updateCollect.
         */
        void requestCollect();

        /**
         * Adds support to one comment; no view callback is declared for its outcome.
         */
        void addCommentSupport(ReqComment comment);
    }
}
