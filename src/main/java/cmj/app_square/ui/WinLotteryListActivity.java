/*
 * Shows the winners of one draw in a single unpaged list. initData reads the draw id and the
 * prize's shop from the launching intent, builds the presenter and asks it for the winners.
 * updateWinLotteryList then replaces the whole list with what the presenter holds.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.WinLotteryListAdapter;
import cmj.app_square.contract.WinLotteryListContract;
import cmj.app_square.presenter.WinLotteryListPresenter;
import cmj.baselibrary.common.BaseActivity;

/**
 * 中奖名单：lottery_winner 为抽奖 id，shop_name 为提供奖品的商家
 */
public class WinLotteryListActivity extends BaseActivity implements WinLotteryListContract.View {
    private WinLotteryListContract.Presenter presenter;
    private WinLotteryListAdapter adapter;
    private TextView shopText;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_win_lottery_list;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (WinLotteryListContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        shopText = findViewById(R.id.mShopTV);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new WinLotteryListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String drawId = null;
        // With no extras, the draw id stays null and the shop line keeps what the layout gives it.
        if (savedInstanceState != null) {
            drawId = savedInstanceState.getString("lottery_winner");
            // A missing shop_name shows the label with nothing after it.
            shopText.setText("奖品提供：" + savedInstanceState.getString("shop_name", ""));
        }
        new WinLotteryListPresenter(this);
        presenter.requestData(drawId);
    }

    @Override
    public void updateWinLotteryList() {
        // Replaces all rows each time; a null list leaves the adapter empty.
        adapter.setNewData(presenter.getActiveListData());
    }
}
