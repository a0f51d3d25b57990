/*
 * The history screen asks for a page with requestScanHistoryData. On updateView it reads the
 * entries from getScanHistoryData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetScanHistoryResult;

import java.util.List;

/**
 * What the member has looked at, page by page.
 */
public class ScanHistoryContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetScanHistoryResult> getScanHistoryData();
        void requestScanHistoryData(int pageIndex);
    }
}
