/*
 * Pairs the channel editing screen with its presenter. The presenter fetches the column list and
 * calls updateChannelTagView, and the view then reads the columns back from the presenter.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the channel editing screen.
 */
public class ChannelTagContract {

    public interface View extends BaseView {
        /**
         * The server's column list is ready; read it back through getNewsColumnList.
         */
        void updateChannelTagView();
    }

    public interface Presenter extends BasePresenter {

        List<GetNextcolumnListResult> getNewsColumnList();
    }
}
