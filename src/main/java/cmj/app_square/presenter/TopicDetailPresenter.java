/*
 * Drives a topic detail screen. It can load the topic itself, pages through the topic's show
 * posts, and forwards report, delete and support actions to the API. bindPresenter starts the
 * topic request only when loadTopic is set and always requests show page 1. Results are kept in
 * fields and the view is told to refresh, then reads them back through getTopicDetail and
 * getShowListData. The show request object is built once and reused, so later pages keep its
 * topic, page size and user id, and only the page index changes.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.TopicDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetShowList;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    private TopicDetailContract.View view;
    // 要活动的话题id
    private int topicId;
    /**
     * Holds only the latest fetched page. Each response replaces it rather than appending, so any
     * merging of pages is left to the view.
     */
    private List<GetShowListResult> showList;
    private ReqGetShowList showRequest;
    // 话题内容
    private GetShowTopicListResult topicDetail;
    /**
     * When false, bindPresenter skips the topic request and topicDetail stays null.
     */
    private boolean loadTopic;

    public TopicDetailPresenter(TopicDetailContract.View view,int topicId,boolean loadTopic) {
        this.topicId=0;
        this.view=view;
        this.topicId=topicId;
        this.loadTopic=loadTopic;
        // setPresenter runs after every field is assigned, so the view can use the presenter
        // straight away.
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (loadTopic){
            // The topic id is spliced into a hand-built JSON string: for example, id 12 gives
            // {"topicid":12}.
            ApiClient.getApiClientInstance().getShowTopicDetail("{\"topicid\":"+topicId+"}",
                    new SimpleArrayCallBack<GetShowTopicListResult>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetShowTopicListResult> data) {
                            // Null and empty lists are skipped before reading the first item.
                            if (data!=null && !data.isEmpty()) {
                                topicDetail = data.get(0);
                                if (view!=null) {
                                    view.updateTopicView();
                                }
                            }
                        }
                    }));
        }
        getShowListDataFromNet(1);
    }

    @Override
    public void onDetach() {
        if (view!=null){
            view=null;
        }
    }

    /**
     * 获取秀片数据
     * @param pageIndex
     */
    @Override
    public void getShowListDataFromNet(int pageIndex) {
        // The request is built lazily on the first call, and the login check runs only then. A
        // login that happens later does not add a user id to this presenter's requests.
        if (showRequest==null){
            showRequest=new ReqGetShowList();
            showRequest.setPagesize(10);
            showRequest.setTopicid(topicId);
            if (BaseApplication.getInstance().isLogin()){
                showRequest.setUserid(BaseApplication.getInstance().getUserIdString());
            }
        }

        // For example, calling with 2 after bindPresenter resends the same request object with
        // only the page index changed to 2.
        showRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getShowList(showRequest,
                new SimpleArrayCallBack<GetShowListResult>(view, new ProcessArrayCallBack<GetShowListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetShowListResult> data) {
                        showList=data;
                        if (view!=null) {
                            view.updateShowList();
                        }
                    }
                }));
    }

    @Override
    public List<GetShowListResult> getShowListData() {
        return showList;
    }

    @Override
    public GetShowTopicListResult getTopicDetail() {
        return topicDetail;
    }

    @Override
    public void reportShow(ReqShowReport reportBean) {
        // A null report is dropped without a request, and the server's response is not used.
        if (reportBean == null) {
            return;
        }
        ApiClient.getApiClientInstance().addShowReport(reportBean,
                new SimpleArrayCallBack<GetShowTopicListResult>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetShowTopicListResult> data) {

                    }
                }));
    }

    @Override
    public void delShow(ReqShowDel del, int position) {
        if (del==null){
            return;
        }
        ApiClient.getApiClientInstance().delShow(del,
                new SimpleArrayCallBack<Object>(view, new ProcessArrayCallBack<Object>() {
                    // Success is read from the raw result in onProcessResultBean rather than from
                    // the parsed list. Only then is the view asked to remove the row at position,
                    // so a failed or null result leaves the list as it was.
                    @Override
                    public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                        if (baseArrayResult!=null&&baseArrayResult.isSuccessRequest()&&view!=null){
                            view.removeShowItem(position);
                        }
                    }

                    @Override
                    public void onProcessResult(ArrayList<Object> data) {

                    }
                }));
    }

    @Override
    public void addSupport(ReqShowDel del) {
        // Support is sent with the same ReqShowDel body type as delete. The response is ignored,
        // so nothing here updates the view's count.
        if (del==null){
            return;
        }
        ApiClient.getApiClientInstance().addShowSupport(del,
                new SimpleArrayCallBack<Object>(view, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {

                    }
                }));
    }
}
