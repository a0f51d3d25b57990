/*
 * Loads one live's comment list ten at a time and deletes comments on request. The paging request
 * is built once with the live id, page size and an order derived from the sort type, and
 * afterwards only its page index changes. Each response replaces the held list with that page's
 * items before the view refreshes, and bindPresenter starts at page 1.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveDiscussPresenter implements LiveDiscussFragmentContract.Presenter {
    private LiveDiscussFragmentContract.View view;
    private ReqGetLiveSpeak speakRequest;
    /**
     * Holds only the latest page fetched, not an accumulation of pages.
     */
    List<GetLiveDiscussResult> discussData;
    private String liveId;
    private int sortType;
    public LiveDiscussPresenter(LiveDiscussFragmentContract.View view, String liveId, int sortType){
        this.view = view;
        this.liveId = liveId;
        this.sortType = sortType;
        view.setPresenter(this);
    }

    @Override
    public void requestDiscuss(int page) {
        if(speakRequest == null){
            speakRequest = new ReqGetLiveSpeak();
            speakRequest.setLiveid(liveId);
            speakRequest.setPagesize(10);
            // Sort type 1 maps to order 0, and any other sort type maps to order 1.
            speakRequest.setOrderby(sortType == 1?0:1);
        }

        speakRequest.setPageindex(page);

        ApiClient.getApiClientInstance().getLiveDiscuss(speakRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveDiscussResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveDiscussResult> result) {
                discussData = result;
                if(view != null)
                    view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
            }
        }));
    }

    @Override
    public void bindPresenter() {
        requestDiscuss(1);
    }

    @Override
    public void onDetach() {
        if(view != null)
            view = null;
    }

    @Override
    public List<GetLiveDiscussResult> getDiscussData(){
        return discussData;
    }

    @Override
    public void delComment(ReqDelLiveDiscuss request, final int index) {
        if(request == null){
            // A null request fails immediately with a toast and sends nothing.
            view.showToastTips("删除失败",true);
            return;
        }
        ApiClient.getApiClientInstance().delLiveDiscuss(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                // The item at index is removed from the view only when the server reports success;
                // the held discussData list is left as it was.
                if(result.isSuccessRequest()){
                    view.removeCommentItem(index);
                }
            }
        }));
    }
}
