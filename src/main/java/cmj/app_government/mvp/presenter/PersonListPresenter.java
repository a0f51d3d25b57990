/*
 * Loads a paged person list, where searchType is the page index with a page size of 20. Each
 * successful page replaces activeList and calls updateActiveList, so the view receives only the
 * latest page. Only a failed first page shows the empty state.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.PersonListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernPersonList;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PersonListPresenter implements PersonListContract.Presenter {
    private PersonListContract.View view;
    private List<GovernPersonListResult> activeList;
    /**
     * Built once and reused, with its page size and page index set again on every call.
     */
    private ReqGovernPersonList personRequest;

    public PersonListPresenter(PersonListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // Starts empty so getActiveListData returns a non-null list before the first response.
        activeList = new ArrayList<>();
    }

    @Override
    public void requestData(int searchType) {
        if (personRequest == null) {
            personRequest = new ReqGovernPersonList();
        }
        personRequest.setPagesize(20);
        personRequest.setPageindex(searchType);
        ApiClient.getApiClientInstance().getGovernPersonList(personRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GovernPersonListResult>() {
            @Override
            public void onProcessResult(ArrayList<GovernPersonListResult> data) {
                activeList = data;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult mResultBean) {
                if (searchType == 1 && !mResultBean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GovernPersonListResult> getActiveListData() {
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
