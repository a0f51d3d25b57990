/*
 * Pairs the news tab with its presenter. The presenter loads the channel columns and calls
 * updateNewsColumn, after which the view builds its pages from getNewsColumnList. Through LoadImpl
 * the view also takes loading states.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the news tab, which shows one page per channel
 * column.
 */
public class NewsFragmentContract {

    public interface View extends BaseView, LoadImpl {
        /**
         * The column list is ready; read it back through getNewsColumnList.
         */
        void updateNewsColumn();
    }

    public interface Presenter extends BasePresenter {

        List<GetNextcolumnListResult> getNewsColumnList();
    }
}
