/*
 * Declares the exchange between one report's detail view and its presenter. The presenter loads
 * the report and sends comments; the view reads the report back after updateView.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;

/**
 * Holds the view and presenter interfaces for the details of one report.
 */
public class ReportDetailsContract {

    public interface View extends BaseView, ContractImpl {

        /**
         * The report is loaded; read it back through getReportDetailsData.
         */
        void updateView();

        /**
         * Fired after a comment sent through addComment succeeds.
         */
        void addCommentSuccess();
    }

    public interface Presenter extends BasePresenter {

        GetReportDetailsResult getReportDetailsData();

        /**
         * The outcome comes back through addCommentSuccess.
         */
        void addComment(ReqAddComment reqAddComment);
    }
}
