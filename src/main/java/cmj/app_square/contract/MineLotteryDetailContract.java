/*
 * Declares the exchange between the detail of a prize the member won and its presenter.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

/**
 * Contract of the detail of a prize the member has won.
 */
public class MineLotteryDetailContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        /**
         * Receives the result directly; the presenter also keeps it for
         * getMineLotteryDetailResult.
         */
        void updateUi(GetMineLotteryDetailResult result);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Loads by id; the result comes back through updateUi.
         */
        void requestData(String id);

        GetMineLotteryDetailResult getMineLotteryDetailResult();
    }
}
