/*
 * Loads one record's details and a page of related list entries through ApiClient, and hands both
 * to a view. A call for page 1 sends both requests, while any later page sends only the list
 * request. Each callback stores its result in a field and then tells the view to refresh. The view
 * reads the stored data back through the two getters. After onDetach the view field is null, and
 * both callbacks check for that before notifying.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.request.ReqGetInforelDetails;
import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelDetailsActivityContract;

import java.util.ArrayList;
import java.util.List;

public class InforelDetailsPresenter implements InforelDetailsActivityContract.Presenter {

    private InforelDetailsActivityContract.View view;
    private List<GetInforelListResult> listData;
    public static final int pageSize = 15;
    private ReqGetInforelList listRequest;
    private int inforelId;
    private ReqGetInforelDetails detailsRequest;
    private List<GetInforelDetailsResult> detailsData;

    public InforelDetailsPresenter(InforelDetailsActivityContract.View view, int InforelId) {
        this.view = view;
        this.inforelId = InforelId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The first load starts at page 1, which is the only page that also fetches the details.
        requestData(1);
    }

    @Override
    public void onDetach() {
        // After detach the view is null, so a callback arriving later skips updating the view.
        if (view != null)
            view = null;
    }


    @Override
    public void requestData(final int currPage) {
        // Details are fetched only for the first page. Calls for page 2, 3 and so on reload the
        // list alone, and detailsData keeps the earlier result.
        if (currPage == 1) {
            // The request object is built once and reused, and its id is rewritten on each call
            // from the id captured at construction.
            if (detailsRequest == null) {
                detailsRequest = new ReqGetInforelDetails();
            }
            detailsRequest.id = inforelId;
            ApiClient.getApiClientInstance().getInforelDetail(detailsRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelDetailsResult>() {
                @Override
                public void onProcessResult(ArrayList<GetInforelDetailsResult> data) {
                    detailsData = data;
                    if (view != null)
                        view.updatInforelDetailsView();
                }
            }, true));
        }

        // pagesize is set only when the request is first built, while pageindex and orderby are
        // written on every call. For example, requestData(3) asks for page 3 with 15 entries per
        // page.
        if (listRequest == null) {
            listRequest = new ReqGetInforelList();
            listRequest.pagesize = pageSize;
        }
        listRequest.pageindex = currPage;
        listRequest.orderby = 4;
        ApiClient.getApiClientInstance().getInforelList(listRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelListResult> data) {
                // listData is replaced by this page alone, so currPage is passed to the view to
                // say which page the data belongs to.
                listData = data;
                if (view != null)
                    view.updateInforelListView(currPage);
            }
        }, true));
    }

    @Override
    public List<GetInforelDetailsResult> getInforelDetailsData() {
        // Returns null until the first details callback has arrived.
        return detailsData;
    }

    @Override
    public List<GetInforelListResult> getInforelListData() {
        return listData;
    }

}
