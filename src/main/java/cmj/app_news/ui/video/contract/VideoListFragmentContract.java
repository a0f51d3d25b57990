/*
 * Declares the exchange between the video list of one column and its presenter. requestVideoList
 * loads a page, updateView hands back its number, getVideoListData returns the rows, and
 * addVideoClick counts a play.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetVideoListDataResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the paged video list of one video column.
 */
public class VideoListFragmentContract {

    public interface View extends BaseView {

        /**
         * A page is ready; page 1 replaces the list, later pages are appended.
         */
        void updateView(int pageIndex);
    }

    public interface Presenter extends BasePresenter {

        /**
         * One-based page number, handed back to updateView.
         */
        void requestVideoList(int pageIndex);

        /**
         * Counts one play of the video.
         */
        void addVideoClick(String vid);

        /**
         * The rows of the page just reported through updateView.
         */
        List<GetVideoListDataResult> getVideoListData();
    }
}
