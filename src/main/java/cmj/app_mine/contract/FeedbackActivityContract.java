/*
 * The feedback screen fills a ReqFeedback and passes it to sendFeedbackData. updateView is the
 * only success signal the contract defines.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqFeedback;

/**
 * Sending the member's feedback.
 */
public class FeedbackActivityContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** The server took the feedback. */
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        void sendFeedbackData(ReqFeedback reqFeedback);
    }
}
