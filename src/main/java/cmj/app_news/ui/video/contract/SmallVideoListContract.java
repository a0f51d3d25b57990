/*
 * Declares the exchange between the paged small video list and its presenter.
 * requestSmallVideoData loads a page, updateAdapter passes back that page number, and
 * getSamllVideoData returns the page's rows.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetVideoListDataResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the paged small video list.
 */
public class SmallVideoListContract {

    public interface View extends BaseView {

        /**
         * A page is ready; page 1 replaces the list, later pages are appended.
         */
        void updateAdapter(int pageIndex);
    }

    public interface Presenter extends BasePresenter {

        /**
         * The rows of the page just reported through updateAdapter.
         */
        List<GetVideoListDataResult> getSamllVideoData();

        /**
         * One-based page number, later handed back to updateAdapter.
         */
        void requestSmallVideoData(int pageIndex);
    }
}
