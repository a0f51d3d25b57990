/*
 * Fetches the whole topic list once in bindPresenter, stores it and tells the view to refresh. The
 * view then reads the list through getTopicListData, which returns null until the response
 * arrives.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.TopicListContract;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class TopicListPresenter implements TopicListContract.Presenter {

    private TopicListContract.View view;
    private List<GetShowTopicListResult> topics;

    public TopicListPresenter(TopicListContract.View view) {
        this.view=view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is a literal JSON string with topnum 0.
        ApiClient.getApiClientInstance().getShowTopicList("{\"topnum\":0}",
                new SimpleArrayCallBack<GetShowTopicListResult>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetShowTopicListResult> data) {
                        // Each response replaces the stored list before the view is told to
                        // update, so the view reads the new data.
                        topics=data;
                        view.updateTopicList();
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (view!=null){
            view=null;
        }
    }

    @Override
    public List<GetShowTopicListResult> getTopicListData() {
        return topics;
    }
}
