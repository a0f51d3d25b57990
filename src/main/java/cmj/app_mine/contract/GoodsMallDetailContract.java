/*
 * Three separate loads feed the goods-detail screen. requestData with a goods id leads to
 * updateActiveList and getActiveData. getMemberInfo leads to showBottomBtn. requestAddressData
 * leads to updateAddressView and getAddressData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;

import java.util.List;

/**
 * A gold mall goods' detail, the member's gold and addresses.
 */
public class GoodsMallDetailContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateActiveList();

        /** The member's gold has come. */
        void showBottomBtn(int gold);
        void updateAddressView();
    }

    public interface Presenter extends BasePresenter {
        void requestData(String goodsId);
        GetGoldMallDetailResult getActiveData();
        /**
         * Despite its getter-like name it returns nothing; the gold arrives through showBottomBtn.
         */
        void getMemberInfo();
        void requestAddressData();
        List<GetAddressDetailsResult> getAddressData();
    }
}
