/*
 * Sends report data and images for the report screen through ApiClient and returns each reply to
 * the view. addReportData submits whatever the view returns from inforelAddReportData.
 * requestPicData uploads one local image file and tags the reply with the caller's position.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelAddReportActivityContract;

import java.io.File;
import java.util.ArrayList;

public class AddReportPresenter implements InforelAddReportActivityContract.Presenter {

    private InforelAddReportActivityContract.View    view;

    public AddReportPresenter(InforelAddReportActivityContract.View view){
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * Clears the view reference once the screen detaches.
     */
    @Override
    public void onDetach() {
        if (view!=null){
            view = null;
        }
    }

    @Override
    public void addReportData() {
        ApiClient.getApiClientInstance().addInforelReport(view.inforelAddReportData(), new SimpleArrayCallBack <>(
                view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                view.updateInforelReportView(result);
            }
            @Override
            public void onProcessResult(ArrayList result) { }
        },true));
    }

    @Override
    public void requestPicData(ReqAppSystemPictureAdd addData, final int position) {
        // picturename is treated as a local file path. If no file exists there, nothing is
        // uploaded and the view gets no callback.
        File file = new File(addData.picturename);
        if (file.exists()){
            ApiClient.getApiClientInstance().uploadImage(file, new SimpleCallBack <>(view,
                    new ProcessCallBack() {
                @Override
                public void onProcessResultBean(BaseResult result) {
                    // The position is passed through unchanged so the view can match the reply to
                    // the entry that started the upload.
                    view.updateInforelPicView(result,position);
                }
                @Override
                public void onProcessResult(Object result) {
                }
            }));
        }
    }
}
