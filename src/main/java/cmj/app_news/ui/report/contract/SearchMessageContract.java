/*
 * Declares the exchange between the report search pane and its presenter. The presenter holds the
 * history and the hot words and tells the view to redraw either list.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the report search pane with hot words and the
 * search history.
 */
public class SearchMessageContract {

    public interface View extends BaseView {

        /**
         * The view rereads getSearchHistoryData when this fires.
         */
        void updateSearchHistoryList();

        /**
         * The view rereads getSearchHotWordData when this fires.
         */
        void updateSearchHotWordView();
    }

    public interface Presenter extends BasePresenter {

        List<String> getSearchHistoryData();

        List<GetReportSearchHotWordResult> getSearchHotWordData();

        /**
         * The index points into the list from getSearchHistoryData.
         */
        void removeHistory(int index);
    }
}
