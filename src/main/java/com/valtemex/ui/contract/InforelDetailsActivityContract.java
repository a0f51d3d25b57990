/*
 * Declares one classified's detail page. requestData is paged, and the view reads both the detail
 * and the list from the presenter's getters instead of receiving them as arguments. The detail
 * comes back as a List of GetInforelDetailsResult.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

/**
 * Contract of one classified's detail with a list beside it.
 */
public class InforelDetailsActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updatInforelDetailsView();

        void updateInforelListView(int currPage);
    }

    public interface Presenter extends BasePresenter {
        /**
         * The view learns which page arrived from updateInforelListView's argument, not from a
         * return value.
         */
        void requestData(int currPage);

        List<GetInforelDetailsResult> getInforelDetailsData();

        List<GetInforelListResult> getInforelListData();
    }
}
