/*
 * Fetches a result list for one user from the getMyStatic endpoint and passes it to the view.
 * bindPresenter loads it for the user id given to the constructor, and requestData can be called
 * again with any id. The request object is created once, and only its userid changes between
 * calls.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.request.ReqGetInforelMyStatic;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelMyStaticActivityContract;

import java.util.ArrayList;

public class MyStaticPresenter implements InforelMyStaticActivityContract.Presenter {

    private InforelMyStaticActivityContract.View view;
    public static final int PAGE_SIZE = 15;

    int userId; // 登录用户id

    ReqGetInforelMyStatic staticRequest;

    public MyStaticPresenter(InforelMyStaticActivityContract.View view,int userId) {
        this.userId = userId;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(userId);
    }

    /**
     * Releases the view reference after detach.
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(int userid) {
        if (null == staticRequest) {
            staticRequest = new ReqGetInforelMyStatic();
        }
        staticRequest.userid =userid;
        ApiClient.getApiClientInstance().getMyStatic(staticRequest, new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack <GetInforelMyStaticResult>() {
            @Override
            public void onProcessResult(ArrayList <GetInforelMyStaticResult> result) {
                // The whole reply list goes straight to the view; the presenter keeps no reference
                // to it.
                view.updateInforelMyStaticView(result);
            }
        },true));
    }
}
