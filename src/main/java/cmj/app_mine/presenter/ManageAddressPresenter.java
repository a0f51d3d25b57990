/*
 * Manages the user's shipping addresses. bindPresenter loads the list and tells the view to
 * redraw, requestDelAddress removes one address, and requestSetDefaultAddress resubmits an
 * existing address with the default flag set. Delete and set-default report only a success flag to
 * the view, which decides how to update the affected item. All calls go through the mall API
 * client with the current user id.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ManageAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqDelAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class ManageAddressPresenter implements ManageAddressContract.Presenter {

    private ManageAddressContract.View view;
    private List<GetAddressDetailsResult> addressList;
    /**
     * The delete and edit requests are each created once with the user id and then reused, so only
     * the per-call fields change.
     */
    private ReqDelAddress deleteRequest;
    private ReqAddOrEidtAddress editRequest;

    public ManageAddressPresenter(ManageAddressContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonTwo request = new ReqCommonTwo();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getAddressList(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                        // The reply replaces the whole list.
                        addressList = data;
                        view.updateView();
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        return addressList;
    }

    @Override
    public void requestDelAddress(int addressId) {
        if (deleteRequest == null) {
            // The user id is copied in only when the request is first built.
            deleteRequest = new ReqDelAddress();
            deleteRequest.setUserid(BaseApplication.getInstance().getUserIdString());
        }
        deleteRequest.setAddressid(addressId);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .delAddress(deleteRequest, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        // A null result bean counts as a failure, so the view gets false.
                        view.updateItem(resultBean == null ? false : resultBean.isSuccessRequest());
                    }
                }));
    }

    @Override
    public void requestSetDefaultAddress(GetAddressDetailsResult detailsResult) {
        if (editRequest == null) {
            editRequest = new ReqAddOrEidtAddress();
            editRequest.setUserid(BaseApplication.getInstance().getUserIdString());
        }
        // Copies every address field from the chosen entry into the request, along with isdefault
        // 1, so the edit request describes the whole address and not just the flag.
        editRequest.setIsdefault(1);
        editRequest.setAddress(detailsResult.getAddress());
        editRequest.setCounty(detailsResult.getCounty());
        editRequest.setCity(detailsResult.getCity());
        editRequest.setProvince(detailsResult.getProvince());
        editRequest.setMobilephone(detailsResult.getMobilephone());
        editRequest.setReceivename(detailsResult.getReceivename());
        editRequest.setAddressid(detailsResult.getAddressid());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .addOrEditAddress(editRequest, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        // This follows the same rule as deletion: a null or unsuccessful reply
                        // gives false.
                        view.updateDefaultItem(resultBean == null ? false : resultBean.isSuccessRequest());
                    }
                }));
    }


}
