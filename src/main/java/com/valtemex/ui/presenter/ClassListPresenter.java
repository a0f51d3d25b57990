/*
 * Loads a paged list of information entries for the browsing screen, plus the filter data that
 * screen needs: city areas, categories and sort labels. bindPresenter starts getClassInformation,
 * which fires two asynchronous requests and hands the sort labels to the view at once, so the
 * labels arrive before either network reply. requestData then fetches one page using the chosen
 * filters and keeps it in inforelList. It then tells the view which page arrived, and the view
 * reads the data back through getInforelListData.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.request.ReqGetInforelClassList;
import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelClassListActivityContract;

import java.util.ArrayList;
import java.util.List;

public class ClassListPresenter implements InforelClassListActivityContract.Presenter{
    private InforelClassListActivityContract.View    view;
    private List <GetInforelListResult> inforelList; // 行业信息数组

    ReqGetInforelClassList classListRequest;
    private ReqGetInforelList listRequest;

    int hid;

    public static final int PAGE_SIZE = 15;

    public ClassListPresenter(InforelClassListActivityContract.View view,int hid){
        this.view = view;
        this.hid = hid;
        this.view.setPresenter(this);
    }
    @Override
    public void bindPresenter() {

        getClassInformation();
    }

    @Override
    public void onDetach() {
        if (view!=null){
            view = null;
        }
    }

    @Override
    public void requestData(final int pageindex,int hid,String address,int scid,String orderBy) {
        // The request object is reused across calls, so the page size is set only once and every
        // other field is overwritten on each call.
        if (null == listRequest){
            listRequest = new ReqGetInforelList();
            listRequest.pagesize = PAGE_SIZE;
        }
        listRequest.pageindex = pageindex;
        listRequest.hid =hid ;
        // The "全部" label is sent as an empty address string; any other label is sent as given.
        listRequest.address = address.equals("全部")?"":address;
        listRequest.scid = scid;
        listRequest.orderby = parseOrderBy(orderBy);
        ApiClient.getApiClientInstance().getInforelList(listRequest, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack <GetInforelListResult>() {
            @Override
            public void onProcessResult(ArrayList <GetInforelListResult> result) {
                // Each reply replaces the stored list rather than adding to it, so only the latest
                // page is held, and the view receives pageindex alongside it.
                inforelList = result;
                view.updateInforelListView(pageindex);
            }
        },true));
    }
    /**
     * Maps a sort label to the numeric code sent to the server. For example, "价格最低" falls to the
     * third case and yields 3, while any label not listed keeps the initial 0.
     */
    int parseOrderBy(String orderBy) {
        int result = 0;
        switch (orderBy){
            case "最新发布":
                result = 1;
                break;
            case "价格最高":
                result = 2;
                break;
            case "价格最低":
                result = 3;
                break;
            case "随机推荐":
                result = 4;
                break;
        }
        return result;
    }


    @Override
    public List <GetInforelListResult> getInforelListData() {
        return inforelList;
    }

    @Override
    public void getClassInformation() {
        //信息类目城市分区列表
        ApiClient.getApiClientInstance().getCityArea(null, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack <GetInforelCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList <GetInforelCityAreaResult> result) {
                view.getCityArea(result);
            }
        },true));

        // 行业信息分类列表
        if (null == classListRequest){
            // The category request is created once and shared with getClassList.
            classListRequest = new ReqGetInforelClassList();
        }
        ApiClient.getApiClientInstance().getInforelClassList(classListRequest, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack <GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList <GetInforelClassListResult> result) {
                view.getInforelClassListData(result);
            }
        },true));
        // These labels must match the cases in parseOrderBy exactly, or the chosen sort becomes
        // code 0.
        List<String> orderBy = new ArrayList <>();
        orderBy.add("最新发布");
        orderBy.add("价格最高");
        orderBy.add("价格最低");
        orderBy.add("随机推荐");
        view.getInforelInformationData(orderBy);
    }

    @Override
    public void getClassList(int hid) {
        if (null==classListRequest){
            classListRequest = new ReqGetInforelClassList();
        }
        // The hid stays set on the shared request, so a later getClassInformation call sends the
        // same hid.
        classListRequest.hid = hid;
        ApiClient.getApiClientInstance().getInforelClassList(classListRequest, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack <GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList <GetInforelClassListResult> result) {
                view.getInforelClassData(result);
            }
        },true));
    }
}
