/*
 * Pairs one news column page with its presenter. requestData loads a page of news. Each extra
 * section has its own update call and getter, so the view redraws only the part that has arrived.
 * isVirtualColumns and isCloudColumns report the kind of column to the view.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GovernPersonListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for one news column: the news list and, on the first
 * page, the banner, notice, leader, service and ad sections.
 */
public class NewsListFragmentContract {

    public interface View extends BaseView {

        /**
         * A page of news is ready; page 1 replaces the list, later pages are appended.
         */
        void updateNewsListView(int pageIndex);

        void updateBannerListView();

        void updatePublicNoticeView();

        void updateHomeLeaderView();

        void updateHomeServerView();

        void updateAdListView();
    }

    public interface Presenter extends BasePresenter {

        /**
         * Page numbers start at 1; the view passes the same number back to decide between
         * replacing and appending.
         */
        void requestData(int pageIndex);

        /**
         * Read after updateNewsListView reports the page number that was requested.
         */
        List<GetNewsListResult> getNewsListData();

        List<GetNewsListResult> getBannerListData();

        List<GetNewsListResult> getNoticeData();

        List<GetNewsAdListResult> getAdListData();

        List<GovernPersonListResult> getHomeLeaderData();

        List<GetChannelResult> getHomeServerData();

        /**
         * True for the virtual home-page column (guide type 2).
         */
        boolean isVirtualColumns();

        /**
         * True for a column whose news comes from the cloud source.
         */
        boolean isCloudColumns();
    }
}
