/*
 * Declares the exchange between the show feed and its presenter. The presenter loads hot topics
 * and show pages, and reports, deletes and praises shows. Each result is reported through a view
 * callback, after which the view reads the lists back.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

/**
 * Contract of the show feed: the hot topics and the paged shows.
 */
public class ShowListContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        /**
         * A show page is ready; the view reads it through getShowListData.
         */
        void updateShowList();

        void updateTopicView();

        /**
         * Receives the position passed to delShow once the deletion succeeds.
         */
        void removeShowItem(int position);
    }

    public interface Presenter extends BasePresenter {
        /**
         * One-based page number.
         */
        void getShowListDataFromNet(int pageIndex);

        List<GetShowListResult> getShowListData();

        List<GetShowTopicListResult> getTopicList();

        void reportShow(ReqShowReport reqShowReport);

        /**
         * The position is handed back through removeShowItem.
         */
        void delShow(ReqShowDel reqShowDel, int position);

        void addSupport(ReqShowDel reqShowDel);
    }
}
