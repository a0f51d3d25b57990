/*
 * Reads the order id from the "orderid" extra and gives it to the presenter. Each button passes a
 * pay type, and the outcome comes back through getListener. Success replaces this screen with
 * PayResultActivity marked successful. Failure shows the message and leaves the screen open for
 * another choice.
 */
package cmj.app_mine.goldmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cmj.app_mine.R;
import cmj.app_mine.contract.ChoicePayContract;
import cmj.app_mine.presenter.ChoicePayPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.PayResultListener;

/**
 * Paying an unpaid gold mall order (extra "orderid") with Alipay or WeChat; once paid, its result.
 */
public class ChoicePayActivity extends BaseActivity implements ChoicePayContract.View {

    private ChoicePayContract.Presenter presenter;
    private String orderId;

    @Override
    public void setPresenter(Object presenter) {
        // presenter is assigned only here and is bound right away.
        this.presenter = (ChoicePayContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_choice_pay;
    }

    @Override
    public void initView() {
        findViewById(R.id.mAlipay).setOnClickListener(v -> presenter.requestPayUrl("appalipay"));
        // The presenter treats any type other than "appalipay" as WeChat.
        findViewById(R.id.mWechat).setOnClickListener(v -> presenter.requestPayUrl("appweixin"));
    }

    @Override
    public void initData(Bundle extras) {
        // GoldMakeSureOrderActivity puts this extra when a payment fails, so the order already
        // exists when this screen opens.
        orderId = extras.getString("orderid");
        new ChoicePayPresenter(this, orderId);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public PayResultListener getListener() {
        return new PayResultListener() {
            @Override
            public void onPaySuccess() {
                startActivity(new Intent(ChoicePayActivity.this, PayResultActivity.class)
                        .putExtra(PayResultActivity.KEY_ORDER_ID, orderId)
                        .putExtra(PayResultActivity.KEY_IS_SUCCESS, true));
                // finish removes the payment choice, so Back from the result does not return to an
                // order that is already paid.
                finish();
            }

            @Override
            public void onPayFailed(String msg) {
                showToastTips(msg);
            }
        };
    }
}
