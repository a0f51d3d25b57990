/*
 * Loads a live's host posts in two stages. bindPresenter first asks for the single topped entry,
 * and that call's response hook then requests page 1 of the regular, non-topped entries. Topped
 * and regular results are kept in separate lists with separate view refreshes. Regular paging
 * reuses one request whose page index changes per call, while the topped request is built fresh
 * each time.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveHostSpeakPresenter implements LiveDetailsFragmentContract.Presenter {
    private LiveDetailsFragmentContract.View view;
    private ReqGetLiveSpeak speakRequest;
    List<GetLiveHostSpeakResult> hostData;
    List<GetLiveHostSpeakResult> toppingData;
    private String liveId;
    private int sortType;
    public LiveHostSpeakPresenter(LiveDetailsFragmentContract.View view,String liveId,int sortType){
        this.view = view;
        this.liveId = liveId;
        this.sortType = sortType;
        view.setPresenter(this);
    }

    @Override
    public void requestHostSpeak(final int page) {
        if(speakRequest == null){
            speakRequest = new ReqGetLiveSpeak();
            speakRequest.setLiveid(liveId);
            speakRequest.setIstop(0);
            speakRequest.setPagesize(10);
            // Uses the same mapping as the topped request: sort type 1 gives order 0, and any
            // other sort type gives 1.
            speakRequest.setOrderby(sortType !=1?1:0);
        }

        speakRequest.setPageindex(page);

        ApiClient.getApiClientInstance().getLiveHostSpeak(speakRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveHostSpeakResult> result) {
                // Replaces rather than appends, so hostData holds only the last page fetched.
                hostData = result;
                view.updateView();
            }
        }));
    }

    @Override
    public List<GetLiveHostSpeakResult> getHostData(){
        return hostData;
    }
    @Override
    public List<GetLiveHostSpeakResult> getToppingData(){
        return toppingData;
    }

    @Override
    public void bindPresenter() {
        ReqGetLiveSpeak request = new ReqGetLiveSpeak();
        request.setLiveid(liveId);
        request.setIstop(1);
        request.setPageindex(1);
        // Page 1 with page size 1 asks for at most one topped entry.
        request.setPagesize(1);
        request.setOrderby(sortType ==1? 0:1);

        ApiClient.getApiClientInstance().getLiveHostSpeak(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveHostSpeakResult> result) {
                toppingData = result;
                view.updateToppingView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The regular list is requested from here, so it is only requested once the topped
                // request has responded.
                requestHostSpeak(1);
            }
        }));
    }

    @Override
    public void onDetach() {
        if(view != null)
            view = null;
    }
}
