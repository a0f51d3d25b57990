/*
 * Runs a paged news search for one keyword through the column news endpoint. Each call stores only
 * the returned page, and the view is notified both on success and on a failed request, then pulls
 * the list through `getData`.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.SearchResultContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter implements SearchResultContract.Presenter {

    private SearchResultContract.View view;
    private List<GetNewsListResult> newsListData;

    /**
     * When this is null, `requestData` sends nothing and the view is never notified.
     */
    private String keyword;
    private ReqGetNewsContentList newsRequest;


    public SearchResultPresenter(SearchResultContract.View view, String keyword) {
        this.view = view;
        this.keyword = keyword;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }


    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(final int pageIndex) {
        //按关键字搜索新闻
        if (keyword != null) {
            // Built once with the keyword and 10 items per page; later calls change only
            // `pageindex`.
            if (newsRequest == null) {
                newsRequest = new ReqGetNewsContentList();
                newsRequest.pagesize = 10;
                newsRequest.searchkey = keyword;
            }
            newsRequest.pageindex = pageIndex;
            ApiClient.getApiClientInstance().getColumnNewsList(newsRequest,
                    new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetNewsListResult> data) {
                            // The stored list is replaced, not extended; unlike the news and video
                            // presenters, the update passes no page index.
                            newsListData = data;
                            view.updateSearchResultList();
                        }

                        @Override
                        public void onProcessResultBean(BaseArrayResult result) {
                            // A failed request also notifies the view, and `getData` then still
                            // returns the previous page, or null if none arrived.
                            if(!result.isSuccessRequest()){
                                view.updateSearchResultList();
                            }
                        }
                    }));
        }
    }

    @Override
    public List<GetNewsListResult> getData() {
        return newsListData;
    }


}
