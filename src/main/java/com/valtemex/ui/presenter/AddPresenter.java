/*
 * Drives the screen for adding an information entry, sending each request through the shared
 * ApiClient and pushing the reply back into the view. The constructor registers the presenter with
 * its view. After that the view calls whichever request methods it needs: sending its entry data,
 * loading top-level categories, loading fields or subcategories for a given category id, and
 * loading city areas. Every reply arrives asynchronously through a callback that calls one update
 * method on the view.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetInforelClassList;
import cmj.baselibrary.data.request.ReqGetInforelFieldList;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelAddActivityContract;

import java.util.ArrayList;
import java.util.List;

public class AddPresenter implements InforelAddActivityContract.Presenter{

    private InforelAddActivityContract.View view;

    private List <GetInforelClassListResult> classes; // 行业信息分类数组
    ReqGetInforelClassList classListRequest;
    ReqGetInforelFieldList fieldListRequest;

    public AddPresenter(InforelAddActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * Drops the view reference so the presenter no longer points at a detached screen.
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * The payload is read from the view at call time. The whole result object, not a parsed list,
     * is handed back through onProcessResultBean.
     */
    @Override
    public void requestData() {
        ApiClient.getApiClientInstance().setInforelAdd(view.getInfroelAdd(), new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                view.updateInforelAddView(result);
            }

            @Override
            public void onProcessResult(ArrayList result) {

            }
        },true));
    }

    @Override
    public void getClassListData() {
        // A fresh request with hid left at its default. getClasScidData differs by setting hid to
        // ask for the entries under one category.
        classListRequest = new ReqGetInforelClassList();
        ApiClient.getApiClientInstance().getInforelClassList(classListRequest, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack <GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList <GetInforelClassListResult> result) {
                view.updateInforelClassListView(result);
            }
        },true));


    }

    @Override
    public void getFieldListData(int hid) {
        fieldListRequest = new ReqGetInforelFieldList();
        // The field list is requested for the category id given by the caller.
        fieldListRequest.hid = hid;
        ApiClient.getApiClientInstance().getInforelFieldList(fieldListRequest, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                view.updateInforelFieldListView(result);
            }

            @Override
            public void onProcessResult(ArrayList result) {

            }
        },true));
    }

    @Override
    public void getCityAreaListData() {
        //信息类目城市分区列表
        ApiClient.getApiClientInstance().getCityArea(null, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack <GetInforelCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList <GetInforelCityAreaResult> result) {
                view.updateInforelAreaListView(result);
            }
        },true));
    }

    @Override
    public void getClasScidData(int hid) {
        // Uses the same endpoint as getClassListData, but the reply goes to a different view
        // method so the two lists are kept apart.
        classListRequest = new ReqGetInforelClassList();
        classListRequest.hid = hid;
        ApiClient.getApiClientInstance().getInforelClassList(classListRequest, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack <GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList <GetInforelClassListResult> result) {
                view.updateInforelClassScidView(result);
            }
        },true));
    }
}
