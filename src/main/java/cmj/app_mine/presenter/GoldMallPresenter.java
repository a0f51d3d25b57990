/*
 * Loads the gold mall home screen. bindPresenter fetches today's gold tasks, sums the gold still
 * to be earned and shows it, then requests the first page of goods. requestData also reloads the
 * banner ads when asked for page 1. Goods and ads are held in fields that the view reads through
 * the getters after each update call.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.GoldMallContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqGetGoldGoods;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GoldMallPresenter implements GoldMallContract.Presenter {

    private GoldMallContract.View view;
    /**
     * One request is reused across pages, so the page size of 10 is set once and only the page
     * index changes.
     */
    private ReqGetGoldGoods request;
    private List<GetGoldGoodsListResult> goodsList;
    private List<GetAdListResult> adList;

    public GoldMallPresenter(GoldMallContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonOne makeGoldTaskRequest = new ReqCommonOne();
        makeGoldTaskRequest.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiClient.getApiClientInstance()
                .getTodayGold(makeGoldTaskRequest, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMakeGoldLogResult> data) {
                        if (data != null) {
                            int unmakeGold=0;
                            for (GetMakeGoldLogResult taskLog : data) {
                                // Each task adds its reward times the number of times it can still
                                // be done. For example, money 5, limit 3 and count 1 add 5 × 2 =
                                // 10.
                                unmakeGold += taskLog.getMoney() * (taskLog.getLimit() - taskLog.getCount());
                            }
                            // When data is null nothing is shown; an empty list shows 0.
                            view.updateGoldView(unmakeGold);
                        }
                    }
                }));
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(int pageIndex) {
        // Banner ads are reloaded only for the first page, so asking for later pages keeps the
        // current banner.
        if (pageIndex == 1) {
            //banner请求
            ReqGetAdList reqGetAdList = new ReqGetAdList("jbsclbt", BaseApplication.getInstance().getUserIdString());
            ApiAdClient.getApiClientInstance(BaseApplication.getInstance())
                    .getAdList(reqGetAdList, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetAdListResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetAdListResult> data) {
                            adList = data;
                            view.updateBanner();
                        }
                    }, true));
        }
        //数据请求
        if (request == null) {
            request = new ReqGetGoldGoods();
            request.setPagesize(10);
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance()
                .getGoldGoods(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetGoldGoodsListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGoldGoodsListResult> data) {
                        // Each reply replaces goodsList instead of appending to it, so the getter
                        // returns only the latest page.
                        goodsList = data;
                        view.updateGoodsView();
                    }
                }));
    }

    @Override
    public List<GetGoldGoodsListResult> getGoodsListData() {
        return goodsList;
    }

    @Override
    public List<GetAdListResult> getAdListData() {
        // Null until the first banner reply arrives.
        return adList;
    }

}
