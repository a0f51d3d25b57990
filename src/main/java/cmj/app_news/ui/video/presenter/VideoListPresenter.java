/*
 * Loads pages of videos for one column id and records clicks on a video, notifying the list view
 * through updateView with the page number. The constructor registers with the view, and
 * bindPresenter requests page 1. videoList holds only the latest page, which the fragment reads
 * through getVideoListData and merges into its adapter.
 */
package cmj.app_news.ui.video.presenter;

import cmj.app_news.ui.video.contract.VideoListFragmentContract;
import cmj.baselibrary.data.request.ReqVideoListData;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter implements VideoListFragmentContract.Presenter {

    /**
     * The fragment also compares each page's size with this value to decide when load-more ends.
     */
    public static final int PAGE_SIZE = 10;//每一页数据总数
    private List<GetVideoListDataResult> videoList;      //视频列表数据集合
    private VideoListFragmentContract.View view;         //视图
    private ReqVideoListData videoRequest;    //网络请求请求实体
    private int vcid;

    public VideoListPresenter(VideoListFragmentContract.View view, int vcid) {
        this.view = view;
        this.vcid = vcid;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestVideoList(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * 请求视频列表数据
     */
    @Override
    public void requestVideoList(final int pageIndex) {
        // Built once, so vcid, user id and PAGE_SIZE are fixed at the first call; later calls
        // change only the page index.
        if (videoRequest == null) {
            videoRequest = new ReqVideoListData();
            videoRequest.setVcid(vcid);
            videoRequest.setUserid(NetworkUtils.getInstance().getUserId());
            videoRequest.setPagesize(PAGE_SIZE);
        }
        videoRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().reqVideoList(videoRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoListDataResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVideoListDataResult> data) {
                // Replaces the stored list with just this page; appending is left to the view.
                videoList = data;
                view.updateView(pageIndex);
            }
        }, true));
    }

    /**
     * 请求视频点击事件
     */
    @Override
    public void addVideoClick(String vid) {
        // The vid and user id are concatenated unquoted into the JSON body, so both must already
        // be valid JSON values; vid 42 and user 7 give {"vid":42,"userid":7}.
        ApiClient.getApiClientInstance().addVideoClick("{\"vid\":" + vid + ",\"userid\":" + NetworkUtils.getInstance().getUserId() + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
            }
        }, false));
    }

    @Override
    public List<GetVideoListDataResult> getVideoListData() {
        return videoList;
    }

}
