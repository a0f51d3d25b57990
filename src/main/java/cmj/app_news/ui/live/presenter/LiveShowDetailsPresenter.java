/*
 * Backs the live-show detail screen. bindPresenter requests the show details and the first page of
 * comments together, and each response fills its own field before telling the view to refresh.
 * Posting a comment and adding heat are separate calls that signal the view only on success. The
 * details and heat requests send a raw JSON string built from the live id, while comment requests
 * use typed request objects created fresh on each call.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveShowDetailsContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveShowDetailsPresenter implements LiveShowDetailsContract.Presenter {
    private LiveShowDetailsContract.View view;

    private final String liveId;

    private GetLiveDetailsResult details;


    private List<GetLiveDiscussResult> comments;

    public LiveShowDetailsPresenter(LiveShowDetailsContract.View view,String liveId){
        this.view = view;
        this.liveId = liveId;
        view.setPresenter(this);
    }

    @Override
    public GetLiveDetailsResult getData() {
        return details;
    }

    @Override
    public List<GetLiveDiscussResult> getCommentData() {
        return comments;
    }

    @Override
    public void reqCommentData(int pageIndex, int hot) {
        ReqGetLiveSpeak req = new ReqGetLiveSpeak();
        req.setLiveid(liveId);
        req.setOrderby(1);
        // The hot argument is sent as the max id; bindPresenter passes 0.
        req.setMaxid(hot);
        req.setPageindex(pageIndex);
        req.setPagesize(10);

        ApiClient.getApiClientInstance().getLiveShowSpeakList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveDiscussResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveDiscussResult> list) {
                // Replaces the held comments with this page only.
                comments = list;
                view.updateListView();
            }
        }));
    }

    @Override
    public void addSpeak(String content){
        ReqAddLiveDiscuss request = new ReqAddLiveDiscuss();
        request.setContent(content);
        request.setLiveid(liveId);

        ApiClient.getApiClientInstance().addLiveShowSpeak(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The server's message is shown whether or not the post succeeded, with the
                // success flag passed along.
                view.showToastTips(result.msg,result.isSuccessRequest());
                if(result.isSuccessRequest()){
                    // On success the list view is refreshed with a null argument; the presenter
                    // itself does not re-fetch comments here.
                    view.updateListView(null);
                }
            }
        }));
    }

    @Override
    public void addHot() {
        // The id is concatenated without quotes, so id 42 yields {"liveid":42}.
        String request = "{\"liveid\":"+liveId+"}";
        ApiClient.getApiClientInstance().addHotForLiveShow(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if(result.isSuccessRequest()){
                    view.updateHotView();
                }
            }
        }));
    }

    @Override
    public void bindPresenter() {
        // A null id shows a toast and skips both the details request and the comments request.
        if(liveId == null) {
            view.showToastTips("直播不存在");
            return;
        }
        String request = "{\"liveid\":"+liveId+"}";
        ApiClient.getApiClientInstance().getLiveShowDetails(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveDetailsResult> list) {
                // Only the first result is used; an empty list shows an error instead.
                if(list.isEmpty()) {
                    view.showToastTips("直播不存在");
                    return;
                }
                details = list.get(0);
                view.updateDetails();
            }
        }));
        // Sent right after the details call without waiting for its response, asking for page 1
        // with hot 0.
        reqCommentData(1, 0);
    }

    @Override
    public void onDetach() {
        if(view != null){
            view = null;
        }
    }
}
