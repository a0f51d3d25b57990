/*
 * Declares the exchange between the paged draw list and its presenter; the view is told which page
 * arrived so it can replace rows or append them.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLotteryListResult;

import java.util.List;

/**
 * Contract of the paged draw list; the view is told which page arrived.
 */
public class LotteryListContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        /**
         * The argument tells which page arrived.
         */
        void updateActiveList(int type);
    }

    public interface Presenter extends BasePresenter {
        /**
         * One-based page number.
         */
        void requestData(int pageIndex);

        List<GetLotteryListResult> getActiveListData();
    }
}
