/*
 * Shows the member's sign-in count and signs in for today. Opening the screen asks the server for
 * the member's sign log and shows its length as the day count. The sign button posts the user id
 * to addUserSign. On success the log is fetched again so the count updates. The server's msg, with
 * gift appended when present, is shown from onProcessResultBean.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * The daily sign-in: how many days the member has signed in, and the button that signs in today;
 * the server's answer (the gold won, or that today is done) is shown as a tip.
 */
@RouteNode(path = "/usersign", desc = "签到")
public class SignActivity extends BaseActivity {

    private TextView signDaysText;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_sign;
    }

    @Override
    public void initView() {
        signDaysText = findViewById(R.id.mSignDays);
        findViewById(R.id.mSign).setOnClickListener(v -> sign());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestSignLog();
    }

    private void requestSignLog() {
        ReqCommonOne request = new ReqCommonOne();
        // Both requests carry only the user id, passed as a string.
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiClient.getApiClientInstance().getUserSignLog(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // One log entry per day signed in
                signDaysText.setText("已签到" + data.size() + "天");
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                // no day yet is answered as an empty list, state 0
                if (result.state == 0) {
                    signDaysText.setText("已签到0天");
                }
            }
        }));
    }

    private void sign() {
        ReqCommonOne request = new ReqCommonOne();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiClient.getApiClientInstance().addUserSign(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // The count is refetched rather than raised by one locally, so it always equals
                // the length of the server's log.
                requestSignLog();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                // For example, msg "A" with gift "5" shows "A 5". A null or empty gift shows msg
                // alone, because TextUtils.isEmpty treats both alike.
                showToastTips(TextUtils.isEmpty(result.gift) ? result.msg : result.msg + " " + result.gift);
            }
        }));
    }
}
