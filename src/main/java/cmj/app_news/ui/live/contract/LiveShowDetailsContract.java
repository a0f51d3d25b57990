/*
 * Declares the two sides of the live show screen. The Presenter holds the details and the comment
 * list and sends the user's speech and hot actions. The View has separate hooks for the details,
 * the comment list, a single new comment and the hot count.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the live show screen.
 */
public class LiveShowDetailsContract {

    public interface View extends BaseView, ContractImpl {

        void updateDetails();

        /**
         * The comment page is ready; read it back through getCommentData.
         */
        void updateListView();

        /**
         * Shows one new comment; null after the user's own speech was sent.
         */
        void updateListView(GetLiveDiscussResult item);

        void updateHotView();
    }

    public interface Presenter extends BasePresenter {

        GetLiveDetailsResult getData();

        List<GetLiveDiscussResult> getCommentData();

        /**
         * pageIndex picks the comment page; the list is read back through getCommentData once
         * updateListView() runs.
         */
        void reqCommentData(int pageIndex, int hot);

        void addSpeak(String content);

        void addHot();
    }
}
