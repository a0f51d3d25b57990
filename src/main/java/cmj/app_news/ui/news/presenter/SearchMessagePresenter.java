/*
 * Feeds the search screen two lists: hot words fetched from the server and past searches kept in
 * preferences as a JSON array of strings. `bindPresenter` requests the top 10 hot words and, if
 * stored history exists, asks the view to redraw it. The view then calls `getSearchHistoryData`,
 * which parses the stored JSON into `searchHistory`. `removeHistory` edits that cached list, so
 * the history must have been read at least once before a removal.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SearchMessagePresenter implements SearchMessageContract.Presenter {

    /**
     * Preference key under which the history JSON array is stored.
     */
    private final String historyKey = "key_history";

    private SearchMessageContract.View view;
    private List<GetSearchHotWordResult> hotWordData;
    /**
     * Filled by `getSearchHistoryData`; `removeHistory` works on this cached copy and writes the
     * result back.
     */
    private List<String> searchHistory;

    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body asks the server for 10 hot words.
        ApiClient.getApiClientInstance().getSearchHotWord("{\"topnum\":10}",
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSearchHotWordResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetSearchHotWordResult> data) {
                        hotWordData = data;
                        view.updateSearchHotWordView();
                    }
                }, true));
        //本地有搜索历史时刷新列表
        if(PreferenceUtil.getInstance().contains(historyKey)){
            view.updateSearchHistoryList();
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<String> getSearchHistoryData() {
        //从本地拿数据列表
        searchHistory = com.alibaba.fastjson.JSONArray.parseArray(PreferenceUtil.getInstance().getString(historyKey), String.class);
        return searchHistory;
    }


    @Override
    public List<GetSearchHotWordResult> getSearchHotWordData() {
        return hotWordData;
    }

    @Override
    public void removeHistory(int position) {
        // Removing the last entry deletes the key instead of storing an empty array, so `contains`
        // is false on the next bind. Example: for ["a"], removing 0 deletes the key; for
        // ["a","b"], removing 0 stores ["b"].
        if(searchHistory.size()==1){
            searchHistory=new ArrayList<>();
            PreferenceUtil.getInstance().remove(historyKey);
        }else{
            searchHistory.remove(position);
            PreferenceUtil.getInstance().putString(historyKey,JSON.toJSONString(searchHistory));
        }
        // The view is notified after each removal and then re-reads the history from storage.
        view.updateSearchHistoryList();
    }
}
