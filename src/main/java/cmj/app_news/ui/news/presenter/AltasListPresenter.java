/*
 * Pages through the picture-set list with a fixed page size of 15. bindPresenter asks for page 1
 * and requestData fetches any page. The received list is kept for getAltasListData, and the view
 * is told which page it holds.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.AltasListFragmentContract;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AltasListPresenter implements AltasListFragmentContract.Presenter {
    public final static int PAGE_SIZE = 15;
    private AltasListFragmentContract.View view;
    /**
     * Holds only the most recently received page, not the pages accumulated so far.
     */
    private List<GetAltasListResult> altasList;
    private ReqGetPublicList request;

    public AltasListPresenter(AltasListFragmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }

    @Override
    public void requestData(int pageIndex) {
        // The request object is created once and reused; only pageindex changes between calls.
        if (request == null) {
            request = new ReqGetPublicList();
            request.pagesize = PAGE_SIZE;
        }
        request.pageindex = pageIndex;
        ApiClient.getApiClientInstance().getAltasList(request, new SimpleArrayCallBack<GetAltasListResult>(view, new ProcessArrayCallBack<GetAltasListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAltasListResult> datas) {
                altasList = datas;
                // pageIndex lets the view tell a first page (1) from a later one, since altasList
                // holds just this page.
                view.updateAltasListView(pageIndex);
            }
        },true));
    }

    @Override
    public List<GetAltasListResult> getAltasListData() {
        return altasList;
    }
}
