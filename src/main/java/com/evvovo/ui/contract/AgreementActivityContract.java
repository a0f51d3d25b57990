/*
 * Declares the two sides of the agreement screen: the presenter fetches and holds the agreement
 * list, and the view, which also takes the base contract and loading interfaces, redraws from
 * getData when updateView is called.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAgreementResult;

import java.util.List;

/**
 * Contract between the agreement screen and its presenter. The view is told to refresh, then
 * reads the agreements back from the presenter.
 */
public class AgreementActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 显示协议
         */
        void updateView();
    }

    public interface Presenter extends BasePresenter {

        /**
         * 协议列表（标题和正文），请求返回前为 null
         */
        List<GetAgreementResult> getData();
    }
}
