/*
 * Starts an Alipay or WeChat Pay payment. It requests payment data through ApiClient and passes
 * the first returned item, together with the view's context and listener, to the matching payment
 * helper. The request bodies come from the view's getInforelAliPay and getInforelWeixinPay.
 * bindPresenter does nothing, so a payment starts only when the view calls one of the two request
 * methods.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.AliPayHelper;
import cmj.baselibrary.util.WeChatPayHelper;

import com.valtemex.ui.contract.InforelPayActivityContract;

import java.util.ArrayList;
import java.util.List;

public class InforelPayPresenter implements InforelPayActivityContract.Presenter {

    private InforelPayActivityContract.View view;
    private List<GetMallAlipayResult> alipayData;


    public InforelPayPresenter(InforelPayActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void requestAlipayData(ReqGetInforelAlipayurl alipayurl) {
        // The request body is read from the view at call time.
        ApiClient.getApiClientInstance().getAlipay(view.getInforelAliPay(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallAlipayResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMallAlipayResult> data) {
                // alipayData keeps the latest Alipay response list.
                alipayData = data;
                AliPayHelper aliPayHelper = new AliPayHelper();
                // A new helper is created for each payment, and only the first element of the
                // response is used.
                aliPayHelper.pay(view.getContext(), data.get(0), view.getListener());
            }
        }, true));
    }

    @Override
    public void requestWeixinpayData(ReqGetInforelWeixinpayurl weixinpayurl) {
        ApiClient.getApiClientInstance().getWeixinpay(view.getInforelWeixinPay(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallWechatPayResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMallWechatPayResult> data) {
                // The WeChat helper is called statically, and only the first element of the
                // response is used.
                WeChatPayHelper.pay(view.getContext(), data.get(0), view.getListener());
            }
        }, true));
    }

}
