/*
 * Shows one question. pid arrives by router injection, initData sends it as qid in a hand-built
 * JSON body, and the first element of the returned array fills the three text views. No presenter
 * is involved; the callback writes to the views directly.
 */
package cmj.app_government.ui.ask;

import android.os.Bundle;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.DateUtils;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * 问政详情：pid 为问政 id，显示问题的标题、时间和内容
 */
@RouteNode(path = "/govern_question_detial", desc = "问政详情")
public class GovernQuestionDetailActivity extends BaseActivity {
    @Autowired
    int pid;
    private TextView titleText, timeText, contentText;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_detail;
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.g_question_detail_title);
        timeText = findViewById(R.id.g_question_detail_time);
        contentText = findViewById(R.id.g_question_detail_content);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built by string concatenation. pid is an int, so the body is always well-formed, for
        // example {"qid":42}. A pid never set stays 0 and sends {"qid":0}.
        ApiClient.getApiClientInstance().getGovernQuestionDetail("{\"qid\":" + pid + "}",
                new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsQuestionResult> data) {
                        // An empty array leaves the screen blank, and only the first question is
                        // used even if more arrive.
                        if (!data.isEmpty()) {
                            GetGovernInsQuestionResult question = data.get(0);
                            titleText.setText(question.getTitle());
                            // Shows the full date to the minute, unlike the list's formatTime.
                            timeText.setText(DateUtils.format(question.getAddtime(), "yyyy-MM-dd HH:mm"));
                            contentText.setText(question.getContent());
                        }
                    }
                }));
    }
}
