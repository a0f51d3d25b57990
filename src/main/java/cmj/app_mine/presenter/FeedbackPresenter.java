/*
 * Submits a user feedback request to the server and tells the view to update once the reply is a
 * successful request. The constructor registers this presenter with the view, and onDetach drops
 * the view reference.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class FeedbackPresenter implements FeedbackActivityContract.Presenter {

    private FeedbackActivityContract.View view;

    public FeedbackPresenter(FeedbackActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void sendFeedbackData(ReqFeedback reqFeedback) {
        ApiClient.getApiClientInstance().putFeedback(reqFeedback, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // A null result bean is treated as a failure, so the view is updated only on a
                // non-null, successful reply.
                if (resultBean != null&&resultBean.isSuccessRequest()){
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
