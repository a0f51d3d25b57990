/*
 * Loads the list of entries for the user given by userId page by page, and deletes entries on
 * request, relaying each reply to the view. The constructor stores the user id and the state and
 * deletion filters. bindPresenter uses them to fetch the first page, and later calls to
 * requestData may pass other values. Fetched rows are kept in myListData, which the view reads
 * through getMyListData after it is told the page arrived.
 */
package com.valtemex.ui.presenter;

import android.app.Activity;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetInforelMyList;
import cmj.baselibrary.data.request.ReqInforelDel;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelMyListActivityContract;

import java.util.ArrayList;
import java.util.List;

public class MyListPresenter implements InforelMyListActivityContract.Presenter{

    private InforelMyListActivityContract.View    view;
    public static final int PAGE_SIZE = 15;

    int userId; // 登录用户id
    int state; // 状态参数id
    int isDel; // 删除参数

    Activity activity;
    List<GetInforelMyListResult> myListData;

    ReqGetInforelMyList myListRequest;
    ReqInforelEdit editRequest;
    ReqInforelDel delRequest;

    public MyListPresenter(InforelMyListActivityContract.View view, Activity activity,int userId,int state,int isDel){
        this.userId = userId;
        this.state = state;
        this.isDel = isDel;
        this.view = view;
        this.activity = activity;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Page numbering starts at 1 here.
        requestData(1,userId,state,isDel);
    }

    @Override
    public void onDetach() {
        if (view!=null){
            view = null;
        }
    }

    @Override
    public void requestData(int pageindex, int userid, int state, int isdel) {
        // The request is created once and reused, so pagesize stays 15 and the other fields are
        // overwritten on every call.
        if (null==myListRequest){
            myListRequest = new ReqGetInforelMyList();
            myListRequest.pagesize = PAGE_SIZE;
        }
        myListRequest.pageindex = pageindex;
        myListRequest.userid = userid;
        myListRequest.state =state;
        myListRequest.isdel = isdel;
        ApiClient.getApiClientInstance().getMyList(myListRequest, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack <GetInforelMyListResult>() {
            @Override
            public void onProcessResult(ArrayList <GetInforelMyListResult> result) {
                // Each reply replaces the stored list instead of being appended, so it holds only
                // the most recent page.
                myListData = result;
                view.updateInforelMyListView();
            }
        },true));
    }

    @Override
    public List <GetInforelMyListResult> getMyListData() {
        return myListData;
    }

    @Override
    public void editData(GetInforelMyListResult bean, int position) {
        if (null==editRequest){
            editRequest = new ReqInforelEdit();
        }

    }

    @Override
    public void delData(GetInforelMyListResult bean, final int position) {
        if (null==delRequest){
            delRequest = new ReqInforelDel();
        }
        // The deleting user is always the one given to the constructor, not one taken from the
        // entry.
        delRequest.userid = userId;
        delRequest.infoid = Integer.valueOf(bean.id);
        ApiClient.getApiClientInstance().delReport(delRequest, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The position is handed back untouched so the view can find the row the deleted
                // entry occupied.
                view.updateInforelDelDataView(result,position);
            }

            @Override
            public void onProcessResult(ArrayList result) {

            }
        },true));
    }
}
