/*
 * One institution's screen. requestData takes no id, so the institution is not chosen through this
 * call. A subscription result triggers refreshRecycler.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;

import java.util.List;

/**
 * Contract of one institution's page: its detail and subscribing to it.
 */
public class InstitutionDetailsContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateActiveList();

        /**
         * 请求失败
         */
        void getEmptyData();

        /**
         * 订阅成功，重读详情
         */
        void refreshRecycler();
    }

    public interface Presenter extends BasePresenter {
        void requestData();

        /**
         * The detail comes back as a list, which the view reads after updateActiveList.
         */
        List<GetGovernInsDetailResult> getActiveListData();

        /**
         * 订阅或取消订阅机构
         */
        void postOrderData(int agId);
    }
}
