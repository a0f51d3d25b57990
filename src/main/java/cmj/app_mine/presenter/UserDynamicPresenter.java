/*
 * Loads the current user's dynamic feed in pages of 10 for the single conntype given at
 * construction. bindPresenter fetches page 1, and a successful page replaces listData and calls
 * updateListView. A failed first page clears listData and calls the same method, so the view shows
 * no items.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserDynamicContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetUserDynamicList;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicPresenter implements UserDynamicContract.Presenter {

    private UserDynamicContract.View view;
    /**
     * Created on first use, with conntype, page size 10 and the user id captured then; later calls
     * change only the page index.
     */
    private ReqGetUserDynamicList request;
    private List<GetUserDynamicResult> listData;
    /**
     * Copied into the request only when the request is first built, so it applies to every page.
     */
    private int conntype;

    /**
     * 构造函数
     *
     * @param view     实现view的View
     */
    public UserDynamicPresenter(UserDynamicContract.View view, int conntype) {
        this.view = view;
        this.conntype = conntype;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestDynamicData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List getListData() {
        return listData;
    }

    @Override
    public void requestDynamicData(final int pageIndex) {
        if (request == null) {
            request = new ReqGetUserDynamicList();
            request.setConntype(conntype);
            request.setPagesize(10);
            request.setUserid(BaseApplication.getInstance().getUserIdString());
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getUserDynamicList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserDynamicResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserDynamicResult> result) {
                // Replaces rather than appends, so getListData always returns the most recent
                // page.
                listData = result;
                view.updateListView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only a failed first page clears the list; a failure on page 2 or later keeps the
                // page already shown.
                if (pageIndex == 1) {
                    if (!result.isSuccessRequest()) {
                        listData = null;
                        view.updateListView();
                    }
                }
            }
        }));
    }
}
