/*
 * Declares the exchange between the small video screen and its presenter: the presenter loads the
 * video and adds heat, and the view redraws the details or the heat count.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetVideoDetailsResult;

/**
 * Holds the view and presenter interfaces for the small video screen.
 */
public class SmallVideoDetailsContract {

    public interface View extends BaseView, ContractImpl {

        void updateDetails();

        /**
         * Fired after addHot so only the heat display is redrawn.
         */
        void updateHotView();
    }

    public interface Presenter extends BasePresenter {

        GetVideoDetailsResult getData();

        /**
         * Its result comes back through updateHotView.
         */
        void addHot();
    }
}
