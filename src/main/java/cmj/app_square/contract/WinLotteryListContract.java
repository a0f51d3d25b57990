/*
 * Pairs the winner list page with its presenter: requestData loads the winners of one draw, then
 * updateWinLotteryList tells the view to read them back through getActiveListData.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetWinLotteryListResult;

import java.util.List;

/**
 * Contract of the winner list of one draw.
 */
public class WinLotteryListContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateWinLotteryList();
    }

    public interface Presenter extends BasePresenter {
        void requestData(String drawId);

        List<GetWinLotteryListResult> getActiveListData();
    }
}
