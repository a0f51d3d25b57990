/*
 * Loads a video list one page at a time, 15 items per page. `bindPresenter` starts with page 1 and
 * later pages come from `requestData`. A single request object is reused across calls, each reply
 * replaces the stored list, and the view is told which page arrived.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.VideoListFragmentContract;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter implements VideoListFragmentContract.Presenter {

    /**
     * Page length exposed to callers; the request below is built with the same value, 15.
     */
    public static final int pageSize = 15;

    private VideoListFragmentContract.View view;
    private ReqGetPublicList videoRequest;
    private List<GetVideoListResult> videoListData;

    public VideoListPresenter(VideoListFragmentContract.View view) {
        this.view = view;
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
        // Built on the first call and reused, so only `pageindex` changes between pages.
        if (videoRequest == null) {
            videoRequest = new ReqGetPublicList();
            videoRequest.pagesize = 15;
        }
        videoRequest.pageindex = pageIndex;
        ApiClient.getApiClientInstance().getVideoList(videoRequest, new SimpleArrayCallBack<>(view,
                new ProcessArrayCallBack<GetVideoListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetVideoListResult> data) {
                        // Holds only the latest page, replaced on each reply; the view gets
                        // `pageIndex` so it can tell which page arrived.
                        videoListData = data;
                        view.updateVideoListView(pageIndex);
                    }
                }, true));
    }

    @Override
    public List<GetVideoListResult> getVideoListData() {
        // Null until the first reply arrives.
        return videoListData;
    }
}
