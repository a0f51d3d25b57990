/*
 * The screen asks for a page with requestDynamicData and reads getListData on updateListView. This
 * contract does not choose which kind of doings is loaded.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetUserDynamicResult;

import java.util.List;

/**
 * One kind of the member's doings (activities, posts, praises), page by page.
 */
public class UserDynamicContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateListView();
    }

    public interface Presenter extends BasePresenter {
        List<GetUserDynamicResult> getListData();
        void requestDynamicData(int pageIndex);
    }
}
