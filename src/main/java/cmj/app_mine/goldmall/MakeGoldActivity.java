/*
 * Shows the held gold from the injected totalgold, then a task list and a summary that the
 * presenter fills by calling updateMakeGoldView. That callback replaces the whole task list and
 * rewrites the summary from the presenter's MakeGoldData, so both show the latest load. There is
 * no paging or refresh here.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.app_mine.presenter.MakeGoldPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Earning gold: the gold the member holds, today's earned and still-to-earn gold, and each task
 * with its reward and how often it has been done today.
 */
@RouteNode(path = "/makegold", desc = "赚金币")
public class MakeGoldActivity extends BaseActivity implements MakeGoldContract.View {

    /**
     * The gold the member holds.
     */
    @Autowired
    int totalgold;

    private MakeGoldContract.Presenter presenter;
    private TextView summaryText;
    private BaseQuickAdapter<GetMakeGoldLogResult, BaseViewHolder> adapter;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (MakeGoldContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_make_gold;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.mGold)).setText(String.valueOf(totalgold));
        // totalgold is written only once above, so it has to be injected before initView. The
        // summary and the list change later through the presenter.
        summaryText = findViewById(R.id.mTips);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<GetMakeGoldLogResult, BaseViewHolder>(R.layout.mine_layout_make_gold_item) {
            @Override
            protected void convert(BaseViewHolder holder, GetMakeGoldLogResult item) {
                // A task done once out of three reads name（1/3）, and a reward of 10 reads +10金币.
                holder.setText(R.id.mTitle, item.getName() + "（" + item.getCount() + "/" + item.getLimit() + "）");
                holder.setText(R.id.mPrice, "+" + item.getMoney() + "金币");
            }
        };
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new MakeGoldPresenter(this);
    }

    @Override
    public void updateMakeGoldView() {
        // setNewData replaces the list rather than appending to it.
        adapter.setNewData(presenter.getMakeGoldLogData());
        // Example: 20 earned, 30 left and 2 of 5 tasks done gives 今日已赚20金币，还可赚30金币，任务完成2/5.
        MakeGoldData data = presenter.getMakeGoldData();
        summaryText.setText("今日已赚" + data.getMakedGold() + "金币，还可赚" + data.getUnmakeGold()
                + "金币，任务完成" + data.getDoTask() + "/" + data.getTotalTask());
    }
}
