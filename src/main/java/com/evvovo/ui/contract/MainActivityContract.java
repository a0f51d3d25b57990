/*
 * Declares the two sides of the main screen. The presenter holds the latest version message and
 * the pop-up ad list. The view gets one call for each dialog and then pulls the matching data back
 * through the presenter's getters.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;

import java.util.List;

/**
 * Contract between the main screen and its presenter. The view is told to show a dialog, then
 * reads the data back from the presenter.
 */
public class MainActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl {

        /**
         * 显示版本更新提示
         */
        void showVersionDialog();

        /**
         * 显示弹窗广告
         */
        void showAdDialog();
    }

    public interface Presenter extends BasePresenter {

        /**
         * 弹窗广告，请求返回前为 null
         */
        List<GetAdListResult> getAdData();

        /**
         * 最新版本信息，请求返回前为 null
         */
        GetVersionMessage getVersionMessage();
    }
}
