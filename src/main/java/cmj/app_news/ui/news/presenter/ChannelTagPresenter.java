/*
 * Fetches the column list with a ReqGetNextColumnList built from 0 when bound, stores the server
 * list unchanged and tells the view to redraw its channel tags. getNewsColumnList returns that
 * list, which is null before the first response.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ChannelTagPresenter implements ChannelTagContract.Presenter {
    private ChannelTagContract.View view;
    /**
     * Replaced wholesale on each response; unlike NewsPresenter, no cached or edited columns are
     * merged in.
     */
    private List<GetNextcolumnListResult> newsColumnList;

    public ChannelTagPresenter(ChannelTagContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public List<GetNextcolumnListResult> getNewsColumnList() {
        return newsColumnList;
    }

    @Override
    public void bindPresenter() {
        ReqGetNextColumnList request = new ReqGetNextColumnList(0);
        ApiClient.getApiClientInstance().getNextColumnList(request, new SimpleArrayCallBack<GetNextcolumnListResult>(view, new ProcessArrayCallBack<GetNextcolumnListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNextcolumnListResult> datas) {
                newsColumnList = datas;
                view.updateChannelTagView();
            }
        },true));
    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }
}
