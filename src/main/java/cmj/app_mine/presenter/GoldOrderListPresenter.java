/*
 * Pages through the current user's gold orders and sends cancel or delete requests for single
 * orders. bindPresenter starts the list at page 1. Each requestData call reuses one request object
 * and sets page size 20, the page index and the user id read from BaseApplication. On success it
 * replaces orderList with just that page and passes the page index to view.updateActiveList, and
 * the view then reads the page through getActiveListData. cancelOrder and delOrder use separate
 * endpoints and report back through cancelItem and delItem.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCancelGoldOrder;
import cmj.baselibrary.data.request.ReqDeleteGoldOrder;
import cmj.baselibrary.data.request.ReqGetGoldOrderList;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GoldOrderListPresenter implements MineGoldOrderListContract.Presenter {

    private MineGoldOrderListContract.View view;

    private List<GetGoldOrderListResult> orderList;

    public GoldOrderListPresenter(MineGoldOrderListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        orderList = new ArrayList<>();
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

    private ReqGetGoldOrderList request;

    @Override
    public void requestData(final int pageIndex) {
        if (request == null) {
            request = new ReqGetGoldOrderList();
        }
        request.setPagesize(20);
        request.setPageindex(pageIndex);
        // The user id is read again on every call, so a login change between page loads is picked
        // up here.
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiClient.getApiClientInstance().getMineGoldOrderList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldOrderListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderListResult> data) {
                // The list is replaced, not appended, so after page 2 loads it holds only page 2's
                // rows; pageIndex is passed on to the view along with it.
                orderList = data;
                view.updateActiveList(pageIndex);
            }
        }));
    }

    @Override
    public List<GetGoldOrderListResult> getActiveListData() {
        return orderList;
    }

    @Override
    public void cancelOrder(String userId, String orderId) {
        ReqCancelGoldOrder request = new ReqCancelGoldOrder();
        request.setUserid(userId);
        request.setOrderid(orderId);
        ApiClient.getApiClientInstance().cancelMineGoldOrder(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                view.cancelItem();
            }
        }));
    }

    @Override
    public void delOrder(String orderId) {
        // Unlike cancelOrder, the delete request carries only the order id and no user id.
        ReqDeleteGoldOrder request = new ReqDeleteGoldOrder();
        request.setOrderid(orderId);
        ApiClient.getApiClientInstance().deleteMineGoldOrder(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                view.delItem();
            }
        }));
    }
}
