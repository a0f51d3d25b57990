/*
 * Declares the exchange between the search results of one keyword and its presenter: requestData
 * loads a page, updateSearchResultList reports it and getData returns it.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetReportListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the report search results of one keyword.
 */
public class SearchResultContract {

    public interface View extends BaseView {

        void updateSearchResultList();
    }

    public interface Presenter extends BasePresenter {

        /**
         * One-based page number; the rows come back through getData after updateSearchResultList.
         */
        void requestData(int pageIndex);

        List<GetReportListResult> getData();
    }
}
