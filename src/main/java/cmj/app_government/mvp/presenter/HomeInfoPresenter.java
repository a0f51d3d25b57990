/*
 * Drives a home screen with two lists: a head list of hot items, and an active list that starts
 * with up to three recommended entries and, for a logged-in user, gets that user's order entries
 * appended. bindPresenter requests the head data and page 1 of the recommended data. When the
 * recommended request succeeds for a logged-in user, requestUserOrderData(1) is chained, so the
 * view gets updateUserOrderList instead of updateActiveList. getActiveListData and
 * getUserOrderListData return the same shared list, and failures reach the view through
 * getEmptyData or getHeadEmptyData.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.request.ReqGovernInsList;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.request.ReqGovernUserOrderInfoList;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoPresenter implements HomeInfoListContract.Presenter {


    private HomeInfoListContract.View view;
    private ReqGovernInsInfoList insInfoRequest;
    private ReqGovernUserOrderInfoList userOrderRequest;
    /**
     * The recommended and user-order requests both write this list, so the view sees one combined
     * list through either getter.
     */
    private List<GetGovernInsInfoListResult> activeList;
    private ReqGovernInsList headRequest;
    /**
     * Stays null until the first successful head response, so getHeadListData can return null
     * before then.
     */
    private List<GetGovernInsResult> headList;
    private ReqGovernOrderIns orderRequest;

    /**
     * activeList starts empty so its getters return a non-null list before any response arrives.
     */
    public HomeInfoPresenter(HomeInfoListContract.View view) {
        this.view = view;
        activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData(int searchType) {
        // The request object is built once and reused, and its fields are overwritten on every
        // call.
        if (insInfoRequest == null) {
            insInfoRequest = new ReqGovernInsInfoList();
        }
        // Always asks for recommended page 1 with size 3, whatever searchType is; searchType only
        // decides the flags set below.
        insInfoRequest.setIsrecommend(1);
        insInfoRequest.setPagesize(3);
        insInfoRequest.setPageindex(1);
        // With no user id available, "0" is sent in its place.
        insInfoRequest.setUserid(BaseApplication.getInstance().getUserIdString() != null ? BaseApplication.getInstance().getUserIdString() : "0");
        ApiClient.getApiClientInstance().getGovernInsInfoList(insInfoRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> data) {
                // Only when searchType is 1 is the first returned item marked as both first and
                // recommended.
                if (searchType == 1 && null != data && data.size() > 0) {
                    data.get(0).setFirstItem(true);
                    data.get(0).setRecommendItem(true);
                }
                // Replaces the list outright, dropping any earlier entries, including order
                // entries from a previous load.
                activeList = data;
                // For a logged-in user the view is not updated here; the chained order request's
                // callback updates it once the orders are merged.
                if (BaseApplication.getInstance().isLogin()) {
                    requestUserOrderData(1);
                } else {
                    view.updateActiveList();
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult mResultBean) {
                super.onProcessResultBean(mResultBean);
                // Runs after the base handling; any failed request shows the empty state.
                if (!mResultBean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsInfoListResult> getActiveListData() {
        return activeList;
    }

    @Override
    public void requestHeadData() {
        if (headRequest == null) {
            headRequest = new ReqGovernInsList();
        }
        // Asks only for hot entries (flag 1), again with "0" as the user id when none is
        // available.
        headRequest.setIshot(1);
        headRequest.setUserid(BaseApplication.getInstance().getUserIdString() != null ? BaseApplication.getInstance().getUserIdString() : "0");
        ApiClient.getApiClientInstance().getGovernAllIndList(headRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsResult> data) {
                headList = data;
                view.updateHeadList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult mResultBean) {
                super.onProcessResultBean(mResultBean);
                if (!mResultBean.isSuccessRequest()) {
                    view.getHeadEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsResult> getHeadListData() {
        return headList;
    }

    @Override
    public void postOrderData(int agid) {
        if (orderRequest == null) {
            orderRequest = new ReqGovernOrderIns();
        }
        if (BaseApplication.getInstance().isLogin()) {
            orderRequest.setUserid(BaseApplication.getInstance().getUserIdString());
            orderRequest.setAgid(agid);
            ApiClient.getApiClientInstance().postGovernInsOrder(orderRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                @Override
                public void onProcessResult(ArrayList data) {
                    view.refreshRecycler();
                }
            }));
        } else {
            view.gotoLogin();
        }
    }

    @Override
    public void requestUserOrderData(int searchType) {
        if (userOrderRequest == null) {
            userOrderRequest = new ReqGovernUserOrderInfoList();
        }
        userOrderRequest.setPageindex(searchType);
        userOrderRequest.setPagesize(20);
        userOrderRequest.setUserid(BaseApplication.getInstance().getUserIdString() != null ? BaseApplication.getInstance().getUserIdString() : "0");
        ApiClient.getApiClientInstance().getGovernUserSubInfoList(userOrderRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> result) {
                // For pages after the first, the list is cleared before the result is handled, so
                // an empty later page leaves an empty list.
                if (searchType > 1) {
                    activeList.clear();
                }
                if (result != null && result.size() > 0) {
                    // Page 1 is appended after the recommended entries, with its first item marked
                    // first but not recommended. For example, 3 recommended plus 5 orders give 8
                    // items, and the item at index 3 carries the first flag. A later page replaces
                    // the list with its own result.
                    if (searchType == 1) {
                        result.get(0).setFirstItem(true);
                        result.get(0).setRecommendItem(false);
                        activeList.addAll(result);
                    } else {
                        activeList = result;
                    }
                }
                view.updateUserOrderList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                super.onProcessResultBean(resultBean);
                if (!resultBean.isSuccessRequest()) {
                    // A failure whose state field is 0 on page 1 still shows the list when
                    // recommended entries are already present; every other failure shows the empty
                    // state.
                    if (resultBean.state == 0 && searchType == 1 && activeList.size() > 0) {
                        view.updateUserOrderList();
                    } else {
                        view.getEmptyData();
                    }
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsInfoListResult> getUserOrderListData() {
        return activeList;
    }

    @Override
    public void bindPresenter() {
        requestHeadData();
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
