/*
 * Single load with no paging: requestData takes no page, and after updateActiveList the view reads
 * the whole class list back through getActiveListData.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsClassResult;

import java.util.List;

/**
 * Contract of the institution classes, each with its institutions.
 */
public class InsClassConstract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateActiveList();

        /**
         * 请求失败
         */
        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {
        void requestData();

        List<GetGovernInsClassResult> getActiveListData();
    }
}
