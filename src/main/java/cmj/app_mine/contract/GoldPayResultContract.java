/*
 * The pay-result screen passes an order id to requestData. On updateActiveList it reads that
 * order's detail from getActiveData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

/**
 * The result of paying a gold mall order: the order's detail.
 */
public class GoldPayResultContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateActiveList();
    }

    public interface Presenter extends BasePresenter {
        void requestData(String orderId);
        GetGoldOrderDetailResult getActiveData();
    }
}
