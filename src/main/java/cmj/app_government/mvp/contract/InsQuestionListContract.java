/*
 * Implemented by GovernQuestionListActivity, which tracks the page and calls requestData. On
 * updateActiveList it reads the page from getActiveListData.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;

import java.util.List;

/**
 * Contract of the paged question list of an institution.
 */
public class InsQuestionListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateActiveList();

        /**
         * 第 1 页没有问题或请求失败
         */
        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {
        void requestData(int page);

        /**
         * The activity appends this list after page 1, so it is read as that single page.
         */
        List<GetGovernInsQuestionResult> getActiveListData();
    }
}
