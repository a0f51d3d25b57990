/*
 * Loads the member's institutions in one request with no paging. After updateActiveList the view
 * reads both the list and the server time back.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;

import java.util.List;

/**
 * Contract of the logged-in member's institutions.
 */
public class InstitutionListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateActiveList();

        /**
         * 请求失败
         */
        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {
        void requestData();

        List<GetGovernInsUserListResult> getActiveListData();

        /**
         * 服务器随列表返回的时间
         */
        String getLastTime();
    }
}
