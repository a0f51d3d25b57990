/*
 * The push history screen asks for a page with requestPushHistoryData. On updateView it reads the
 * entries from getPushHistoryData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetPushListResult;

import java.util.List;

/**
 * The messages pushed to the app, page by page.
 */
public class PushHistoryContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetPushListResult> getPushHistoryData();
        void requestPushHistoryData(int pageIndex);
    }
}
