/*
 * Presents one news column's list screen. `bindPresenter` loads page 1 and the column's ad list.
 * Each `requestData` call fetches one page of news, and on page 1 also the header data. Every
 * reply is stored in a field, the view is told which part changed, and the view then reads that
 * field through the matching getter. Three kinds of column take separate paths: cloud columns
 * (`isyun == 1`) get only the news list; virtual columns (`guidetype == 2`) fetch banner, notices,
 * leaders and services from home-page endpoints; other columns fetch their banner by category only
 * when `isdisplayfp == 1`.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqADNewsList;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.request.ReqGetPlaceList;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsListPresenter implements NewsListFragmentContract.Presenter {

    /**
     * Page length exposed to callers; the requests below write the same value, 10, straight into
     * their `pagesize`.
     */
    public static final int pageSize = 10;
    private NewsListFragmentContract.View view;
    /**
     * Every branch in this class reads this column: its `cateid`, `isyun`, `guidetype` and
     * `isdisplayfp`.
     */
    private GetNextcolumnListResult column;
    /**
     * Built on the first `requestData` call and then reused, so the page size and the column type
     * or place set at creation stay fixed, and only `pageindex` changes per call.
     */
    private ReqGetNewsContentList newsRequest;
    /**
     * Built once, the first time a normal column that displays a banner loads page 1, and reused
     * on later page-1 refreshes.
     */
    private ReqGetPlaceList placeRequest;
    //数据
    private List<GetNewsListResult> newsListData;
    /**
     * Each list holds only the latest reply for its request and stays null until that reply
     * arrives; `newsListData` is replaced per page, not appended.
     */
    private List<GetNewsListResult> bannerListData;
    private List<GetNewsListResult> noticeData;
    private List<GetNewsAdListResult> adListData;
    private List<GovernPersonListResult> homeLeaderData;
    private List<GetChannelResult> homeServerData;


    /**
     * Registers itself with the view; no request starts until `bindPresenter` is called.
     */
    public NewsListPresenter(NewsListFragmentContract.View view, GetNextcolumnListResult column) {
        this.view = view;
        this.column = column;
        this.view.setPresenter(this);
    }


    @Override
    public void bindPresenter() {
        // The page-1 news load and the ad request run independently, so their view updates can
        // arrive in either order.
        requestData(1);
        ReqADNewsList reqADNewsList = new ReqADNewsList();
        reqADNewsList.setUserid(BaseApplication.getInstance().getUserIdString());
        reqADNewsList.setAdcolumnid(column.getCateid());
        // The ad list is keyed by the current user's id and the column's `cateid`, and it loads
        // only here, not on later `requestData` calls.
        ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getNewsAdList(
                reqADNewsList,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsAdListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNewsAdListResult> data) {
                        adListData = data;
                        view.updateAdListView();
                    }
                }, true));
    }

    @Override
    public void onDetach() {
        // Drops the view reference when the view detaches.
        if (view != null) {
            view = null;
        }
    }


    @Override
    public void requestData(final int pageIndex) {
        //获取云端栏目
        if (isCloudColumns()) {
            // Cloud columns use their own endpoint; the request is keyed by the column type alone,
            // with no `place`.
            if (newsRequest == null) {
                newsRequest = new ReqGetNewsContentList();
                newsRequest.pagesize = 10;
                newsRequest.coulmntype = column.getCateid();
            }
            newsRequest.pageindex = pageIndex;
            ApiClient.getApiClientInstance().getCloudColumnNewsList(newsRequest,
                    new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetNewsListResult> data) {
                            newsListData = data;
                            view.updateNewsListView(pageIndex);
                        }
                    }, true));
            // Returning here skips the banner, notice and header loading and the shared news
            // request below, so a cloud column only ever gets its list.
            return;
        }

        if (pageIndex == 1) {
            //获取首页数据
            // 如果是分页首页
            if (isVirtualColumns()) {
                // The first-page reply is a list of lists: index 0 holds the banner items and
                // index 1 the pinned notices.
                ApiClient.getApiClientInstance().getFirstPageNewsList("{\"source\":\"Android\"}",
                        new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
                            @Override
                            public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> data) {
                                //轮播数据
                                if (column.getIsdisplayfp() == 1) {
                                    // When the column hides its banner, `bannerListData` keeps its
                                    // earlier value, which is null on the first load, yet the view
                                    // is still told to redraw the banner.
                                    bannerListData = data.get(0);
                                }
                                //置顶公告数据
                                noticeData = data.get(1);
                                view.updateBannerListView();
                                view.updatePublicNoticeView();
                                //领导人
                                ApiClient.getApiClientInstance().getGovernPersonListForHomePage(null, new SimpleArrayCallBack<>(view,
                                        new ProcessArrayCallBack<GovernPersonListResult>() {
                                            @Override
                                            public void onProcessResult(ArrayList<GovernPersonListResult> data) {
                                                homeLeaderData = data;
                                                view.updateHomeLeaderView();
                                            }
                                        }));
                                //办事服务
                                ApiClient.getApiClientInstance().getChannel(null, new SimpleArrayCallBack<>(view,
                                        new ProcessArrayCallBack<GetChannelResult>() {
                                            @Override
                                            public void onProcessResult(ArrayList<GetChannelResult> data) {
                                                homeServerData = data;
                                                view.updateHomeServerView();
                                            }
                                        }));

                            }
                        }, true));
            } else {
                //如果是正常的栏目
                if (column.getIsdisplayfp() == 1) {
                    // The category, source and `topnum` are fixed when the request is first built,
                    // so later refreshes resend identical parameters.
                    if (placeRequest == null) {
                        placeRequest = new ReqGetPlaceList();
                        placeRequest.setCateid(column.getCateid());
                        placeRequest.setSource("Android");
                        placeRequest.setTopnum("5-0");
                    }
                    ApiClient.getApiClientInstance().getPlaceList(
                            placeRequest,
                            new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
                                @Override
                                public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> data) {
                                    // Only the first sublist is used; an empty successful reply
                                    // leaves the banner data unchanged and sends no view update.
                                    if (data.size() > 0) {
                                        bannerListData = data.get(0);
                                        view.updateBannerListView();
                                    }
                                }

                                @Override
                                public void onProcessResultBean(BaseArrayResult result) {
                                    // A failed request still triggers a banner redraw, with the
                                    // data left as it was.
                                    if (!result.isSuccessRequest()) {
                                        view.updateBannerListView();
                                    }
                                }
                            }));
                } else {
                    // A column without a banner still gets the banner update call, so the view is
                    // notified on every page-1 load.
                    view.updateBannerListView();
                }
            }
        }

        //刷新获取底下的新闻
        if (newsRequest == null) {
            // This shared request serves both virtual and normal columns on every page: virtual
            // columns are keyed by `place` 103 and normal ones by their `cateid`.
            newsRequest = new ReqGetNewsContentList();
            newsRequest.pagesize = 10;
            if (isVirtualColumns()) {
                newsRequest.place = 103;
            } else {
                newsRequest.coulmntype = column.getCateid();
            }
        }
        newsRequest.pageindex = pageIndex;
        // For page 1 this runs alongside the header requests above, so the list and header updates
        // can reach the view in any order.
        ApiClient.getApiClientInstance().getColumnNewsList(newsRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNewsListResult> data) {
                        newsListData = data;
                        view.updateNewsListView(pageIndex);
                    }
                }, true));
    }


    @Override
    public List<GetNewsListResult> getNewsListData() {
        // The getters hand back the stored list object itself, or null before its first reply.
        return newsListData;
    }

    @Override
    public List<GetNewsListResult> getBannerListData() {
        return bannerListData;
    }

    @Override
    public List<GetNewsListResult> getNoticeData() {
        return noticeData;
    }

    @Override
    public List<GetNewsAdListResult> getAdListData() {
        return adListData;
    }

    @Override
    public List<GovernPersonListResult> getHomeLeaderData() {
        return homeLeaderData;
    }

    @Override
    public List<GetChannelResult> getHomeServerData() {
        return homeServerData;
    }

    @Override
    public boolean isVirtualColumns() {
        // A column counts as virtual only when its `guidetype` is exactly 2.
        if (column.getGuidetype() == 2) {
            return true;
        }
        return false;
    }


    @Override
    public boolean isCloudColumns() {
        // `requestData` checks this before `isVirtualColumns`, so a column that is both cloud and
        // virtual follows the cloud path.
        if (column.getIsyun() == 1) {
            return true;
        }
        return false;
    }


}
