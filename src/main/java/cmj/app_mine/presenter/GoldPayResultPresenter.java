/*
 * Fetches the detail of one gold order by id and tells the view to redraw. The view then reads the
 * first item of the reply through getActiveData.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.data.request.ReqGetGoldOrderDetail;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class GoldPayResultPresenter implements GoldPayResultContract.Presenter {
    private GoldPayResultContract.View view;
    private ReqGetGoldOrderDetail request;
    private GetGoldOrderDetailResult detail;

    public GoldPayResultPresenter(GoldPayResultContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // getActiveData returns an empty detail, not null, before the first reply arrives.
        this.detail = new GetGoldOrderDetailResult();
    }

    @Override
    public void requestData(String orderId) {
        // The request object is created once and reused, with only the order id changed on each
        // call.
        if (request == null) {
            request = new ReqGetGoldOrderDetail();
        }
        request.setOrderid(orderId);
        ApiClient.getApiClientInstance()
                .getMineGoldOrderDetail(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                        // Only the first element of the reply is kept.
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
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
