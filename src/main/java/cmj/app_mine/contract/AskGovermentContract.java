/*
 * Links the question-list screen and its presenter. The screen asks for a page by index with
 * requestAskGovermentData, and updateView tells it that getAskGovermentData holds the data to
 * show.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;

import java.util.List;

/**
 * The member's questions to the government, page by page.
 */
public class AskGovermentContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** A page has come; read it through getAskGovermentData. */
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetGovernInsQuestionResult> getAskGovermentData();
        void requestAskGovermentData(int pageIndex);
    }
}
