/*
 * Shows the member's gold and opens the gold mall, the earn-gold screen and the gold order list.
 * The gold comes from a member-info request made directly in initData, next to the presenter
 * created there, and is kept in the gold field for the earn-gold link.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserWalletContract;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.presenter.UserWalletPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetMemberInfo;
import cmj.baselibrary.data.result.GetMemberInfoResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.ActivityUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * The member's wallet: the gold held, and the ways to earn and spend it and the orders paid
 * with it.
 */
@RouteNode(path = "/wallet", desc = "我的钱包")
public class UserWalletActivity extends BaseActivity implements UserWalletContract.View {

    private UserWalletContract.Presenter presenter;
    private TextView goldText;
    /**
     * Stays 0 until the member info arrives, so a tap on mMakeGold before that passes totalgold=0.
     */
    private int gold;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (UserWalletContract.Presenter) presenter;
        // The presenter becomes active as soon as it is stored.
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_wallet;
    }

    @Override
    public void initView() {
        goldText = findViewById(R.id.mGold);
        findViewById(R.id.mMineGoldMall).setOnClickListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/goldmall", null));
        findViewById(R.id.mMakeGold).setOnClickListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/makegold?totalgold=" + gold, null));
        findViewById(R.id.mGoldOrder).setOnClickListener(v -> ActivityUtils.startActivity(MineGoldOrderListActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new UserWalletPresenter(this);
        ReqGetMemberInfo request = new ReqGetMemberInfo();
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        ApiClient.getApiClientInstance().getMemberInfo(request, new SimpleArrayCallBack<>(this, new ProcessArrayCallBack<GetMemberInfoResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberInfoResult> data) {
                // Only the first record of the answer is used; it is kept for the earn-gold link
                // and shown as plain digits.
                gold = data.get(0).getGold();
                goldText.setText(String.valueOf(gold));
            }
        }));
    }
}
