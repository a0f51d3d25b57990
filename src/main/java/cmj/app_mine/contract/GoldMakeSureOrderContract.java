/*
 * Contract behind GoldMakeSureOrderActivity. updateAddressView announces that getAddressData is
 * ready, and requestCreateOrder makes the order. An order that gold fully covers ends in
 * payOnlyGoldSuccess; otherwise the outcome of the payment reaches the view's listener.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.CreateGoldMallOrderResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.util.PayResultListener;

import java.util.List;

/**
 * Confirming a gold mall order: the delivery address, creating the order and paying what gold does not cover.
 */
public class GoldMakeSureOrderContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateAddressView();

        /** Gold paid for the whole order: nothing left to pay. */
        void payOnlyGoldSuccess();
        Context getContext();
        PayResultListener getListener();
    }

    public interface Presenter extends BasePresenter {
        List<GetAddressDetailsResult> getAddressData();
        /**
         * As GoldMakeSureOrderActivity fills it, the request holds the goods id, the address id (0
         * when none is shown) and the pay code "appalipay" or "appweixin".
         */
        void requestCreateOrder(ReqCreateGoldMallOrder reqCreateGoldMallOrder);
        void requestPayUrl(String paycode);

        /** The created order, null before one is created. */
        CreateGoldMallOrderResult getOrederResult();
    }
}
