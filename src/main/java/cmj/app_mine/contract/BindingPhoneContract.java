/*
 * Links the phone-binding screen and its presenter in two steps. First sendSmsCode asks for a
 * code, which leads to updateTimeView. Then bindingPhone sends the third-party registration,
 * answered by bindingView.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqOtherRegister;

/**
 * Binding a phone number to a third-party sign-in: an SMS code, then the binding registration.
 */
public class BindingPhoneContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** The SMS code was sent: start the resend countdown. */
        void updateTimeView();
        void bindingView();
        Context getContext();
    }

    public interface Presenter extends BasePresenter {
        void sendSmsCode(String phoneNum, int type);

        /** The code the server sent, kept to check what the member types. */
        String getSmsCode();
        /**
         * Meant for after the typed code matches getSmsCode, which is the only check this contract
         * offers.
         */
        void bindingPhone(ReqOtherRegister request);
    }
}
