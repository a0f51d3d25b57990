/*
 * Fetches payment parameters for an existing order and passes them to the payment helper for the
 * chosen method. The order id is fixed at construction and is combined with the current user id on
 * every requestPayUrl call. The view supplies the context and the listener that receives the
 * payment outcome.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ChoicePayContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGoldOrederCommon;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.AlipayUtil;
import cmj.baselibrary.util.WechatPayUtil;

import java.util.ArrayList;

public class ChoicePayPresenter implements ChoicePayContract.Presenter {
    private ChoicePayContract.View view;

    /**
     * Set once in the constructor and sent with every payment request from this presenter.
     */
    private String orderId;  //订单ID

    /**
     * 构造函数
     *
     * @param view 实现view的View
     */
    public ChoicePayPresenter(ChoicePayContract.View view, String orderId) {
        this.view = view;
        this.orderId = orderId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void requestPayUrl(String type) {
        ReqGoldOrederCommon request = new ReqGoldOrederCommon();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        request.setOrderid(orderId);
        // Only the exact string "appalipay" selects Alipay. Any other non-null value, including an
        // empty string, falls through to WeChat Pay, and a null type throws NullPointerException
        // on this line.
        if (type.equals("appalipay")) {
            //支付宝支付
            ApiClient.getApiClientInstance().getGoldAlipayUrl(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallAlipayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallAlipayResult> result) {
                    // A new AlipayUtil is created for each payment, and the first result element
                    // is the payload passed to it.
                    new AlipayUtil().pay(view.getContext(), result.get(0), view.getListener());
                }
            }));
        } else {
            //微信支付
            ApiClient.getApiClientInstance().getGoldWechatPayUrl(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallWechatPayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallWechatPayResult> result) {
                    // WeChat Pay uses a static helper, also fed the first result element.
                    WechatPayUtil.pay(view.getContext(),result.get(0),view.getListener());
                }
            }));
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
