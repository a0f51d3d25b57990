/*
 * Pairs SpecialTopicActivity with its presenter. The presenter loads the topic and then calls
 * updateSpecialTopic. From that point getSpecialDetail must return a non-null result, because the
 * activity reads its fields without a check.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;

/**
 * Holds the view and presenter interfaces for the special topic screen.
 */
public class SpecialTopicContract {

    public interface View extends BaseView, ContractImpl {

        /**
         * The topic is loaded; read it back through getSpecialDetail.
         */
        void updateSpecialTopic();
    }

    public interface Presenter extends BasePresenter {

        GetSpecialDetailsResult getSpecialDetail();
    }
}
