/*
 * Defines the view and presenter roles for the square screen: the presenter holds recommended news
 * and service entries, and the view redraws each set through its own update callback.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceBean;

import java.util.ArrayList;
import java.util.List;

public class SquareContract {
    public interface View extends BaseView<Presenter>,ContractImpl,LoadImpl{
        void updateRecomment();
        void updateService();
    }
    public interface Presenter extends BasePresenter{

        /**
         * Each inner list is one group of news results.
         */
        List<ArrayList<GetNewsListResult>> getRecommentData();
        ArrayList<GetServiceBean> getServiceData();

    }
}
