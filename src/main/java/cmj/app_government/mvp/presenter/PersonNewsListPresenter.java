/*
 * Loads paged news for the person id fixed at construction, with 10 items per page. Each
 * successful page replaces activeList and calls updateActiveList, so the view receives only the
 * latest page. Only a failed first page shows the empty state.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqPersonNewsList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PersonNewsListPresenter implements PersonNewsListContract.Presenter {

    private PersonNewsListContract.View view;
    /**
     * Final because it is copied into the request only once, when that request is first built.
     */
    private final int governorId;
    private List<GetNewsListResult> activeList;
    private ReqPersonNewsList newsRequest;

    public PersonNewsListPresenter(PersonNewsListContract.View view, int id) {
        this.view = view;
        this.governorId = id;
        activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData(int searchType) {
        // The person id and page size are set only when the request is created, since neither
        // changes. The page index is updated on every call.
        if (newsRequest == null) {
            newsRequest = new ReqPersonNewsList();
            newsRequest.setGovernorid(governorId);
            newsRequest.setPagesize(10);
        }
        newsRequest.setPageindex(searchType);
        ApiClient.getApiClientInstance().getGovernPersonNewsList(newsRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> data) {
                activeList = data;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult mResultBean) {
                // Runs after the base handling; failures on later pages leave the view unchanged.
                super.onProcessResultBean(mResultBean);
                if (searchType == 1 && !mResultBean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GetNewsListResult> getActiveListData() {
        return activeList;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
