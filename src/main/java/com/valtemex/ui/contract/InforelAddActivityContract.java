/*
 * Declares how the post form and its presenter talk to each other. The presenter side only starts
 * requests and returns nothing, so every answer reaches the screen through a View method. The post
 * outcome and the field list arrive as raw BaseArrayResult values, while the class, sub-class and
 * area lists arrive typed for the pickers. The field and sub-class requests take the chosen
 * class's int id.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;

import java.util.List;

/**
 * Contract of the page that posts a classified: the form, and the class, field and area lists its
 * pickers show.
 */
public class InforelAddActivityContract {

    /**
     * Besides taking results, the view also supplies the post to send, typed only as Object.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 要发布的信息
         */
        Object getInfroelAdd();

        /**
         * 发布的结果（成功或失败）
         */
        void updateInforelAddView(BaseArrayResult result);

        void updateInforelClassListView(List<GetInforelClassListResult> classes);

        /**
         * 所选类目的字段列表
         */
        void updateInforelFieldListView(BaseArrayResult result);

        void updateInforelAreaListView(List<GetInforelCityAreaResult> areas);

        /**
         * 所选类目的子类目
         */
        void updateInforelClassScidView(List<GetInforelClassListResult> classes);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 发布
         */
        void requestData();

        /**
         * None of the list requests returns data; their results can reach the view only through
         * its update methods.
         */
        void getClassListData();

        /**
         * The only field update on the View takes a BaseArrayResult, so the field list reaches the
         * screen unparsed.
         */
        void getFieldListData(int hid);

        void getCityAreaListData();

        void getClasScidData(int hid);
    }
}
