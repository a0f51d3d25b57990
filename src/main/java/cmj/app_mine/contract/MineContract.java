/*
 * Contract of the member page. The presenter supplies the menu rows, clears the cache, logs in
 * with a third-party account and refreshes the notice counts. The view shows the login state, the
 * counts through updateMineView, and a call dialog.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MineData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;

import java.util.List;

/**
 * The member page: login state, notice counts and the menu.
 */
public class MineContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateLoginState(boolean isLogin);
        void goBindingPhone();

        /** The notice counts have come. */
        void updateMineView();
        void showCallDialog();
    }

    public interface Presenter extends BasePresenter {
        /**
         * The rows are MineData objects, whose message can be replaced in place through
         * setMessage.
         */
        List<MineData> getMineListData();
        void clearCache();
        void goOtherLogin(OtherLoginMessage otherLoginMessage);

        /** The last notice counts, null before they come. */
        GetUserNoticeNumResult getUserNoticeData();
        void updateMessageNotice();
    }
}
