/*
 * Pairs a picture set view with its presenter. The presenter loads the set and exposes it through
 * getAltasDetailsData. The view hears back through updateView after loading, addCommentSuccess
 * after a comment is posted, and updateCollect after the collection is toggled.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;

/**
 * Holds the view and presenter interfaces for the picture set screen.
 */
public class AltasDetailsActivityContract {

    public interface View extends BaseView, ContractImpl {

        void updateView();

        /**
         * @param gift the reward message of the reply, may be empty
         */
        void addCommentSuccess(String gift);

        void updateCollect(boolean isCollect);
    }

    public interface Presenter extends BasePresenter {

        GetAltasDetailsResult getAltasDetailsData();

        void addComment(ReqAddComment comment);

        /**
         * Toggles the collected state; the new state comes back through updateCollect.
         */
        void requestCollect();
    }
}
