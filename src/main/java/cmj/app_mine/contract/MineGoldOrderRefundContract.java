/*
 * refundOrder sends the user id, the order id and a numeric reason. showResult receives a single
 * text answer for the screen.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * Asking for a gold mall order's refund.
 */
public class MineGoldOrderRefundContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void showResult(String result);
    }

    public interface Presenter extends BasePresenter {
        void refundOrder(String userId, String orderId, int refundReason);
    }
}
