/*
 * Backs an edit screen for one record. It loads the record's details, the class lists, a field
 * list for a chosen id and the city area list, and it submits the edit. Each method sends one
 * ApiClient request, and its callback forwards the result straight to a view update. The exception
 * is details, which are kept in detailsData for the view to read through getInforelDetailsData.
 * The field-list and submit calls use raw callbacks and act in onProcessResultBean on the whole
 * result object, not on a list. The edit payload itself is taken from the view when editData runs.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetInforelClassList;
import cmj.baselibrary.data.request.ReqGetInforelDetails;
import cmj.baselibrary.data.request.ReqGetInforelFieldList;
import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelEditActivityContract;

import java.util.ArrayList;
import java.util.List;

public class InforelEditPresenter implements InforelEditActivityContract.Presenter {

    private InforelEditActivityContract.View view;
    private List<GetInforelListResult> listData;
    public static final int pageSize = 15;
    private ReqGetInforelList listRequest;
    private int inforelId;
    private ReqGetInforelDetails detailsRequest;
    private List<GetInforelDetailsResult> detailsData;
    /**
     * Each call that uses these fields replaces them with a new request object, so they hold only
     * the latest request sent.
     */
    ReqGetInforelClassList classListRequest;
    ReqGetInforelFieldList fieldListRequest;

    public InforelEditPresenter(InforelEditActivityContract.View view, int InforelId) {
        this.view = view;
        this.inforelId = InforelId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void requestData(final int currPage) {
        // The details request is reused across calls, and its id is rewritten each time from the
        // inforelId given at construction.
        if (detailsRequest == null) {
            detailsRequest = new ReqGetInforelDetails();
        }
        detailsRequest.id = inforelId;
        ApiClient.getApiClientInstance().getInforelDetail(detailsRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelDetailsResult> data) {
                detailsData = data;
                view.updatInforelDetailsView();
            }
        }, true));
    }

    @Override
    public List<GetInforelDetailsResult> getInforelDetailsData() {
        return detailsData;
    }


    @Override
    public void getClassListData() {
        // Builds a new request with hid left unset. getClasScidData differs by setting hid, and
        // the two send their results to different view methods.
        classListRequest = new ReqGetInforelClassList();
        ApiClient.getApiClientInstance().getInforelClassList(classListRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                view.updateInforelClassListView(data);
            }
        }, true));
    }

    @Override
    public void getFieldListData(int id) {
        fieldListRequest = new ReqGetInforelFieldList();
        // The caller's id is sent as hid, so the field list returned depends on that id.
        fieldListRequest.hid = id;
        ApiClient.getApiClientInstance().getInforelFieldList(fieldListRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            // The list form of the result is left empty, and the handling happens in
            // onProcessResultBean, which receives the whole BaseArrayResult.
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                view.updateInforelFieldListView(baseArrayResult);
            }
        }, true));
    }

    @Override
    public void editData() {
        // The request body is read from the view at call time, so the edited values must be in
        // place before editData is called. The response goes to updateInforelAddView.
        ApiClient.getApiClientInstance().setInforelEdit(view.getInfroelEdit(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                view.updateInforelAddView(baseArrayResult);
            }
        }, true));
    }


    @Override
    public void getCityAreaListData() {
        // The area list is requested with a null request object, so no parameters are sent from
        // here.
        ApiClient.getApiClientInstance().getCityArea(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelCityAreaResult> data) {
                view.updateInforelAreaListView(data);
            }
        }, true));
    }

    @Override
    public void getClasScidData(int scid) {
        classListRequest = new ReqGetInforelClassList();
        // The given scid is sent as the hid of the class-list request.
        classListRequest.hid = scid;
        ApiClient.getApiClientInstance().getInforelClassList(classListRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                view.updateInforelClassScidView(data);
            }
        }, true));
    }
}
