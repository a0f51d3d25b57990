/*
 * Declares what InforelListActivity implements. The class filter is set through setClassId apart
 * from requestData, so the activity sets it before asking for page 1. When told to update, the
 * view pulls both the rows and the classes through the getters.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

/**
 * Contract of the classified list with its classes.
 */
public class InforelListActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateInforelClasslist();

        void updateInforelListView(int currPage);
    }

    public interface Presenter extends BasePresenter {
        void requestData(int currPage);

        /**
         * 按类目筛选，0 为全部
         */
        void setClassId(int hid);

        /**
         * Read after updateInforelListView; InforelListActivity treats what it returns as the page
         * just loaded and compares its size with InforelListPresenter.pageSize.
         */
        List<GetInforelListResult> getInforelListData();

        List<GetInforelClassListResult> getInforelClassListData();
    }
}
