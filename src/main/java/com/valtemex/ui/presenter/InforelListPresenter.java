/*
 * Loads the class list and one page of list entries filtered by a class id, and stores each result
 * for the view to read back. Every requestData call sends both requests independently. Each
 * callback triggers its own view refresh, in whichever order the responses arrive. setClassId only
 * records the id, and it takes effect on the next requestData call.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.request.ReqGetInforelClassList;
import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelListActivityContract;

import java.util.ArrayList;
import java.util.List;

public class InforelListPresenter implements InforelListActivityContract.Presenter {

    private InforelListActivityContract.View view;
    private List<GetInforelListResult> listData;
    private List<GetInforelClassListResult> classListData;
    public static final int pageSize = 15;
    private ReqGetInforelList listRequest;
    private ReqGetInforelClassList classListRequest;
    /**
     * Stays 0 until setClassId is called, and is sent as hid on every list request.
     */
    private int hid;

    public InforelListPresenter(InforelListActivityContract.View view) {
        this.view = view;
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
        // The class-list request is reused with no fields set, so each page call fetches the same
        // class list again.
        if (classListRequest == null) {
            classListRequest = new ReqGetInforelClassList();
        }
        ApiClient.getApiClientInstance().getInforelClassList(classListRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                classListData = data;
                view.updateInforelClasslist();
            }
        }, true));
        if (listRequest == null) {
            listRequest = new ReqGetInforelList();
            // pagesize is set once, while pageindex and hid are rewritten on every call. For
            // example, after setClassId(7), requestData(1) asks for page 1 of 15 entries with hid
            // 7.
            listRequest.pagesize = pageSize;
        }
        listRequest.pageindex = currPage;
        listRequest.hid = hid;
        ApiClient.getApiClientInstance().getInforelList(listRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelListResult> data) {
                // listData holds only the latest page, and currPage tells the view which page it
                // is.
                listData = data;
                view.updateInforelListView(currPage);
            }
        }, true));
    }

    @Override
    public void setClassId(int hid) {
        this.hid = hid;
    }

    @Override
    public List<GetInforelListResult> getInforelListData() {
        return listData;
    }

    @Override
    public List<GetInforelClassListResult> getInforelClassListData() {
        return classListData;
    }
}
