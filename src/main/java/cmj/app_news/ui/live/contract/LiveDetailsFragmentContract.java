/*
 * Declares the view and presenter sides of the host's speech list, which are split into ordinary
 * posts and pinned ones.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import java.util.List;

/**
 * Holds the view and presenter interfaces for the host's speech list of a live.
 */
public class LiveDetailsFragmentContract {

    public interface View extends BaseView {

        void updateView();

        /**
         * Paired with getToppingData: the pinned list has its own refresh, separate from
         * updateView.
         */
        void updateToppingView();
    }

    public interface Presenter extends BasePresenter {

        void requestHostSpeak(int page);

        List<GetLiveHostSpeakResult> getHostData();

        List<GetLiveHostSpeakResult> getToppingData();
    }
}
