/*
 * Runs paged keyword searches over the list endpoint and hands each page of results straight to
 * the view with its page number. Nothing is stored in the presenter. bindPresenter loads nothing,
 * so a search runs only when searchData is called.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelSearchActivityContract;

import java.util.ArrayList;

public class InforelSearchPresenter implements InforelSearchActivityContract.Presenter {

    private InforelSearchActivityContract.View view;
    public static final int pageSize = 15;
    private ReqGetInforelList listRequest;

    public InforelSearchPresenter(InforelSearchActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void searchData(final int currPage, String searchkey) {
        // pagesize is set once, while pageindex and searchkey are overwritten on every call. For
        // example, searchData(2, "x") asks for page 2 of 15 entries for key "x", whatever key
        // earlier pages used.
        if (listRequest == null) {
            listRequest = new ReqGetInforelList();
            listRequest.pagesize = pageSize;
        }
        listRequest.pageindex = currPage;
        listRequest.searchkey = searchkey;
        ApiClient.getApiClientInstance().getInforelList(listRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelListResult> data) {
                // currPage is final so the callback can capture it and pass it back with the
                // results.
                view.updateInforelSearch(currPage, data);
            }
        }, true));
    }

}
