/*
 * Backs the post feed: a strip of topics and a paged list of posts, plus report, delete and like
 * actions on posts. bindPresenter fires the topic request and the first post page without waiting
 * for either. Each response stores its list and asks the view to redraw if the view is still
 * attached. Responses replace the stored lists, which the view reads through getShowListData and
 * getTopicList.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShowListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetShowList;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ShowListPresenter implements ShowListContract.Presenter {
    private ShowListContract.View view;
    private ReqGetShowList request;

    private List<GetShowTopicListResult> topicList;
    private List<GetShowListResult> showList;

    public ShowListPresenter(ShowListContract.View view) {
        this.view = view;

        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Requests topics with topnum fixed at 4, using a hand-built JSON string.
        ApiClient.getApiClientInstance().getShowTopicList("{\"topnum\":4}", new SimpleArrayCallBack<GetShowTopicListResult>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetShowTopicListResult> result) {
                topicList = result;
                // onDetach may have cleared the view before the response arrives; in that case the
                // check skips the redraw.
                if (view != null)
                    view.updateTopicView();
            }
        }));

        getShowListDataFromNet(1);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void getShowListDataFromNet(final int pageIndex) {
        // Page size 10 and the user id are set once. The id is added only if the user is logged in
        // when the first page is requested, so a later login does not add it.
        if (request == null) {
            request = new ReqGetShowList();
            request.setPagesize(10);
            if (BaseApplication.getInstance().isLogin())
                request.setUserid(BaseApplication.getInstance().getUserIdString());
        }

        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getShowList(request, new SimpleArrayCallBack<GetShowListResult>(view, new ProcessArrayCallBack<GetShowListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetShowListResult> result) {
                // Each page replaces showList; earlier pages are not merged here.
                showList = result;
                if (view != null)
                    view.updateShowList();
            }
        }));
    }

    @Override
    public List<GetShowListResult> getShowListData() {
        return showList;
    }

    @Override
    public List<GetShowTopicListResult> getTopicList() {
        return topicList;
    }

    @Override
    public void reportShow(ReqShowReport reqShowReport) {
        // A null request is ignored without telling the view.
        if (reqShowReport == null)
            return;

        ApiClient.getApiClientInstance().addShowReport(reqShowReport, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }

    @Override
    public void delShow(ReqShowDel reqShowDel, final int position) {
        if (reqShowDel == null)
            return;

        ApiClient.getApiClientInstance().delShow(reqShowDel, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result != null)
                    if (result.isSuccessRequest()) {
                        // The item is removed only after the server confirms success. The position
                        // is the one captured when the delete was requested, so it must still
                        // match the view's list when the response arrives.
                        view.removeShowItem(position);
                    }
            }

            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }

    @Override
    public void addSupport(ReqShowDel reqShowDel) {
        if (reqShowDel == null)
            return;

        // Liking a post reuses the delete request type, and the result is not passed to the view.
        ApiClient.getApiClientInstance().addShowSupport(reqShowDel, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }
}
