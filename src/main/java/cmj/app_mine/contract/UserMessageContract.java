/*
 * updateSex sends the sex as a number, and updateSexView gets the matching text back.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * The member's own data; the sex is changed here.
 */
public class UserMessageContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** The sex was changed to 男 or 女. */
        void updateSexView(String sex);
    }

    public interface Presenter extends BasePresenter {
        /** 0 is 女, 1 is 男. */
        void updateSex(int sex);
    }
}
