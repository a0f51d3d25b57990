/*
 * The collection screen loads pages with requestNewsCollectData and reads getNewsCollectData on
 * updateView. Both delete calls take the list the screen shows rather than ids.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNewsCollectResult;

import java.util.List;

/**
 * The member's collected news, page by page; some or all can be removed.
 */
public class NewsCollectContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetNewsCollectResult> getNewsCollectData();
        void requestNewsCollectData(int pageIndex);

        /** Removes every collection in the list. */
        void delAll(List<GetNewsCollectResult> list);

        /** Removes the selected collections of the list. */
        void delOther(List<GetNewsCollectResult> list);
    }
}
