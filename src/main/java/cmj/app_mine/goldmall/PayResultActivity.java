/*
 * Shows the result of a gold-coin exchange order: product image, name, order time, price, an
 * optional ticket code and the order number. On start it creates its presenter, which registers
 * itself back through setPresenter, then asks it for the order detail. When the data arrives the
 * presenter calls updateActiveList, which reads the cached detail and fills the views. The
 * back-home button closes every activity tracked by ActivityUtils, and this one adds itself to
 * that list.
 */
package cmj.app_mine.goldmall;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.GoldPayResultPresenter;
import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ImageLoader;

/**
 * 功能：兑换结果
 */

public class PayResultActivity extends BaseActivity implements View.OnClickListener, GoldPayResultContract.View {
    /**
     * Bundle key under which initData looks up the order id in the saved instance state.
     */
    public final static String KEY_ORDER_ID = "PAY_RESULT_ORDERID";
    /**
     * Bundle key under which initData looks up the success flag in the saved instance state.
     */
    public final static String KEY_IS_SUCCESS = "IS_SUCCESS";
    private TextView goodsNameView;
    private TextView goodsDateView;
    private TextView priceView;
    private TextView ticketView;
    private TextView orderNumView;
    private ImageView goodsIconView;
    private GoldPayResultContract.Presenter presenter;
    private String orderId;
    private boolean isSuccess;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((GoldPayResultContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both values are read only from savedInstanceState. When it is null, orderId stays null
        // and isSuccess stays false, so requestData then receives null.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString(KEY_ORDER_ID);
            isSuccess = savedInstanceState.getBoolean(KEY_IS_SUCCESS);
        }
        // the presenter registers itself through setPresenter
        new GoldPayResultPresenter(this);
        presenter.requestData(orderId);
        // Adds this activity to ActivityUtils, so the finishAllActivities call in onClick closes
        // it along with the others.
        ActivityUtils.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_gold_order_pay_result;
    }

    @Override
    public void initView() {
        goodsIconView = (ImageView) findViewById(R.id.mine_g_o_result_goods_icon);
        goodsNameView = (TextView) findViewById(R.id.result_goods_name);
        goodsDateView = (TextView) findViewById(R.id.result_goods_date);
        priceView = (TextView) findViewById(R.id.result_goods_price);
        ticketView = (TextView) findViewById(R.id.result_goods_ticket);
        orderNumView = (TextView) findViewById(R.id.result_order_num);

        findViewById(R.id.result_back_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.result_back_home) {
            ActivityUtils.finishAllActivities();
        }
    }

    /**
     * Stores the presenter and calls its bindPresenter right away. Every later presenter call in
     * this class depends on this having happened.
     */
    public void attachPresenter(GoldPayResultContract.Presenter attachPresenter) {
        this.presenter = attachPresenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateActiveList() {
        GetGoldOrderDetailResult result = presenter.getActiveData();
        // When the presenter has no detail, the views keep their layout defaults.
        if (result != null) {
            ImageLoader.loadImage(this, result.getImage(), goodsIconView, ImageLoader.ImageSource.XINWENLIEBIAO);
            goodsNameView.setText(result.getTitle());
            goodsDateView.setText(result.getOrdertime());
            String priceString;
            // Buy type 0 is priced in gold only; any other type also shows the cash part. For
            // example, goldprice 100 and orderprice 5 give "兑换价格：100金币+5元".
            if (result.getBuytype() == 0) {
                priceString = "兑换价格：" + result.getGoldprice() + "金币";
            } else {
                priceString = "兑换价格：" + result.getGoldprice() + "金币+" + result.getOrderprice() + "元";
            }
            SpannableString priceSpan = new SpannableString(priceString);
            ForegroundColorSpan priceColor = new ForegroundColorSpan(Color.parseColor("#333333"));
            // Start index 5 is the length of the label "兑换价格：", so only the value after the label
            // takes the color.
            priceSpan.setSpan(priceColor, 5, priceSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.setText(priceSpan);

            //如果是券才显示券码
            if (result.getBuytype() == 0) {
                if (ticketView.getVisibility() == View.GONE) {
                    ticketView.setVisibility(View.VISIBLE);
                }
                String ticketString = "券码：" + result.getSn();
                SpannableString ticketSpan = new SpannableString(ticketString);
                // Index 3 skips the three-character label "券码：", so only the code itself is
                // colored.
                ticketSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 3, ticketSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ticketView.setText(ticketSpan);
            }

            String orderString = "订单编号：" + result.getOrderid();
            SpannableString orderSpan = new SpannableString(orderString);
            // Index 5 skips the label "订单编号：". The priceColor span object is reused here, so the
            // order number gets the same color as the price.
            orderSpan.setSpan(priceColor, 5, orderSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            orderNumView.setText(orderSpan);
        }
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
