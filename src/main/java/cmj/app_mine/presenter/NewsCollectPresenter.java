/*
 * Shows the user's collected news page by page and removes collections in bulk.
 * requestNewsCollectData builds its request once, with page size 20 and the user id at that
 * moment, and afterwards changes only the page index. Each response replaces collectList and calls
 * view.updateView. delAll removes every item in a list, while delOther removes only the selected
 * ones. Both join collect ids into one comma-separated string, send a batch uncollect request and,
 * when the reply's state is positive, reload page 1.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NewsCollectContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqBatchUnCollect;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsCollectPresenter implements NewsCollectContract.Presenter {

    private NewsCollectContract.View view;

    /**
     * Holds only the most recently loaded page; null until the first response.
     */
    private List<GetNewsCollectResult> collectList;

    public NewsCollectPresenter(NewsCollectContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestNewsCollectData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetNewsCollectResult> getNewsCollectData() {
        return collectList;
    }

    private ReqCommonOne request;

    @Override
    public void requestNewsCollectData(final int pageIndex) {
        if (request == null) {
            request = new ReqCommonOne();
            request.setPagesize(20);
            // The user id and page size are fixed at the first call, and later calls keep them.
            request.setUserid(BaseApplication.getInstance().getUserIdString());
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getNewsCollect(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsCollectResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsCollectResult> data) {
                collectList = data;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // The parent handling runs first. A state-0 reply to page 1 then sets collectList
                // from the raw result data and refreshes the view, whatever that data holds.
                super.onProcessResultBean(resultBean);
                if (pageIndex == 1 && resultBean.state == 0) {
                    collectList = resultBean.data;
                    view.updateView();
                }

            }
        }));
    }

    @Override
    public void delAll(List<GetNewsCollectResult> list) {
        ReqBatchUnCollect request = new ReqBatchUnCollect();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        StringBuilder sb = new StringBuilder();
        for (GetNewsCollectResult collectResult : list) {
            sb.append(collectResult.getCollectid() + ",");
        }
        // An empty list produces no ids, so no request is sent.
        if (sb.length() <= 0) {
            return;
        }
        // Drops the trailing comma: ids 3 and 7 build "3,7," and are sent as "3,7".
        request.setIds(sb.deleteCharAt(sb.length() - 1).toString());
        ApiClient.getApiClientInstance().batchUnCollect(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                if (resultBean.state > 0) {
                    // Reloads from page 1 so the view shows the list after removal.
                    requestNewsCollectData(1);
                }
            }

            @Override
            public void onProcessResult(ArrayList data) {

            }
        }));
    }

    @Override
    public void delOther(List<GetNewsCollectResult> list) {
        StringBuilder sb = new StringBuilder();
        for (GetNewsCollectResult collectResult : list) {
            if (collectResult.isSelect()) {
                sb.append(collectResult.getCollectid() + ",");
            }
        }
        // When nothing is selected, the user gets a tip and no request is made.
        if (sb.length() <= 0) {
            view.showToastTips("请选择收藏的新闻");
            return;
        }
        ReqBatchUnCollect request = new ReqBatchUnCollect();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        request.setIds(sb.deleteCharAt(sb.length() - 1).toString());
        ApiClient.getApiClientInstance().batchUnCollect(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                if (resultBean.state > 0) {
                    requestNewsCollectData(1);
                }
            }

            @Override
            public void onProcessResult(ArrayList data) {

            }
        }));
    }
}
