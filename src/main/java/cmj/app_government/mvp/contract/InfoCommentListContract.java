/*
 * Binds the info detail screen to its presenter. After updateCommentAdapter the view pulls the
 * loaded page through getCommentList.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;

import java.util.List;

/**
 * Contract of the paged comments of one info, and writing one.
 */
public class InfoCommentListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * A page has arrived, and the view decides whether to replace or append by its own page
         * counter.
         */
        void updateCommentAdapter();

        /**
         * 第 1 页请求失败
         */
        void getEmptyData();

        /**
         * 评论已发出
         */
        void addCommentSuccess();
    }

    public interface Presenter extends BasePresenter {
        List<GetGovernCommentListResult> getCommentList();

        void requestCommentData(int page);

        /**
         * The request carries the user id, the info id and the trimmed text. Success is reported
         * through addCommentSuccess.
         */
        void addComment(ReqGovernAddComent coment);
    }
}
