/*
 * requestData loads a page, and updateActiveList carries a page index while getActiveListData
 * holds the data. cancelOrder needs both the user and order ids and pairs with cancelItem.
 * delOrder needs only the order id and pairs with delItem.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGoldOrderListResult;

import java.util.List;

/**
 * The member's gold mall orders, page by page; an order can be cancelled or deleted.
 */
public class MineGoldOrderListContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** The page has come; read it through getActiveListData. */
        void updateActiveList(int pageIndex);
        void cancelItem();
        void delItem();
    }

    public interface Presenter extends BasePresenter {
        void requestData(int pageIndex);
        List<GetGoldOrderListResult> getActiveListData();
        void cancelOrder(String userId, String orderId);
        void delOrder(String orderId);
    }
}
