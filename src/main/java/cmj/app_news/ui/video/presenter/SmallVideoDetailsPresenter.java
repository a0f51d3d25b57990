/*
 * Loads the details of one short video and sends a support ("hot") request for it, notifying the
 * view after each result. Both requests build their JSON body by inserting vid directly, unquoted,
 * so vid must already be a valid JSON value; vid 42 gives {"vid":42}. bindPresenter starts the
 * details request, and getData returns the first result once updateDetails has been called.
 */
package cmj.app_news.ui.video.presenter;

import cmj.app_news.ui.video.contract.SmallVideoDetailsContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class SmallVideoDetailsPresenter implements SmallVideoDetailsContract.Presenter {

    private final String vid;
    private SmallVideoDetailsContract.View view;
    private GetVideoDetailsResult details;

    public SmallVideoDetailsPresenter(SmallVideoDetailsContract.View view, String vid) {
        this.view = view;
        this.vid = vid;
        this.view.setPresenter(this);
    }

    @Override
    public GetVideoDetailsResult getData() {
        return details;
    }

    @Override
    public void addHot() {
        // The view is told to refresh its hot count only when the server reports success.
        ApiClient.getApiClientInstance().addVideoSupport("{\"vid\":" + vid + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {
                if (baseBean.isSuccessRequest()) {
                    view.updateHotView();
                }
            }
        }));
    }

    @Override
    public void bindPresenter() {
        // Only a null vid is rejected here; an empty string is still sent.
        if (vid == null) {
            view.showToastTips("视频不存在");
            return;
        }

        ApiClient.getApiClientInstance().reqVideoDetail("{\"vid\":" + vid + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVideoDetailsResult> data) {
                // Only the first element is used; an empty result list means the video is missing.
                if (data.isEmpty()) {
                    view.showToastTips("视频不存在");
                    return;
                }
                // Only the first element is kept and the view reads it through getData.
                details = data.get(0);
                view.updateDetails();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
