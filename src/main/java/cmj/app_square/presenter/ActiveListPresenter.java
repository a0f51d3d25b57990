/*
 * Loads a paged list of activities and hands it to a view. The constructor registers the presenter
 * with the view, and bindPresenter starts with page 1. Each response replaces activeList and asks
 * the view to redraw; the view then reads the list back through getActiveListData. The request
 * object is built once and reused, so only the page index changes between calls.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ActiveListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ActiveListPresenter implements ActiveListContract.Presenter {
    private ActiveListContract.View view;
    private ReqCommonOne request;
    private List<GetActiveResult> activeList;

    public ActiveListPresenter(ActiveListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void requestData(final int pageIndex) {
        // The user id and the page size of 10 are fixed when the request is first built. A later
        // login or logout does not change the id sent for further pages.
        if (request == null) {
            request = new ReqCommonOne();
            request.setUserid(BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserIdString() : "0");
            request.setPagesize(10);
        }

        request.setPageindex(pageIndex);

        ApiClient.getApiClientInstance().getActive(request, new SimpleArrayCallBack<GetActiveResult>(view, new ProcessArrayCallBack<GetActiveResult>() {
            @Override
            public void onProcessResult(ArrayList<GetActiveResult> result) {
                // Each page replaces the stored list instead of being appended to it.
                activeList = result;
                view.updateActiveList();
            }
        }));
    }

    @Override
    public List<GetActiveResult> getActiveListData() {
        return activeList;
    }
}
