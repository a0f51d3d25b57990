/*
 * Sends a shake-to-win request for a user and draw and maps the outcome to one of several view
 * states. A win goes through onProcessResult, while failure state codes are read in
 * onProcessResultBean on the same callback. The request is rebuilt per call, and no result is
 * cached.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShakeHomeContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqPostShake;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class ShakeHomePresenter implements ShakeHomeContract.Presenter {
    private ShakeHomeContract.View view;
    private ReqPostShake request;

    public ShakeHomePresenter(ShakeHomeContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void getLottery(String userId, String drawId) {
        request = new ReqPostShake();
        request.setUserid(userId);
        request.setDrawid(drawId);

        ApiClient.getApiClientInstance().postShakeLottery(request,
                new SimpleArrayCallBack<PostShakeResult>(view,
                        new ProcessArrayCallBack<PostShakeResult>() {
                            @Override
                            public void onProcessResult(ArrayList<PostShakeResult> result) {
                                // Only the first element is checked, and only state 1 shows the
                                // won-item view. Other states change nothing here.
                                if (result.get(0).getState() == 1) {
                                    view.showGetItView(result.get(0));
                                }
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult result) {
                                // A null response is ignored.
                                if (result == null)
                                    return;

                                if (!result.isSuccessRequest()) {
                                    // Each recognised failure code picks its own view. Codes other
                                    // than -6, -7, -11 and -9 fall through with nothing shown.
                                    if (result.state == -6) {
                                        view.showGetNullButNoChangeView();
                                    } else if (result.state == -7) {
                                        view.showHaveGetItView();
                                    } else if (result.state == -11) {
                                        view.showNoChangeView();
                                    } else if (result.state == -9) {
                                        // For -9 the first data element is cast to PostShakeResult
                                        // so its remaining count can be passed to the view.
                                        PostShakeResult result1 = (PostShakeResult) result.data.get(0);
                                        view.showGetNullButHaveChangeView(
                                                result1.getRemainingnum());
                                    }
                                }
                            }
                        }));
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
