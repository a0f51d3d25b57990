/*
 * Declares the view and presenter sides of a live's discussion list, including deleting one
 * comment by its list position.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the discussion list of a live.
 */
public class LiveDiscussFragmentContract {

    public interface View extends BaseView, ContractImpl {

        void updateView();

        /**
         * The position is the index given to delComment, so the list must not shift between the
         * call and the answer.
         */
        void removeCommentItem(int position);
    }

    public interface Presenter extends BasePresenter {

        void requestDiscuss(int page);

        List<GetLiveDiscussResult> getDiscussData();

        /**
         * The index comes back through removeCommentItem once the server deleted the item.
         */
        void delComment(ReqDelLiveDiscuss request, int index);
    }
}
