/*
 * Backs the gold-mall goods detail screen. requestData loads the goods detail, tells the view to
 * redraw and then chains getMemberInfo, whose reply passes the member's gold to the view for the
 * bottom button. bindPresenter loads the address list, but only for a logged-in user. The detail
 * and the addresses live in fields that the view reads through the getters.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqGetGoldMallDetail;
import cmj.baselibrary.data.request.ReqGetMemberInfo;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.data.result.GetMemberInfoResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;
import cmj.baselibrary.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsMallDetailPresenter implements GoodsMallDetailContract.Presenter {

    private GoodsMallDetailContract.View view;
    private ReqGetGoldMallDetail request;
    private GetGoldMallDetailResult detail;
    private List<GetAddressDetailsResult> addressList;

    public GoodsMallDetailPresenter(GoodsMallDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // Both fields start non-null, so the getters return an empty detail and an empty list
        // until replies arrive.
        this.detail = new GetGoldMallDetailResult();
        addressList = new ArrayList<>();
    }

    @Override
    public void requestData(String goodsId) {
        if (request == null) {
            request = new ReqGetGoldMallDetail();
        }
        // One request object is reused across calls, with only the goods id changed.
        request.setGoodsid(goodsId);
        ApiClient.getApiClientInstance()
                .getGoldMallDetail(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetGoldMallDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGoldMallDetailResult> data) {
                        detail = data.get(0);
                        view.updateActiveList();
                        // Member info is fetched only after the detail arrives, so the bottom
                        // button is set after the detail view has been updated.
                        getMemberInfo();
                    }
                }));
    }

    @Override
    public GetGoldMallDetailResult getActiveData() {
        return detail;
    }

    @Override
    public void getMemberInfo() {
        ReqGetMemberInfo request = new ReqGetMemberInfo();
        // The user id here comes from NetworkUtils, whereas the address request takes it from
        // BaseApplication.
        request.setUserid(NetworkUtils.getInstance().getUserId());
        ApiClient.getApiClientInstance()
                .getMemberInfo(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMemberInfoResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberInfoResult> data) {
                        view.showBottomBtn(data.get(0).getGold());
                    }
                }));
    }

    @Override
    public void requestAddressData() {
        // When the user is not logged in, no request is made and the address list stays as it was,
        // which is empty at first.
        if(BaseApplication.getInstance().isLogin()){
            ReqCommonTwo request = new ReqCommonTwo();
            request.setUserid(BaseApplication.getInstance().getUserIdString());
            ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                    .getAddressList(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                            // The reply replaces the list created in the constructor.
                            addressList = data;
                            view.updateAddressView();
                        }
                    }));
        }
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return addressList;
    }

    @Override
    public void bindPresenter() {
        requestAddressData();
    }


    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
