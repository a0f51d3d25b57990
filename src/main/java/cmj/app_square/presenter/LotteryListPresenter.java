/*
 * Loads a paged list of lottery draws, twenty per page, and stamps each entry with a countdown
 * before the view redraws. Each response replaces list. The page index is passed to
 * updateActiveList so the view knows which page arrived. Every countdown is computed once, against
 * the clock at the moment the response is handled.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.LotteryListContract;
import cmj.baselibrary.data.request.ReqGetLotteryList;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LotteryListPresenter implements LotteryListContract.Presenter {
    private LotteryListContract.View view;
    private ReqGetLotteryList request;
    private List<GetLotteryListResult> list;

    public LotteryListPresenter(LotteryListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // An empty list keeps getActiveListData non-null until the first response.
        list = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(final int pageIndex) {
        // The request is built once; later calls only change the page index.
        if (request == null) {
            request = new ReqGetLotteryList();
            request.setPagesize(20);
        }

        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getLotteryList(request, new SimpleArrayCallBack<GetLotteryListResult>(view,
                new ProcessArrayCallBack<GetLotteryListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLotteryListResult> result) {
                        list = result;
                        // One timestamp is taken for the whole batch, so every entry's countdown
                        // is measured from the same instant.
                        long nowTime = System.currentTimeMillis();

                        for (int i = 0; i < list.size(); i++) {
                            // State 0 counts down to the begin time and state 1 to the end time.
                            // Any other state keeps whatever countTime the entry already had. For
                            // example, a begin time 90 seconds from now gives 90000 ms, and a time
                            // already past gives a negative value.
                            switch (list.get(i).getState()) {
                                case 0: {
                                    Date date = DateUtils.parseDate(list.get(i).getBegintime());
                                    // An unparsable time string leaves countTime untouched instead
                                    // of failing.
                                    if (date != null) {
                                        long time = date.getTime() - nowTime;
                                        list.get(i).setCountTime(time);
                                    }
                                }
                                break;

                                case 1: {
                                    Date date = DateUtils.parseDate(list.get(i).getEndtime());
                                    if (date != null) {
                                        long time = date.getTime() - nowTime;
                                        list.get(i).setCountTime(time);
                                    }
                                }
                                break;
                            }
                        }
                        view.updateActiveList(pageIndex);
                    }
                }));
    }

    @Override
    public List<GetLotteryListResult> getActiveListData() {
        return list;
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
