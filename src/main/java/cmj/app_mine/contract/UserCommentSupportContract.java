/*
 * One contract serves two lists, comments and praises. Each list has its own getter, page request
 * and single-entry delete, and both lists share updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;

import java.util.List;

/**
 * The comments or praises the member has got, page by page; one can be removed.
 */
public class UserCommentSupportContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetUserCommentSupportResult> getCommentData();
        void requestCommentData(int pageIndex);
        List<GetUserCommentSupportResult> getSupportData();
        void requestSupportData(int pageIndex);
        void delCommentHistory(GetUserCommentSupportResult result);
        void delSupportHistory(GetUserCommentSupportResult result);
    }
}
