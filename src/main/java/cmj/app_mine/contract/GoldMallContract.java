/*
 * The gold mall screen calls requestData with a page index. The view has one update per part:
 * updateGoldView carries the gold still to earn, updateBanner goes with getAdListData, and
 * updateGoodsView goes with getGoodsListData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;

import java.util.List;

/**
 * The gold mall: gold still to earn today, a banner and the goods page by page.
 */
public class GoldMallContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /**
         * The gold still to earn arrives as a plain count in the argument, so no presenter getter
         * exists for it.
         */
        void updateGoldView(int unmakeGold);
        void updateBanner();

        /** A page of goods has come; read it through getGoodsListData. */
        void updateGoodsView();
    }

    public interface Presenter extends BasePresenter {
        void requestData(int pageIndex);
        List<GetGoldGoodsListResult> getGoodsListData();
        List<GetAdListResult> getAdListData();
    }
}
