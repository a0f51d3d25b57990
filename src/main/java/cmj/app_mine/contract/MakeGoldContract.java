/*
 * After updateMakeGoldView the earn-gold screen reads two things: the task logs from
 * getMakeGoldLogData and their summed totals from getMakeGoldData. This contract defines no
 * request method.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import java.util.List;

/**
 * Earning gold: today's tasks and what they have earned.
 */
public class MakeGoldContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        void updateMakeGoldView();
    }

    public interface Presenter extends BasePresenter {
        List<GetMakeGoldLogResult> getMakeGoldLogData();
        MakeGoldData getMakeGoldData();
    }
}
