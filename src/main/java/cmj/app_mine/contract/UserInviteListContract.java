/*
 * requestData loads a page of invited members, and updateView signals that getData holds it.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetUserInviteData;

import java.util.List;

/**
 * The members the member has invited, page by page.
 */
public class UserInviteListContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetUserInviteData> getData();
        void requestData(int pageIndex);
    }
}
