/*
 * Defines how a report list screen and its presenter talk: the presenter fetches a page of report
 * results and keeps them, and the view redraws through updateView.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetReportListResult;

import java.util.List;

public class ReportListContract {

    public interface View extends BaseView<Presenter> , ContractImpl ,LoadImpl{
        void  updateView();
    }

    public interface Presenter extends BasePresenter {

        void requestReportList(int pageIndex);

        List<GetReportListResult> getReportListData();
    }
}
