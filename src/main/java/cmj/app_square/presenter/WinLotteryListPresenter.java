/*
 * Loads the winner list for one draw on demand. bindPresenter does nothing; requestData fetches
 * the list for a given draw id, stores the response and asks the view to refresh. The list is read
 * back through getActiveListData.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.WinLotteryListContract;
import cmj.baselibrary.data.request.ReqWinLotteryList;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class WinLotteryListPresenter implements WinLotteryListContract.Presenter {

    private WinLotteryListContract.View view;
    private List<GetWinLotteryListResult> winLotteries;
    private ReqWinLotteryList request;

    public WinLotteryListPresenter(WinLotteryListContract.View view) {
        this.view=view;
        this.view.setPresenter(this);
        // Starts as an empty list, so getActiveListData returns a non-null list before the first
        // response. Each response then replaces it with whatever the callback receives.
        winLotteries=new ArrayList<>();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void requestData(String drawId) {
        // A new request object is built on every call, so nothing carries over from one draw id to
        // the next.
        request=new ReqWinLotteryList();
        request.setDrawid(drawId);
        ApiClient.getApiClientInstance().getWinLotteryList(request,new SimpleArrayCallBack<GetWinLotteryListResult>(view,new ProcessArrayCallBack<GetWinLotteryListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetWinLotteryListResult> data) {
                winLotteries=data;
                view.updateWinLotteryList();
            }
        }));
    }

    @Override
    public List<GetWinLotteryListResult> getActiveListData() {
        return winLotteries;
    }

    @Override
    public void onDetach() {
        if (view!=null){
            view=null;
        }
    }
}
