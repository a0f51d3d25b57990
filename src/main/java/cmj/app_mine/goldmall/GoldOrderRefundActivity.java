/*
 * Sends the refund request with the member id, the orderid extra and the checked reason's index,
 * then shows the presenter's result as a toast and closes.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.widget.RadioGroup;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.app_mine.presenter.GoldOrderRefundPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;

/**
 * Asking for a paid gold mall order's (extra "orderid") refund, for one of the reasons (its place
 * in the list).
 */
public class GoldOrderRefundActivity extends BaseActivity implements MineGoldOrderRefundContract.View {

    private MineGoldOrderRefundContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (MineGoldOrderRefundContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_refund;
    }

    @Override
    public void initView() {
        RadioGroup reasons = findViewById(R.id.mReasons);
        // The reason is the checked button's place in the group, so the third button gives 2. With
        // none checked the id is -1, no view is found and indexOfChild gives -1.
        findViewById(R.id.mSubmit).setOnClickListener(v -> presenter.refundOrder(BaseApplication.getInstance().getUserIdString(),
                getIntent().getStringExtra("orderid"), reasons.indexOfChild(findViewById(reasons.getCheckedRadioButtonId()))));
    }

    @Override
    public void initData(Bundle extras) {
        new GoldOrderRefundPresenter(this);
    }

    @Override
    public void showResult(String result) {
        // The screen closes whatever the result text says.
        showToastTips(result);
        finish();
    }
}
