/*
 * Declares the exchange between one draw's detail page and its presenter, plus a helper that
 * builds prize lines.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLotteryDetailResult;

/**
 * Contract of one draw's detail page.
 */
public class LotteryDetailContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        /**
         * Receives the result directly, and it can also be read again through
         * getLotteryDetailResult.
         */
        void updateUi(GetLotteryDetailResult lotteryDetailResult);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Loads the draw by id; the result comes back through updateUi.
         */
        void requestData(String id);

        GetLotteryDetailResult getLotteryDetailResult();

        /**
         * A prize line such as "一等奖2份" from its rank and count.
         */
        String writeJiangName(int rank, int num);
    }
}
