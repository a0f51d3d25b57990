/*
 * Decides whether the member counts as authenticated from the injected member data alone, without
 * any request.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * The member's real-name authentication: a member is authenticated by the phone the account was
 * registered with, shown here with its middle digits hidden.
 */
@RouteNode(path = "/renzheng", desc = "实名认证")
public class IdAuthenticationActivity extends BaseActivity {

    /**
     * The member's data.
     */
    @Autowired
    GetMemberMessageResult mData;

    private TextView stateText;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_id_authentication;
    }

    @Override
    public void initView() {
        stateText = findViewById(R.id.mTips);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String account = mData != null ? mData.getAccount() : null;
        // Missing data, an empty account, or an account under 11 characters counts as
        // unauthenticated. That check also keeps the substrings below in range.
        if (TextUtils.isEmpty(account) || account.length() < 11) {
            stateText.setText("未认证");
        } else {
            // Keeps the first three characters and everything from the eighth on, so 12345678901
            // becomes 123****8901.
            stateText.setText("已认证：" + account.substring(0, 3) + "****" + account.substring(7));
        }
    }
}
