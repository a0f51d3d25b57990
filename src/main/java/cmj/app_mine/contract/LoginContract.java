/*
 * Offers two login paths. goLogin reads the account and password from the view's own getters.
 * goOtherLogin receives the third-party message as an argument and may send the screen to
 * goBindingPhone.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.OtherLoginMessage;

/**
 * Logging in by phone and password, or by a third-party account.
 */
public class LoginContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        String getAccountContent();
        String getPassword();
        Context getContext();

        /** The third-party account has no member yet: bind a phone to it. */
        void goBindingPhone();
    }

    public interface Presenter extends BasePresenter {
        /** Checks the typed phone and password and logs in; success ends the screen with result 4096. */
        void goLogin();
        /**
         * The third-party sign-in data comes in as this argument because the view has no getter
         * for it.
         */
        void goOtherLogin(OtherLoginMessage otherLoginMessage);
    }
}
