/*
 * Takes the goods id from the "goodsid" extra, and the presenter delivers the member's addresses.
 * Tapping the address line opens the address picker, whose choice comes back through
 * onActivityResult. Submit builds an order request from the goods id, the shown address and the
 * checked pay option. Once the order exists, a gold-only order or a successful payment opens
 * PayResultActivity. A failed payment hands the order id to ChoicePayActivity, and both paths
 * finish this screen.
 */
package cmj.app_mine.goldmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.app_mine.presenter.GoldMakeSureOrderPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.util.PayResultListener;

import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Confirming the exchange of a gold mall goods (extra "goodsid"): the delivery address (the
 * member's default one until another is picked) and how to pay what gold does not cover. An order
 * paid with gold alone shows its result; one whose payment did not go through goes to the payment
 * choice.
 */
public class GoldMakeSureOrderActivity extends BaseActivity implements GoldMakeSureOrderContract.View {

    /**
     * Request code that ties the address picker's answer to onActivityResult.
     */
    private static final int REQUEST_ADDRESS = 1;

    private GoldMakeSureOrderContract.Presenter presenter;
    private TextView addressText;
    /**
     * The address shown and sent with the order. It is null until one arrives, and in that case 0
     * is sent as its id.
     */
    private GetAddressDetailsResult address;
    private String goodsId;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (GoldMakeSureOrderContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_make_sure_order;
    }

    @Override
    public void initView() {
        addressText = findViewById(R.id.mAddress);
        // Passes the current address id to the picker, or 0 when none is shown yet.
        addressText.setOnClickListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/selectaddress?addressid="
                + (address == null ? 0 : address.getAddressid()), null, REQUEST_ADDRESS));
        findViewById(R.id.mSubmit).setOnClickListener(v -> {
            ReqCreateGoldMallOrder request = new ReqCreateGoldMallOrder();
            request.setGoodsid(goodsId);
            request.setAddressid(address == null ? 0 : address.getAddressid());
            // An unchecked group returns -1, which also falls to "appweixin"; only the mAlipay
            // button picks "appalipay".
            request.setPaycode(((RadioGroup) findViewById(R.id.mPayGroup)).getCheckedRadioButtonId() == R.id.mAlipay
                    ? "appalipay" : "appweixin");
            presenter.requestCreateOrder(request);
        });
    }

    @Override
    public void initData(Bundle extras) {
        goodsId = extras.getString("goodsid");
        new GoldMakeSureOrderPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick replaces the address; cancelling the picker keeps the current one.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            showAddress(data.getParcelableExtra("address"));
        }
    }

    @Override
    public void updateAddressView() {
        // Shows the first address, then any default one replaces it. For [A not default, B
        // default, C not default], A is shown, then B, and C is skipped. With several defaults the
        // last wins, and an empty list leaves address null.
        for (GetAddressDetailsResult each : presenter.getAddressData()) {
            if (address == null || each.getIsdefault() == 1) {
                showAddress(each);
            }
        }
    }

    private void showAddress(GetAddressDetailsResult address) {
        this.address = address;
        // Two spaces separate the name from the phone, and the province, city, county and street
        // are joined with no separator.
        addressText.setText(address.getReceivename() + "  " + address.getMobilephone() + "\n"
                + address.getProvince() + address.getCity() + address.getCounty() + address.getAddress());
    }

    @Override
    public void payOnlyGoldSuccess() {
        showResult();
    }

    private void showResult() {
        // getOrederResult is null until an order exists, so this runs only after
        // requestCreateOrder has made one.
        startActivity(new Intent(this, PayResultActivity.class)
                .putExtra(PayResultActivity.KEY_ORDER_ID, presenter.getOrederResult().getOrderid())
                .putExtra(PayResultActivity.KEY_IS_SUCCESS, true));
        finish();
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
                showResult();
            }

            @Override
            public void onPayFailed(String msg) {
                showToastTips(msg);
                // The order already exists, so its id goes to ChoicePayActivity for another
                // payment attempt. finish then drops this confirmation screen.
                startActivity(new Intent(GoldMakeSureOrderActivity.this, ChoicePayActivity.class)
                        .putExtra("orderid", presenter.getOrederResult().getOrderid()));
                finish();
            }
        };
    }
}
