/*
 * Pairs the search pane with its presenter. The presenter keeps the search history and the hot
 * words, announces each through its own update call, and deletes a history entry by index. The
 * view supplies a Context through getContexts.
 */
package cmj.app_news.ui.news.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetSearchHotWordResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the search pane that shows hot words and the
 * search history.
 */
public class SearchMessageContract {

    public interface View extends BaseView<Presenter> {

        Context getContexts();

        void updateSearchHistoryList();

        void updateSearchHotWordView();
    }

    public interface Presenter extends BasePresenter {

        List<String> getSearchHistoryData();

        List<GetSearchHotWordResult> getSearchHotWordData();

        /**
         * The position is an index into the list returned by getSearchHistoryData.
         */
        void removeHistory(int position);
    }
}
