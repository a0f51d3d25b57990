/*
 * One request by member id; the counts come back to the view in a single update as a list of
 * GetInforelMyStaticResult.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;

import java.util.List;

/**
 * Contract of the member's classified counts.
 */
public class InforelMyStaticActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateInforelMyStaticView(List<GetInforelMyStaticResult> result);
    }

    public interface Presenter extends BasePresenter {
        void requestData(int userid);
    }
}
