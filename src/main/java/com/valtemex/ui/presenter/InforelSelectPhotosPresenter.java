/*
 * Uploads a local picture file and reports the server's result to the view, together with the
 * index the caller gave. When the path does not exist on disk, no request is sent and the view
 * gets no callback.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelSelectPhotosActivityContract;

import java.io.File;

public class InforelSelectPhotosPresenter implements InforelSelectPhotosActivityContract.Presenter {

    private InforelSelectPhotosActivityContract.View view;

    public InforelSelectPhotosPresenter(InforelSelectPhotosActivityContract.View view) {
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
    public void requestData(ReqAppSystemPictureAdd datas, final int index) {
        // picturename is treated as a local file path.
        File f = new File(datas.picturename);
        if (f.exists()) {
            ApiClient.getApiClientInstance().uploadImage(f, new SimpleCallBack<>(view, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object o) {
                }

                @Override
                public void onProcessResultBean(BaseResult baseResult) {
                    // The index is passed back unchanged, so the result can be tied to the picture
                    // that was sent.
                    view.updateInforelPicView(baseResult, index);
                }
            }));
        }
    }
}
