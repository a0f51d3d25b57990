/*
 * Declares the filtered list of one class. requestData carries every filter at once: page, hid,
 * address, scid and order. The sort choices come to the view as plain strings, while areas and
 * classes come as typed lists. The rows are read back from getInforelListData after the view is
 * told which page arrived.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

/**
 * Contract of a class's classifieds, filtered by area, sub-class and order.
 */
public class InforelClassListActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateInforelListView(int pageindex);

        void getCityArea(List<GetInforelCityAreaResult> areas);

        void getInforelClassListData(List<GetInforelClassListResult> classes);

        /**
         * 排序方式
         */
        void getInforelInformationData(List<String> orderBy);

        void getInforelClassData(List<GetInforelClassListResult> classes);
    }

    public interface Presenter extends BasePresenter {
        /**
         * No setter keeps a filter between calls, so each page request must resend all current
         * filters, and a changed filter means asking again from page 1.
         */
        void requestData(int pageindex, int hid, String address, int scid, String orderBy);

        List<GetInforelListResult> getInforelListData();

        void getClassInformation();

        void getClassList(int hid);
    }
}
