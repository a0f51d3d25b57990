/*
 * Runs the confirm-order step for a gold-mall purchase. bindPresenter loads the user's address
 * list for the view. requestCreateOrder sends the order with the current user id and keeps the
 * server's result list, then either reports a gold-only payment or, when cash is still owed,
 * continues into requestPayUrl. requestPayUrl takes the order id from the created order when there
 * is one, and otherwise from the id given to the constructor. It fetches Alipay or WeChat pay data
 * and hands it to the matching payment helper with the view's context and listener.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.CreateGoldMallOrderResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;
import cmj.baselibrary.util.AlipayUtils;
import cmj.baselibrary.util.WechatPayUtils;

import java.util.ArrayList;
import java.util.List;

public class GoldMakeSureOrderPresenter implements GoldMakeSureOrderContract.Presenter {

    private GoldMakeSureOrderContract.View view;
    /**
     * Order id supplied by the caller; it is used for payment only while this presenter has not
     * created an order itself.
     */
    private String orderId;

    private List<GetAddressDetailsResult> addressList;
    /**
     * Server reply to the last create-order call; later steps read only its first element.
     */
    private List<CreateGoldMallOrderResult> createdOrderResults;

    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View view, String orderId) {
        this.view = view;
        this.orderId = orderId;
        this.view.setPresenter(this);
    }

    /**
     * Without an order id, requestPayUrl can get its order id only from an earlier
     * requestCreateOrder reply.
     */
    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonTwo request = new ReqCommonTwo();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getAddressList(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                        addressList = data;
                        view.updateAddressView();
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return addressList;
    }

    @Override
    public void requestCreateOrder(ReqCreateGoldMallOrder reqCreateGoldMallOrder) {
        reqCreateGoldMallOrder.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiClient.getApiClientInstance().cresteGoldMallOrder(reqCreateGoldMallOrder, new SimpleArrayCallBack(view, new ProcessArrayCallBack<CreateGoldMallOrderResult>() {
            @Override
            public void onProcessResult(ArrayList<CreateGoldMallOrderResult> data) {
                createdOrderResults = data;
                CreateGoldMallOrderResult result = data.get(0);
                // A non-zero pay price means cash is still owed, so it goes on to fetch pay data
                // with the request's paycode. For example, payprice 12 fetches pay data, while 0
                // means gold alone covered the order.
                if (result.getPayprice() != 0) {
                    requestPayUrl(reqCreateGoldMallOrder.getPaycode());
                }else {
                    view.payOnlyGoldSuccess();
                }
            }
        }));
    }

    @Override
    public void requestPayUrl(String paycode) {
        ReqOrederCommon reqOrederCommon = new ReqOrederCommon();
        reqOrederCommon.setUserid(BaseApplication.getInstance().getUserIdString());
        // Once requestCreateOrder has stored a reply, the created order's id takes precedence over
        // the constructor's id.
        reqOrederCommon.setOrderid(createdOrderResults == null ? orderId : createdOrderResults.get(0).getOrderid());
        // Only the exact paycode appalipay takes the Alipay route; any other code goes to WeChat
        // Pay.
        if (paycode.equals("appalipay")) {
            ApiClient.getApiClientInstance().getGoldAlipayUrl(reqOrederCommon, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMallAlipayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallAlipayResult> data) {
                    AlipayUtils alipayUtils = new AlipayUtils();
                    alipayUtils.pay(view.getContext(), data.get(0), view.getListener());
                }
            }));
        } else {
            ApiClient.getApiClientInstance().getGoldWechatPayUrl(reqOrederCommon, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMallWechatPayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallWechatPayResult> data) {
                    WechatPayUtils.pay(view.getContext(), data.get(0), view.getListener());
                }
            }));
        }
    }

    @Override
    public CreateGoldMallOrderResult getOrederResult() {
        // Returns null until a create-order reply has arrived.
        return createdOrderResults == null ? null : createdOrderResults.get(0);
    }
}
