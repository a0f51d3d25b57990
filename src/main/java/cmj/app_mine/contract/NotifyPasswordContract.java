/*
 * changePassword takes no arguments. It reads the old password, the new one and its repeat from
 * the view's three getters, so those must hold the typed text when it is called.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * Changing the member's password.
 */
public class NotifyPasswordContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        String getOldPw();
        String getNewPw();
        String getNewRePw();

        /** The password was changed. */
        void onFinish();
    }

    public interface Presenter extends BasePresenter {
        /** Checks the three typed passwords and changes the password. */
        void changePassword();
    }
}
