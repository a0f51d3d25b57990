/*
 * Uploads go one request per photo. The index passed with a request is the index handed back with
 * its BaseResult, which lets the screen tie each answer to its photo.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;

/**
 * Contract of uploading picked photos one at a time.
 */
public class InforelSelectPhotosActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 第 index 张照片的上传结果
         */
        void updateInforelPicView(BaseResult result, int index);
    }

    public interface Presenter extends BasePresenter {
        void requestData(ReqAppSystemPictureAdd datas, int index);
    }
}
