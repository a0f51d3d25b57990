/*
 * Loads pages of short videos and hands each page to the view through updateAdapter with its page
 * number. bindPresenter requests page 1, and videoList holds only the most recent page, which the
 * view reads with getSamllVideoData.
 */
package cmj.app_news.ui.video.presenter;

import cmj.app_news.ui.video.contract.SmallVideoListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqVideoListData;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoListPresenter implements SmallVideoListContract.Presenter {

    private SmallVideoListContract.View view;
    private List<GetVideoListDataResult> videoList;
    private ReqVideoListData videoRequest;

    public SmallVideoListPresenter(SmallVideoListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public List<GetVideoListDataResult> getSamllVideoData() {
        return videoList;
    }

    @Override
    public void requestSmallVideoData(final int pageIndex) {
        // Built once with the short-video flag set to 1 and a page size of 10; later calls change
        // only the page index.
        if (videoRequest == null) {
            videoRequest = new ReqVideoListData();
            videoRequest.setIsxsp(1);
            videoRequest.setUserid(NetworkUtils.getInstance().getUserId());
            videoRequest.setPagesize(10);
        }
        videoRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().reqVideoList(videoRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoListDataResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVideoListDataResult> data) {
                // Replaces the stored list with just this page, so appending across pages is left
                // to the view.
                videoList = data;
                view.updateAdapter(pageIndex);
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {
                super.onProcessResultBean(baseBean);
                // A failed request clears the stored list before notifying the view, so that page
                // is handled as empty rather than showing the previous page again.
                if (!baseBean.isSuccessRequest()) {
                    videoList = null;
                    view.updateAdapter(pageIndex);
                }
            }
        }, true));
    }

    @Override
    public void bindPresenter() {
        requestSmallVideoData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
