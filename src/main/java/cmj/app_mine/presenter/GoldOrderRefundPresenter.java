/*
 * Sends a refund request for a gold order and reports success to the view as a fixed message. Each
 * refundOrder call builds a new request with the order id, user id and numeric refund reason, and
 * stores it in the request field. On success it calls view.showResult and does not read the
 * returned data.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.baselibrary.data.request.ReqPostRefundOrder;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class GoldOrderRefundPresenter implements MineGoldOrderRefundContract.Presenter {

    private MineGoldOrderRefundContract.View view;

    public GoldOrderRefundPresenter(MineGoldOrderRefundContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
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

    private ReqPostRefundOrder request;

    @Override
    public void refundOrder(String userId, String orderId, int refundReason) {
        request = new ReqPostRefundOrder();
        request.setOrderid(orderId);
        // The integer reason code is sent as is in the remark field.
        request.setRemark(refundReason);
        request.setUserid(userId);
        ApiClient.getApiClientInstance().refundMineGoldOrder(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                view.showResult("申请退款成功,请等待系统审核");
            }
        }));
    }
}
