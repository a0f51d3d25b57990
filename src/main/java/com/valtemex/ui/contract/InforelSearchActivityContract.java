/*
 * The page number and its rows come back together in updateInforelSearch. Unlike the other list
 * contracts, there is no getter round-trip, and currPage tells the view whether to replace or
 * append.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

/**
 * Contract of searching classifieds; each page goes straight to the view.
 */
public class InforelSearchActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateInforelSearch(int currPage, List<GetInforelListResult> data);
    }

    public interface Presenter extends BasePresenter {
        /**
         * searchkey goes with every page, so a new key must restart from page 1.
         */
        void searchData(int currPage, String searchkey);
    }
}
