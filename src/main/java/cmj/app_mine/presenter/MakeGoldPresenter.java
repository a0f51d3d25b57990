/*
 * Loads today's gold-earning tasks for the current user and derives summary totals from them.
 * bindPresenter stores the task list and notifies the view. getMakeGoldData then walks that list
 * on every call to compute earned and unearned gold and the task counts.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MakeGoldPresenter implements MakeGoldContract.Presenter {

    private MakeGoldContract.View view;
    private List<GetMakeGoldLogResult> makeGoldLogList;
    private MakeGoldData makeGoldData;

    public MakeGoldPresenter(MakeGoldContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonOne request = new ReqCommonOne();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiClient.getApiClientInstance()
                .getTodayGold(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMakeGoldLogResult> data) {
                        makeGoldLogList = data;
                        view.updateMakeGoldView();
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetMakeGoldLogResult> getMakeGoldLogData() {
        return makeGoldLogList;
    }

    @Override
    public MakeGoldData getMakeGoldData() {
        int unmakeGold = 0;
        int makedGold = 0;
        int totalTask = 0;
        int doTask = 0;
        // Before the task list arrives, this returns the last computed data, which is null on the
        // first call.
        if (makeGoldLogList != null) {
            for (GetMakeGoldLogResult taskLog : makeGoldLogList) {
                // For a task with money 5, limit 3 and count 1, unearned gold is 5 × 2 = 10 and
                // earned gold is 5 × 1 = 5. The task totals add 3 tasks, of which 1 is done.
                unmakeGold += taskLog.getMoney() * (taskLog.getLimit() - taskLog.getCount());
                makedGold += taskLog.getMoney() * taskLog.getCount();
                totalTask += taskLog.getLimit();
                doTask += taskLog.getCount();
            }
            // A fresh object is built on each call, so objects returned earlier are not changed.
            makeGoldData = new MakeGoldData();
            makeGoldData.setDoTask(doTask);
            makeGoldData.setMakedGold(makedGold);
            makeGoldData.setTotalTask(totalTask);
            makeGoldData.setUnmakeGold(unmakeGold);
        }
        return makeGoldData;
    }
}
