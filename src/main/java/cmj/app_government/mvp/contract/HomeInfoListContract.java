/*
 * Pairs the home screen with its presenter. Each update callback tells the view that data is
 * ready, and the view then pulls it through the matching getter. Hot institutions and infos travel
 * separately, and each has its own failure callback.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;

import java.util.List;

/**
 * Contract of the government home: the hot institutions on top, then the recommended infos
 * followed by the member's subscribed ones.
 */
public class HomeInfoListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 推荐资讯已到（未登录时）
         */
        void updateActiveList();

        /**
         * 资讯请求失败
         */
        void getEmptyData();

        /**
         * Hot institutions are ready, and GovernmentActivity then reads them with getHeadListData.
         */
        void updateHeadList();

        /**
         * 热门机构请求失败
         */
        void getHeadEmptyData();

        /**
         * 订阅成功
         */
        void refreshRecycler();

        /**
         * 订阅要先登录
         */
        void gotoLogin();

        /**
         * 推荐加订阅的资讯已到
         */
        void updateUserOrderList();
    }

    public interface Presenter extends BasePresenter {
        /**
         * searchType is passed through as given. GovernmentActivity never calls this directly and
         * reloads everything through bindPresenter.
         */
        void requestData(int searchType);

        List<GetGovernInsInfoListResult> getActiveListData();

        void requestHeadData();

        List<GetGovernInsResult> getHeadListData();

        /**
         * agid is the ayid of a hot-list institution. Success comes back as refreshRecycler, and a
         * guest gets gotoLogin.
         */
        void postOrderData(int agid);

        void requestUserOrderData(int searchType);

        List<GetGovernInsInfoListResult> getUserOrderListData();
    }
}
