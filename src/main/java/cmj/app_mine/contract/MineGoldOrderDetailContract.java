/*
 * The order detail screen calls requestData with an order id and reads getActiveData on
 * updateActiveList. deleteOrder takes the user and order ids, and deleteItem signals the
 * cancellation.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

/**
 * One gold mall order's detail, which can be cancelled.
 */
public class MineGoldOrderDetailContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateActiveList();

        /** The order was cancelled. */
        void deleteItem();
    }

    public interface Presenter extends BasePresenter {
        void requestData(String orderId);
        GetGoldOrderDetailResult getActiveData();
        void deleteOrder(String userId, String orderId);
    }
}
