/*
 * Splits reporting a classified into one call for the report and one call per picture.
 * requestPicData takes an upload request together with a position, and the picture result comes
 * back to the view with a position beside its BaseResult. That position lets the screen match each
 * answer to its picture.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;

/**
 * Contract of reporting a classified, with its pictures uploaded one by one.
 */
public class InforelAddReportActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 要提交的举报
         */
        Object inforelAddReportData();

        void updateInforelReportView(BaseArrayResult result);

        /**
         * 第 position 张图片的上传结果
         */
        void updateInforelPicView(BaseResult result, int position);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Takes no argument; the report itself is what the View's inforelAddReportData returns.
         */
        void addReportData();

        void requestPicData(ReqAppSystemPictureAdd addData, int position);
    }
}
