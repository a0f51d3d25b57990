/*
 * Pages through the live-show list ten items at a time and passes each page to the view. The
 * request object is built once with the page size, and each call only updates its page index;
 * bindPresenter requests page 1.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveShowListContract;
import cmj.baselibrary.data.request.ReqVideoListData;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveShowListPresenter implements LiveShowListContract.Presenter {
    private LiveShowListContract.View view;

    private List<GetLiveListResult> liveList;

    private ReqVideoListData request;

    public LiveShowListPresenter(LiveShowListContract.View view){
        this.view = view;
        view.setPresenter(this);
    }
    @Override
    public List<GetLiveListResult> getData() {
        return liveList;
    }

    @Override
    public void requestData(final int pageIndex) {

        if(request == null){
            request = new ReqVideoListData();
            request.setPagesize(10);
        }

        request.setPageindex(pageIndex);

        ApiClient.getApiClientInstance().getLiveShowList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveListResult> list) {
                // The held list is replaced by this page, and the page index goes to the view so
                // it knows which page arrived.
                liveList = list;
                view.updateAdapter(pageIndex);
            }
        },true));

    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if(view != null){
            view = null;
        }
    }
}
