/*
 * Declares the view and presenter sides of the paged live list; the page number travels from
 * requestData to updateLiveListView.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLiveListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the paged live list.
 */
public class LiveListFragmentCrontract {

    public interface View extends BaseView {

        /**
         * A page is ready; page 1 replaces the list, later pages are appended.
         */
        void updateLiveListView(int page);
    }

    public interface Presenter extends BasePresenter {

        void requestData(int page);

        /**
         * Holds the rows the view reads after each updateLiveListView call.
         */
        List<GetLiveListResult> getLiveListData();
    }
}
