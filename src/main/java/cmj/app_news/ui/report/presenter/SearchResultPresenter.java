/*
 * Presenter for report search results. Once bound with a search key, it loads page 1, and the view
 * can request other pages. Each reply replaces the cached list that getData returns before
 * updateSearchResultList is called. The request is built once with the key and a page size of 10,
 * and afterwards only its page index changes.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.SearchResultContract;
import cmj.baselibrary.data.request.ReqReportList;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter implements SearchResultContract.Presenter {

    private String key;
    private SearchResultContract.View searchView;
    private ReqReportList searchRequest;
    private List<GetReportListResult> results;

    public SearchResultPresenter(SearchResultContract.View view,String key){
        this.searchView = view;
        this.key = key;
        this.searchView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (searchView != null)
            searchView = null;
    }

    @Override
    public void requestData(int pageIndex) {
        // A null key turns every call into a no-op, so getData stays null.
        if (key != null){
            if (searchRequest == null){
                searchRequest = new ReqReportList();
                // Unlike the report list, this request sets no user id, only the page size and the
                // search key.
                searchRequest.setPagesize(10);
                searchRequest.setSearchkey(key);
            }
            searchRequest.setPageindex(pageIndex);
            ApiClient.getApiClientInstance().getReportList(searchRequest,
                    new SimpleArrayCallBack<>(searchView,
                            new ProcessArrayCallBack<GetReportListResult>() {
                                @Override
                                public void onProcessResult(ArrayList<GetReportListResult> data) {
                                    // Each page replaces the previous results instead of being
                                    // appended to them.
                                    results = data;
                                    searchView.updateSearchResultList();
                                }
                            }));
        }
    }

    @Override
    public List<GetReportListResult> getData() {
        return results;
    }
}
