/*
 * Links the payment screen and its presenter. The screen hands the presenter a pay type. The view
 * exposes a context and a result listener, so the presenter can start the payment and report how
 * it ended.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.util.PayResultListener;

/**
 * Paying a gold mall order with Alipay or WeChat.
 */
public class ChoicePayContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        Context getContext();

        /** Told how the payment ended. */
        PayResultListener getListener();
    }

    /**
     * The order being paid is not a parameter here: ChoicePayActivity passes its id to the
     * presenter's constructor.
     */
    public interface Presenter extends BasePresenter {
        /** type "appalipay" pays with Alipay, any other with WeChat. */
        void requestPayUrl(String type);
    }
}
