/*
 * Pages through the list of lives, fifteen per page, and hands each page to the view. One request
 * object is created on first use, and afterwards only its page index changes; bindPresenter loads
 * page 1.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveListPresenter implements LiveListFragmentCrontract.Presenter {

    /**
     * Page size sent with every list request, so page 2 covers items 16 to 30.
     */
    public static final int PAGE_SIZE = 15;

    private LiveListFragmentCrontract.View view;

    private List<GetLiveListResult> liveList;

    private ReqGetPublicList request;

    public LiveListPresenter(LiveListFragmentCrontract.View view){
        this.view = view;
        view.setPresenter(this);
    }
    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if(view != null)
            view = null;
    }

    @Override
    public void requestData(final int page) {
        if(request == null){
            request = new ReqGetPublicList();
            request.pagesize = PAGE_SIZE;
        }

        request.pageindex = page;
        ApiClient.getApiClientInstance().getLiveList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveListResult> result) {
                // Only the latest page is kept, and the requested page number is passed to the
                // view along with it.
                liveList = result;
                view.updateLiveListView(page);
            }
        },true));
    }
    @Override
    public List<GetLiveListResult> getLiveListData() {
        return liveList;
    }
}
