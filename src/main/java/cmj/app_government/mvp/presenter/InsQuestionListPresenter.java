/*
 * Loads paged questions for the group id fixed at construction, and keeps only questions whose
 * state is non-zero. An empty first page shows the empty state. Any other page is filtered into a
 * new list that replaces activeList before the view is told to update.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsQuestion;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InsQuestionListPresenter implements InsQuestionListContract.Presenter {
    private InsQuestionListContract.View view;
    private ReqGovernInsQuestion questionRequest;
    private List<GetGovernInsQuestionResult> activeList;
    private int agId;

    public InsQuestionListPresenter(InsQuestionListContract.View view, int agId) {
        this.view = view;
        this.agId = agId;
        activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData(int searchType) {
        if (questionRequest == null) {
            questionRequest = new ReqGovernInsQuestion();
        }
        // searchType is the page index, with a page size of 10.
        questionRequest.setPageindex(searchType);
        questionRequest.setAgid(agId);
        questionRequest.setPagesize(10);
        ApiClient.getApiClientInstance().getGovernInsQuestionList(questionRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> data) {
                // An empty later page skips this check and ends up as an empty list followed by
                // updateActiveList.
                if (searchType == 1 && data.size() == 0) {
                    view.getEmptyData();
                } else {
                    // keep only questions whose state is not 0
                    List<GetGovernInsQuestionResult> tmpList = new ArrayList<>();
                    // For example, a page of 10 questions with 3 in state 0 leaves 7 in the list.
                    for (GetGovernInsQuestionResult item : data) {
                        if (item.getState() != 0) {
                            tmpList.add(item);
                        }
                    }
                    activeList = tmpList;
                    view.updateActiveList();
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult mResultBean) {
                if (searchType == 1 && !mResultBean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsQuestionResult> getActiveListData() {
        return activeList;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
