/*
 * Pairs the page of one topic with its presenter. The presenter loads shows page by page and holds
 * both the topic and the loaded shows, and the view redraws from those when an update callback
 * tells it to.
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
 * Contract of one topic with its shows.
 */
public class TopicDetailContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateShowList();

        void updateTopicView();

        void removeShowItem(int position);
    }

    public interface Presenter extends BasePresenter {
        void getShowListDataFromNet(int pageIndex);

        List<GetShowListResult> getShowListData();

        GetShowTopicListResult getTopicDetail();

        void reportShow(ReqShowReport reportBean);

        /**
         * The position is handed back through removeShowItem, so the view can drop that row.
         */
        void delShow(ReqShowDel del, int position);

        void addSupport(ReqShowDel del);
    }
}
