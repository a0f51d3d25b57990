/*
 * Loads one gold order's detail for a view and sends a cancel request for that order. The
 * constructor registers this presenter with the view and seeds detail with an empty result, so
 * getActiveData never returns null before the first load. requestData puts the order id into a
 * reused request. On success it stores the first returned element and asks the view to refresh.
 * deleteOrder sends a cancel request and tells the view to remove the item.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.baselibrary.data.request.ReqCancelGoldOrder;
import cmj.baselibrary.data.request.ReqGetGoldOrderDetail;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class GoldOrderDetailPresenter implements MineGoldOrderDetailContract.Presenter {

    private MineGoldOrderDetailContract.View view;

    private GetGoldOrderDetailResult detail;

    public GoldOrderDetailPresenter(MineGoldOrderDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        detail = new GetGoldOrderDetailResult();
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

    private ReqGetGoldOrderDetail request;

    @Override
    public void requestData(final String orderId) {
        // The request object is made once and reused; only the order id changes between calls.
        if (request == null) {
            request = new ReqGetGoldOrderDetail();
        }
        request.setOrderid(orderId);
        ApiClient.getApiClientInstance().getMineGoldOrderDetail(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                // Only the first element of the returned list is kept. The list must hold at least
                // one item, since get(0) on an empty list throws.
                detail = data.get(0);
                view.updateActiveList();
            }
        }));
    }

    @Override
    public GetGoldOrderDetailResult getActiveData() {
        return detail;
    }

    @Override
    public void deleteOrder(String userId, String orderId) {
        // A fresh request is built on each call, carrying both the user id and the order id, and
        // it goes to the cancel endpoint rather than a delete one.
        ReqCancelGoldOrder request = new ReqCancelGoldOrder();
        request.setUserid(userId);
        request.setOrderid(orderId);
        ApiClient.getApiClientInstance().cancelMineGoldOrder(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                view.deleteItem();
            }
        }));
    }
}
