/*
 * The presenter takes each pay request as an argument. The view exposes the same two requests plus
 * a Context and a PayResultListener. The View declares no result method of its own, so the
 * payment's outcome can reach the screen only through the listener that getListener returns.
 */
package com.valtemex.ui.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.util.PayResultListener;

/**
 * Contract of paying for a classified: the view gives the order's requests and the payment's
 * outcome listener.
 */
public class InforelPayActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        ReqGetInforelAlipayurl getInforelAliPay();

        ReqGetInforelWeixinpayurl getInforelWeixinPay();

        Context getContext();

        /**
         * The only path declared for the payment's outcome back to the screen.
         */
        PayResultListener getListener();
    }

    public interface Presenter extends BasePresenter {
        void requestAlipayData(ReqGetInforelAlipayurl alipayurl);

        void requestWeixinpayData(ReqGetInforelWeixinpayurl weixinpayurl);
    }
}
