/*
 * Shows one prize record: award name, pickup address, winner number, validity period and
 * description. initData creates the presenter and requests the record by the id read from the
 * given bundle; updateUi then fills the text views bound in initView.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.presenter.MineLotteryDetailPresenter;
import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.app_square.util.DateFormatter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

public class MineLotteryDetailActivity extends BaseActivity implements MineLotteryDetailContract.View {
    private MineLotteryDetailContract.Presenter presenter;
    private TextView addressText;
    private TextView nameText;
    private TextView numberText;
    private TextView timeText;
    private TextView infoText;
    private String lotteryId;
    /**
     * Bundle key under which callers pass the prize record id.
     */
    public static final String EXTRA_MINE_LOTTERY_DETAIL="mine_lottery_detail";
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((MineLotteryDetailContract.Presenter)presenter);
    }

    @Override
    public void updateUi(GetMineLotteryDetailResult result) {
        nameText.setText(result.getAwardname());
        addressText.setText(result.getGetaddress());
        numberText.setText(result.getWinnernumber());
        // The validity period is formatted through DateFormatter with its flag set to true.
        timeText.setText(DateFormatter.format(result.getValidperiod(),true));
        infoText.setText(result.getIntro());
    }

    public void attachPresenter(MineLotteryDetailContract.Presenter presenter){
        this.presenter=presenter;
        this.presenter.bindPresenter();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before requestData, which needs the presenter field that this construction leads
        // setPresenter to fill. With a null bundle, lotteryId stays null and is still requested.
        new MineLotteryDetailPresenter(this);
        if(savedInstanceState!=null){
            lotteryId=savedInstanceState.getString(EXTRA_MINE_LOTTERY_DETAIL);
        }
        presenter.requestData(lotteryId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_detail;
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    /**
     * Binds the text views that updateUi writes into.
     */
    @Override
    public void initView() {
        nameText=findViewById(R.id.mine_lottery_detail_name);
        addressText=findViewById(R.id.mine_lottery_detail_address);
        numberText=findViewById(R.id.mine_lottery_detail_number);
        timeText=findViewById(R.id.mine_lottery_detail_time);
        infoText=findViewById(R.id.mine_lottery_detail_info);
    }
}
