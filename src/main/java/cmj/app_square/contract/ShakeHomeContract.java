/*
 * Declares the exchange between the shake page and its presenter. One draw request ends in exactly
 * one of five outcome views, chosen by the presenter.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.PostShakeResult;

/**
 * Contract of the shake page: each outcome of a shake has its own view state.
 */
public class ShakeHomeContract {
    /**
     * Each callback stands for a separate outcome of one shake; only showGetItView receives the
     * server result.
     */
    public interface View extends BaseView, ContractImpl, LoadImpl {
        /**
         * 中奖
         */
        void showGetItView(PostShakeResult result);

        /**
         * 没中，也没有机会了
         */
        void showGetNullButNoChangeView();

        /**
         * 已经中过奖
         */
        void showHaveGetItView();

        /**
         * 没有抽奖机会
         */
        void showNoChangeView();

        /**
         * 没中，还剩 remainingNum 次机会
         */
        void showGetNullButHaveChangeView(int remainingNum);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Takes the user and the draw, and answers through one of the outcome callbacks.
         */
        void getLottery(String userId, String drawId);
    }
}
