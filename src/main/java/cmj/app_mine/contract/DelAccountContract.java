/*
 * Account deletion takes two calls. sendSmsCode comes first and leads to updateTimeView.
 * delAccount follows with the code the member typed and leads to updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * Deleting the member's account after an SMS code check.
 */
public class DelAccountContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** The account is deleted. */
        void updateView();

        /** The SMS code was sent: start the resend countdown. */
        void updateTimeView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * Takes the code as the member typed it; this contract offers no local check against a
         * sent code.
         */
        void delAccount(String smsCode);
        void sendSmsCode(String authCode, int type);
    }
}
