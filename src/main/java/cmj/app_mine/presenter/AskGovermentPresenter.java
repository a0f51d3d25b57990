/*
 * Loads the current user's government question list one page at a time and hands it to the view.
 * The constructor registers the presenter with the view, and bindPresenter fetches page 1. Each
 * successful response replaces askData and then tells the view to redraw; the view reads the page
 * back through getAskGovermentData.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.AskGovermentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AskGovermentPresenter implements AskGovermentContract.Presenter {

    private AskGovermentContract.View view;
    /**
     * Created on the first request and reused afterwards, so page size 10 and the user id are
     * fixed at that moment; later calls change only the page index.
     */
    private ReqCommonOne request;
    /**
     * Holds only the latest page returned, not an accumulated list, and is null until the first
     * successful response.
     */
    private List<GetGovernInsQuestionResult> askData;

    /**
     * 构造函数
     *
     * @param view 实现view的View
     */
    public AskGovermentPresenter(AskGovermentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestAskGovermentData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetGovernInsQuestionResult> getAskGovermentData() {
        return askData;
    }

    @Override
    public void requestAskGovermentData(final int pageIndex) {
        if (request == null) {
            request = new ReqCommonOne();
            request.setPagesize(10);
            request.setUserid(BaseApplication.getInstance().getUserIdString());
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getGovernInsQuestionList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> result) {
                askData = result;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only defers to the base handling; this presenter adds nothing for the result
                // envelope.
                super.onProcessResultBean(result);
            }
        }));
    }
}
