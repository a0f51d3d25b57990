/*
 * notifyUserName sends the new nickname, and onFinish follows once it is changed. getUserName
 * hands back the name that was last sent.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * Changing the member's nickname.
 */
public class NotifyUserNameContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** The nickname was changed. */
        void onFinish();
    }

    public interface Presenter extends BasePresenter {
        /** The nickname last sent. */
        String getUserName();
        void notifyUserName(String userName);
    }
}
