/*
 * Declares what the send-a-report screen and its presenter expect of each other. The presenter
 * sends the report, uploads picked images one by one and loads the agreement and report classes.
 * It answers through the view callbacks, after which the view reads the loaded data back through
 * the getters.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the screen that sends a new report.
 */
public class AddReportContract {

    /**
     * Callbacks the presenter makes once each request finishes.
     */
    public interface View extends BaseView {

        /**
         * @param success whether the server took the report
         */
        void reportSuccess(boolean success);

        /**
         * One image is uploaded.
         *
         * @param position the image's position in the image list
         * @param url      the address the server gave the image
         */
        void updateImageAdapter(int position, String url);

        /**
         * The report agreement is loaded; read it back through getAreementData.
         */
        void updateArgeementView();
    }

    public interface Presenter extends BasePresenter {

        /**
         * Holds the agreement only after updateArgeementView has fired.
         */
        GetAgreementResult getAreementData();

        /**
         * Report classes the presenter has loaded for the view to offer.
         */
        List<GetReportClassResult> getReportClassData();

        /**
         * The outcome comes back through reportSuccess.
         */
        void postAddReport(ReqAddReport reqAddReport);

        /**
         * Uploads each picked image; startIndex is the count of images already shown before them.
         */
        void uploadImage(int startIndex, List<LocalMedia> localMedia);
    }
}
