/*
 * Loads one order through the presenter from the orderid extra, and fills the detail views when
 * the presenter calls updateActiveList. The single action button switches on the loaded order's
 * state. State 0 opens ChoicePayActivity and any other state opens GoldOrderRefundActivity, both
 * with the same orderid. The button is hidden for states other than 0 and 1, and deleteItem closes
 * the screen.
 */
package cmj.app_mine.goldmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.app_mine.presenter.GoldOrderDetailPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ImageLoader;

/**
 * A gold mall order (extra "orderid"): an unpaid one (state 0) can be paid, a paid one (state 1)
 * refunded.
 */
public class GoldOrderDetailActivity extends BaseActivity implements MineGoldOrderDetailContract.View {

    private MineGoldOrderDetailContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (MineGoldOrderDetailContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_detail;
    }

    @Override
    public void initView() {
        // The button reads the order at tap time, so it depends on the data having arrived. The
        // visibility set in updateActiveList keeps it hidden for the other states.
        findViewById(R.id.mAction).setOnClickListener(v -> {
            GetGoldOrderDetailResult order = presenter.getActiveData();
            startActivity(new Intent(this, order.getState() == 0 ? ChoicePayActivity.class : GoldOrderRefundActivity.class)
                    .putExtra("orderid", order.getOrderid()));
        });
    }

    @Override
    public void initData(Bundle extras) {
        new GoldOrderDetailPresenter(this);
        // presenter is assigned only in setPresenter, so the construction above must already have
        // handed it over before this request.
        presenter.requestData(extras.getString("orderid"));
    }

    @Override
    public void updateActiveList() {
        GetGoldOrderDetailResult order = presenter.getActiveData();
        // buytype 0 shows gold only. Any other buytype shows gold and money, so 300 and 20 read
        // 300金币+20元.
        ImageLoader.loadImage(this, order.getImage(), findViewById(R.id.mImage), ImageLoader.ImageSource.SQUARE);
        ((TextView) findViewById(R.id.mTitle)).setText(order.getTitle());
        ((TextView) findViewById(R.id.mPrice)).setText(order.getBuytype() == 0 ? order.getGoldprice() + "金币"
                : order.getGoldprice() + "金币+" + order.getOrderprice() + "元");
        ((TextView) findViewById(R.id.mTime)).setText(order.getOrdertime());
        TextView action = findViewById(R.id.mAction);
        action.setText(order.getState() == 0 ? "去支付" : "申请退款");
        action.setVisibility(order.getState() == 0 || order.getState() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteItem() {
        finish();
    }
}
