/*
 * Declares the two sides of the live details screen. The View is what the presenter updates:
 * details, flower count, live state and flower countdown. The Presenter is what the screen calls
 * to read the details, post a discussion entry, add flowers and send them.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;

/**
 * Holds the view and presenter interfaces for the live details screen.
 */
public class LiveDetailsActivityContract {

    public interface View extends BaseView, ContractImpl {

        void updateView();

        /**
         * @param increase true adds the flowers to the shown count, false takes them off
         * @param flowers  the number of flowers added or taken off
         */
        void updateFlowerView(boolean increase, int flowers);

        /**
         * @param state the new live state, 1 once the countdown ran out
         */
        void updateLiveState(int state);

        /**
         * @param time milliseconds left on the flower countdown
         */
        void updateTimerView(long time);
    }

    public interface Presenter extends BasePresenter {

        GetLiveDetailsResult getLiveDetailsData();

        void requestAddDiscuss(ReqAddLiveDiscuss request);

        void requestAddFlowers();

        void sendFlower(int count);
    }
}
