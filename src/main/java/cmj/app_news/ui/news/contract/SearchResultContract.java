/*
 * Pairs the search results view with its presenter. requestData loads a page of results for the
 * keyword, and updateSearchResultList tells the view to read them from getData.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the news search results of one keyword.
 */
public class SearchResultContract {

    public interface View extends BaseView<Presenter> {

        void updateSearchResultList();
    }

    public interface Presenter extends BasePresenter {

        void requestData(int pageIndex);

        List<GetNewsListResult> getData();
    }
}
