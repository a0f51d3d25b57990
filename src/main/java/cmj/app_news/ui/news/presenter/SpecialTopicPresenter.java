/*
 * Loads the details of one special topic by id and hands them to the view. A blank id shows a
 * "topic not found" tip without any request. Otherwise the id goes into the JSON body, and only
 * the first element of the reply is kept for `getSpecialDetail`.
 */
package cmj.app_news.ui.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class SpecialTopicPresenter implements SpecialTopicContract.Presenter {
    private SpecialTopicContract.View view;
    /**
     * The id may be null or empty; `bindPresenter` checks it before making any request.
     */
    private String topicId;
    private GetSpecialDetailsResult specialDetail;

    public SpecialTopicPresenter(SpecialTopicContract.View view, String topicId) {
        this.view = view;
        this.topicId = topicId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // `TextUtils.isEmpty` is true for both null and "", so either one shows the tip.
        if (TextUtils.isEmpty(topicId)) {
            view.showToastTips("专题不存在");
        } else {
            // The id is concatenated unquoted, so "12" produces the body {"id":12}.
            ApiClient.getApiClientInstance().getSpecialDetails("{\"id\":" + topicId + "}",
                    new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSpecialDetailsResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetSpecialDetailsResult> data) {
                            // Only the first element is used. An empty reply shows a tip.
                            if (data.isEmpty()) {
                                view.showToastTips("专题不存在");
                                return;
                            }
                            specialDetail = data.get(0);
                            view.updateSpecialTopic();
                        }
                    }, true));
        }


    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public GetSpecialDetailsResult getSpecialDetail() {
        // Null until a non-empty reply arrives; an empty reply leaves it null.
        return specialDetail;
    }
}
