/*
 * Loads the signed-in user's lottery records in pages of twenty and lets the view redraw from
 * getMineLotteryList. bindPresenter requests page 1. Each response replaces list and passes its
 * page index to the view.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.MineLotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqMineLotteryList;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MineLotteryListPresenter implements MineLotteryListContract.Presenter {
    private MineLotteryListContract.View view;
    private ReqMineLotteryList request;
    private List<GetMineLotteryListResult> list;

    public MineLotteryListPresenter(MineLotteryListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // An empty list keeps the getter non-null before the first response.
        list = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(final int pageIndex) {
        // The request is rebuilt on every call, so the user id is read again for each page.
        request = new ReqMineLotteryList();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        request.setPageindex(pageIndex);
        request.setPagesize(20);

        ApiClient.getApiClientInstance().getMineLotteryList(request,
                new SimpleArrayCallBack<GetMineLotteryListResult>(view, new ProcessArrayCallBack<GetMineLotteryListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMineLotteryListResult> result) {
                        // This replaces the held list with the current page only. The page index
                        // is passed on so the view can decide how to use that page.
                        list = result;
                        view.updateMineLotteryList(pageIndex);
                    }
                }));
    }

    @Override
    public List<GetMineLotteryListResult> getMineLotteryList() {
        return list;
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
