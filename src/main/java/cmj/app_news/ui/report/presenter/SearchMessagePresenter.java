/*
 * Presenter for the report search page. On bind it requests the top hot words and, if any history
 * is stored, tells the view to show it. History is kept in preferences under one key as a JSON
 * string array. getSearchHistoryData parses that array on each call and caches it, and
 * removeHistory edits the cached list and writes it back.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SearchMessagePresenter implements SearchMessageContract.Presenter{

    private List<GetReportSearchHotWordResult> hotWords;
    /**
     * This preference key holds the JSON array of past searches.
     */
    private final String historyKey = "key_report_history";
    private SearchMessageContract.View messageView;
    private List<String> searchHistory;

    public SearchMessagePresenter(SearchMessageContract.View view){
        this.messageView = view;
        this.messageView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance().getReportSearchHotWord("{\"topnum\":10}",
                new SimpleArrayCallBack<>(messageView,
                        new ProcessArrayCallBack<GetReportSearchHotWordResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetReportSearchHotWordResult> data) {
                                hotWords = data;
                                messageView.updateSearchHotWordView();
                            }
                        },true));
        if (PreferenceUtil.getInstance().contains(historyKey)){
            messageView.updateSearchHistoryList();
        }
    }

    @Override
    public void onDetach() {
        if (messageView != null)
            messageView = null;
    }

    @Override
    public List<String> getSearchHistoryData() {
        // Preferences are re-read on every call, so the field matches the stored value as of the
        // last call, and removeHistory works on this list.
        searchHistory = JSONArray.parseArray(PreferenceUtil.getInstance().getString(historyKey),String.class);
        return searchHistory;
    }

    @Override
    public List<GetReportSearchHotWordResult> getSearchHotWordData() {
        return hotWords;
    }

    @Override
    public void removeHistory(int index) {
        // Deleting the last entry removes the key instead of storing an empty array, so
        // bindPresenter's contains check then skips the history. Example: with ["a","b"],
        // removeHistory(0) stores ["b"], and a second removeHistory(0) removes the key.
        if (searchHistory.size() == 1){
            searchHistory = new ArrayList<>();
            PreferenceUtil.getInstance().remove(historyKey);
        } else {
            searchHistory.remove(index);
            PreferenceUtil.getInstance().putString(historyKey, JSON.toJSONString(searchHistory));
        }
        messageView.updateSearchHistoryList();
    }
}
