/*
 * Declares the member's own list. requestData pages it by member id with state and isdel filters,
 * and the view reads the rows back from getMyListData when told to update. Edit and delete each
 * take the row and its position, and the delete result returns that position so the view can
 * change only that row.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import java.util.List;

/**
 * Contract of the member's own classifieds.
 */
public class InforelMyListActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateInforelMyListView();

        /**
         * 删除的结果，position 为删除的那一条
         */
        void updateInforelDelDataView(BaseArrayResult result, int position);
    }

    public interface Presenter extends BasePresenter {
        /**
         * userid, state and isdel go with every page, so the caller must keep them unchanged while
         * paging through one list.
         */
        void requestData(int pageindex, int userid, int state, int isdel);

        List<GetInforelMyListResult> getMyListData();

        void editData(GetInforelMyListResult bean, int position);

        void delData(GetInforelMyListResult bean, int position);
    }
}
