/*
 * Fetches the details of one of the user's lottery wins by winner id and pushes the first returned
 * element to the view. bindPresenter is empty, so loading starts only when requestData is called.
 * After that, getMineLotteryDetailResult serves the same object.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.baselibrary.data.request.ReqGetMineLotteryDetail;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class MineLotteryDetailPresenter implements MineLotteryDetailContract.Presenter {
    private MineLotteryDetailContract.View view;
    private ReqGetMineLotteryDetail request;
    private GetMineLotteryDetailResult detail;

    public MineLotteryDetailPresenter(MineLotteryDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // An empty placeholder lets the getter return an object before any response.
        detail = new GetMineLotteryDetailResult();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void requestData(String id) {
        // The request is rebuilt per call, so only the latest winner id is kept.
        request = new ReqGetMineLotteryDetail();
        request.setWinnerid(id);

        ApiClient.getApiClientInstance().getMineLotteryDetail(request, new SimpleArrayCallBack<GetMineLotteryDetailResult>(view,
                new ProcessArrayCallBack<GetMineLotteryDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMineLotteryDetailResult> result) {
                        // Only the first element of the returned array is read; any further
                        // elements are ignored.
                        detail = result.get(0);
                        view.updateUi(detail);
                    }
                }));
    }

    @Override
    public GetMineLotteryDetailResult getMineLotteryDetailResult() {
        return detail;
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
