/*
 * Pairs the paged video list with its presenter. The view calls requestData with a page number
 * starting at 1, and once updateVideoListView reports that number, it reads the items from
 * getVideoListData.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetVideoListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the paged video list of the news component.
 */
public class VideoListFragmentContract {

    public interface View extends BaseView {

        /**
         * A page is ready; page 1 replaces the list, later pages are appended.
         */
        void updateVideoListView(int pageIndex);
    }

    public interface Presenter extends BasePresenter {

        void requestData(int pageIndex);

        List<GetVideoListResult> getVideoListData();
    }
}
