/*
 * Defines the view and presenter pair for a paged list of GetGovernInsInfoListResult items. The
 * view asks for a page with requestUserOrderData, and reads the loaded rows back through
 * getUserOrderListData when updateUserOrderList is called.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;

import java.util.List;

public class GovernNewsFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 刷新列表
         */
        void updateUserOrderList();
    }

    public interface Presenter extends BasePresenter {

        /**
         * 请求列表数据
         *
         * @param page 页码
         */
        void requestUserOrderData(int page);

        /**
         * 获取列表数据
         */
        List<GetGovernInsInfoListResult> getUserOrderListData();
    }
}
