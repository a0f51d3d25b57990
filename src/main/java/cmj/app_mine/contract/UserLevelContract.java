/*
 * requestData loads the level rules, which are read through getListData after updateView. The
 * member's own data comes separately and is read through getUserData after updateUserMessageView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import java.util.List;

/**
 * The member's level and the level rules.
 */
public class UserLevelContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** The rules have come. */
        void updateView();

        /** The member's data has come. */
        void updateUserMessageView();
    }

    public interface Presenter extends BasePresenter {
        List<GetAgreementResult> getListData();
        void requestData();
        GetMemberMessageResult getUserData();
    }
}
