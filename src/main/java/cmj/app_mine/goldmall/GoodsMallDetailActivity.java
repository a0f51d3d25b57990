/*
 * Loads the goods named by the goodsid extra through the presenter, which then calls
 * updateActiveList to fill the views and showBottomBtn with the member's gold. Both read the
 * presenter's active data, so showBottomBtn needs the goods to have loaded first. The exchange
 * passes the loaded goodsid on to GoldMakeSureOrderActivity.
 */
package cmj.app_mine.goldmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.app_mine.presenter.GoodsMallDetailPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.util.ImageLoader;

/**
 * A gold mall goods (extra "goodsid"): its picture, name, price and description. The exchange
 * button, enabled once the member's gold covers the price, opens the order confirmation.
 */
public class GoodsMallDetailActivity extends BaseActivity implements GoodsMallDetailContract.View {

    private GoodsMallDetailContract.Presenter presenter;
    private Button exchangeButton;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (GoodsMallDetailContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_goods_mall_detail;
    }

    @Override
    public void initView() {
        exchangeButton = findViewById(R.id.mExchange);
        // Takes the goodsid from the loaded data, not from the extra.
        exchangeButton.setOnClickListener(v -> startActivity(new Intent(this, GoldMakeSureOrderActivity.class)
                .putExtra("goodsid", presenter.getActiveData().getGoodsid())));
    }

    @Override
    public void initData(Bundle extras) {
        new GoodsMallDetailPresenter(this);
        // Depends on the presenter constructed above having been stored through setPresenter.
        presenter.requestData(extras.getString("goodsid"));
    }

    @Override
    public void updateActiveList() {
        // The price reads as in the grid, for example 500金币+9.9元. bodys is HTML, which
        // Html.fromHtml turns into styled text for mContent.
        GetGoldMallDetailResult goods = presenter.getActiveData();
        ImageLoader.loadImage(this, goods.getImage(), findViewById(R.id.mImage), ImageLoader.ImageSource.SQUARE);
        ((TextView) findViewById(R.id.mTitle)).setText(goods.getTitle());
        ((TextView) findViewById(R.id.mPrice)).setText(goods.getGoldprice() + "金币"
                + (TextUtils.isEmpty(goods.getPrice()) ? "" : "+" + goods.getPrice() + "元"));
        ((TextView) findViewById(R.id.mContent)).setText(Html.fromHtml(goods.getBodys()));
    }

    @Override
    public void showBottomBtn(int gold) {
        // Equal gold is enough: 500 gold against a price of 500 enables the button, while 300
        // disables it and shows the not-enough text.
        boolean enough = gold >= presenter.getActiveData().getGoldprice();
        exchangeButton.setEnabled(enough);
        exchangeButton.setText(enough ? "立即兑换" : "金币不足");
    }

    @Override
    public void updateAddressView() {
        // the order confirmation loads the addresses itself
    }
}
