/*
 * Declares the exchange between the paged activity list and its presenter.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetActiveResult;

import java.util.List;

/**
 * Contract of the paged activity list: the presenter loads a page and tells the view, which then
 * reads the page back.
 */
public class ActiveListContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        /**
         * Fired once a page is loaded; the view then calls getActiveListData.
         */
        void updateActiveList();
    }

    public interface Presenter extends BasePresenter {
        /**
         * One-based page number, like the other paged lists.
         */
        void requestData(int pageIndex);

        List<GetActiveResult> getActiveListData();
    }
}
