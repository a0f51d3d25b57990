/*
 * Loads the content of the user-level screen with two independent requests sent together: the
 * agreement list of type 3 and the current user's member record. Each response fills its own field
 * and calls its own view method, so the two can finish in either order.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserLevelContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class UserLevelPresenter implements UserLevelContract.Presenter {

    private UserLevelContract.View view;
    private List<GetAgreementResult> listData;
    /**
     * Null until the member request succeeds; then set from the first element of the response.
     */
    private GetMemberMessageResult userData;

    public UserLevelPresenter(UserLevelContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
            // The list is cleared only when a view was still attached; userData is kept.
            listData = null;
        }
    }

    @Override
    public List<GetAgreementResult> getListData() {
        return listData;
    }

    @Override
    public void requestData() {
        // The request body is a literal JSON string with atype 3 rather than a request object.
        ApiClient.getApiClientInstance().getAgreementList("{\"atype\":3}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAgreementResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> result) {
                listData = result;
                view.updateView();
            }
        }));
        // The user id is concatenated into the JSON without quotes, so an id string of 42 gives
        // {"userid":42}.
        ApiClient.getApiClientInstance().getUserData("{\"userid\":" + BaseApplication.getInstance().getUserIdString() + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                userData = result.get(0);
                view.updateUserMessageView();
            }
        }));
    }

    @Override
    public GetMemberMessageResult getUserData() {
        return userData;
    }
}
