/*
 * Fetches one lottery draw's details by id and formats prize-level labels. requestData builds a
 * fresh request each time. The first element of the response becomes detail, and the view is then
 * asked to redraw with it. bindPresenter does nothing, so the view must call requestData itself.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.LotteryDetailContract;
import cmj.baselibrary.data.request.ReqGetLotteryDetail;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class LotteryDetailPresenter implements LotteryDetailContract.Presenter {
    private LotteryDetailContract.View view;
    private ReqGetLotteryDetail request;
    private GetLotteryDetailResult detail;

    public LotteryDetailPresenter(LotteryDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // Starting with an empty result means getLotteryDetailResult returns an object, not null,
        // before any response arrives.
        detail = new GetLotteryDetailResult();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void requestData(String id) {
        // A new request is made per call, so earlier ids are not kept.
        request = new ReqGetLotteryDetail();
        request.setDrawid(id);

        ApiClient.getApiClientInstance().getLotteryDetail(request,
                new SimpleArrayCallBack<GetLotteryDetailResult>(view, new ProcessArrayCallBack<GetLotteryDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLotteryDetailResult> result) {
                        // Only the first element is used; an empty array is skipped.
                        if (result.isEmpty()) {
                            return;
                        }
                        detail = result.get(0);

                        view.updateUi(detail);
                    }
                }));
    }

    @Override
    public GetLotteryDetailResult getLotteryDetailResult() {
        return detail;
    }

    @Override
    public String writeJiangName(int rank, int num) {
        StringBuilder builder = new StringBuilder();
        // For example, rank 3 and num 5 give "三等奖5份": the rank as a Chinese numeral, then the
        // prize count as plain digits.
        builder.append(toChineseNumber(rank)).append("等奖").append(num).append("份");
        return builder.toString();
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    /**
     * Maps 1 through 10 to single Chinese numerals. Any other value, such as 0 or 11, falls back
     * to its decimal digits, so writeJiangName(11, 2) yields "11等奖2份".
     */
    private String toChineseNumber(int rank) {
        switch (rank) {
            case 10:
                return "十";
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            default:
                return String.valueOf(rank);
        }
    }
}
