/*
 * The phone-change screen sends a code to the new number with sendSmsCode and starts its countdown
 * on updateTimeView. getNewSmsCode then gives the sent code, to compare with what the member
 * types.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * Changing the member's phone: an SMS code to the new number.
 */
public class NotifyPhoneContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** The SMS code was sent: start the resend countdown. */
        void updateTimeView();
    }

    public interface Presenter extends BasePresenter {
        void sendSmsCode(String mobile, int type);

        /** The code the server sent, null before one was sent. */
        String getNewSmsCode();
    }
}
