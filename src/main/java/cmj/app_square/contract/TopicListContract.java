/*
 * Pairs the topic list page with its presenter: the presenter holds the loaded topics, and
 * updateTopicList tells the view to read them again through getTopicListData.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

/**
 * Contract of the full topic list.
 */
public class TopicListContract {
    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateTopicList();
    }

    public interface Presenter extends BasePresenter {
        List<GetShowTopicListResult> getTopicListData();
    }
}
