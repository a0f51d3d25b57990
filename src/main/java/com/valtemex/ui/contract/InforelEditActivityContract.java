/*
 * Declares the edit screen's exchange with its presenter. The existing classified is loaded by
 * requestData and read back through getInforelDetailsData. The class, field, area and sub-class
 * lists fill the pickers. editData sends what the View's getInfroelEdit returns, and the outcome
 * comes back to updateInforelAddView as a BaseArrayResult, the same method name the post contract
 * uses.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;

import java.util.List;

/**
 * Contract of editing one's classified.
 */
public class InforelEditActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updatInforelDetailsView();

        void updateInforelClassListView(List<GetInforelClassListResult> classes);

        /**
         * Like the post form, the edit form gets the field list as an unparsed BaseArrayResult.
         */
        void updateInforelFieldListView(BaseArrayResult result);

        /**
         * 修改后的信息
         */
        Object getInfroelEdit();

        /**
         * 修改的结果（成功或失败）
         */
        void updateInforelAddView(BaseArrayResult result);

        void updateInforelAreaListView(List<GetInforelCityAreaResult> areas);

        void updateInforelClassScidView(List<GetInforelClassListResult> classes);
    }

    public interface Presenter extends BasePresenter {
        void requestData(int currPage);

        List<GetInforelDetailsResult> getInforelDetailsData();

        void getClassListData();

        void getFieldListData(int id);

        /**
         * Takes no argument; the edited data comes from the View's getInfroelEdit.
         */
        void editData();

        void getCityAreaListData();

        void getClasScidData(int scid);
    }
}
