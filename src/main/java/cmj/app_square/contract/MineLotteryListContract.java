/*
 * Declares the exchange between the member's paged prize list and its presenter.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import java.util.List;

/**
 * Contract of the member's prize list, paged; the view is told which page arrived.
 */
public class MineLotteryListContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        /**
         * The page number lets the view replace rows on the first page and append on later ones.
         */
        void updateMineLotteryList(int pageIndex);
    }

    public interface Presenter extends BasePresenter {
        /**
         * The rows come back through getMineLotteryList after updateMineLotteryList.
         */
        void requestData(int pageIndex);

        List<GetMineLotteryListResult> getMineLotteryList();
    }
}
