/*
 * Presenter for the add-report screen. On bind it fetches the agreement and the report categories
 * and caches them in fields that the view reads back through the getters. It also submits a
 * finished report and uploads the picked images with one request per image. Each reply is handled
 * in a callback that passes the outcome to the view, so a getter returns null until its request
 * has answered.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.AddReportContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddReportPresenter implements AddReportContract.Presenter{

    private AddReportContract.View addReportView;
    /**
     * Holds only the first entry of the agreement list from bindPresenter.
     */
    private GetAgreementResult getAgreementResult;
    /**
     * Holds the category list exactly as getReportType returns it.
     */
    private List<GetReportClassResult> getReportClassResults;

    public AddReportPresenter(AddReportContract.View view){
        this.addReportView = view;
        this.addReportView.setPresenter(this);
    }

    @Override
    public GetAgreementResult getAreementData() {
        return getAgreementResult;
    }

    @Override
    public List<GetReportClassResult> getReportClassData() {
        return getReportClassResults;
    }

    @Override
    public void postAddReport(ReqAddReport reqAddReport) {
        // The reply bean becomes a boolean for reportSuccess: true only when the bean is non-null
        // and isSuccessRequest holds. The raw list in onProcessResult is ignored.
        ApiClient.getApiClientInstance().addReport(reqAddReport, new SimpleArrayCallBack<>(addReportView,
                new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        addReportView.reportSuccess(result != null && result.isSuccessRequest());
                    }
                }));
    }

    /**
     * Each image's compressed path is read and uploaded on its own. Each callback captures its own
     * loop index, so a reply lands in its slot whatever order the replies arrive in. Example: with
     * startIndex 3 and three images, the second upload's msg goes to slot 4.
     */
    @Override
    public void uploadImage(final int startIndex,List<LocalMedia> localMedia) {
        for (int i = 0; i < localMedia.size(); i++){
            final int index = i;
            File file = new File(localMedia.get(i).getCompressPath());
            // A missing file sends no request and leaves its slot unfilled, but the index still
            // advances, so later images keep their positions.
            if (!file.exists()) continue;
            ApiClient.getApiClientInstance().uploadImage(file,
                    new SimpleCallBack<>(addReportView, new ProcessCallBack() {
                        @Override
                        public void onProcessResult(Object data) {

                        }

                        @Override
                        public void onProcessResultBean(BaseResult result) {
                            // adapter position is offset by the images already shown
                            if (result != null && result.state == 1 && addReportView != null){
                                addReportView.updateImageAdapter(startIndex + index,result.msg);
                            }
                        }
                    }));
        }

    }

    @Override
    public void bindPresenter() {
        // The two requests are sent independently. The agreement view is refreshed when its reply
        // comes in, while the categories are only stored for the view to read later.
        ApiClient.getApiClientInstance().getAgreementList("{\"atype\":2}",
                new SimpleArrayCallBack<>(addReportView,
                        new ProcessArrayCallBack<GetAgreementResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetAgreementResult> data) {
                                getAgreementResult = data.get(0);
                                addReportView.updateArgeementView();
                            }
                        }));

        ApiClient.getApiClientInstance().getReportType(null,
                new SimpleArrayCallBack<>(addReportView, new ProcessArrayCallBack<GetReportClassResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportClassResult> data) {
                        getReportClassResults = data;
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (addReportView != null)
            addReportView = null;
    }
}
