/*
 * Shows a paged, pull-to-refresh list of lottery draws with live countdowns. Each first page
 * starts a background CountdownTask. Once a second it rewrites each row's time text, decrements
 * its remaining milliseconds and moves its state from 0 to 1 to 2 when the count reaches zero,
 * then posts messages to handler, which refreshes the adapter on the UI thread. Later pages are
 * appended without changing which list the task iterates. Row taps route by state to the detail
 * screen or the shake screen.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.presenter.LotteryListPresenter;
import cmj.app_square.adapter.LotteryListAdapter;
import cmj.app_square.contract.LotteryListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/shakehome", desc = "抽奖列表")
public class LotteryListActivity extends BaseActivity implements LotteryListContract.View {
    private LotteryListContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LotteryListAdapter adapter;

    /**
     * Last page requested; load-more increments it and refresh resets it to 1.
     */
    private int page = 1;

    /**
     * The running countdown, kept so that a newer first page or onDestroy can stop it.
     */
    private CountdownTask countdownTask;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LotteryListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new LotteryListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_list;
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.lottery_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh asks for page 1 and resets the page field, so load-more
                // continues from page 2.
                page = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        recyclerView = findViewById(R.id.lottery_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty; rows arrive through setNewData in updateActiveList.
        adapter = new LotteryListAdapter(null);
        adapter.setLoadMoreView(new ItemDividerDecoration());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::readIntentExtras, recyclerView);
        // A static handler, so it reads only the tapped item and touches no activity state.
        adapter.setOnItemClickListener(LotteryListActivity::onItemClick);
        TopHeadView mTopHeadView = findViewById(R.id.lottery_mTopHeadView);
        mTopHeadView.setRightTitle("我的奖品");
        // The top bar's share listener serves as the click action for the "我的奖品" right title.
        mTopHeadView.setTopShareListener(LotteryListActivity::onMineLotteryClick);
    }

    /**
     * Bumps page before requesting, so load-mores ask for pages 2, 3 and so on.
     */
    private void readIntentExtras() {
        page += 1;
        presenter.requestData(page);
    }

    /**
     * 点击条目
     */
    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetLotteryListResult result = (GetLotteryListResult) adapter.getItem(position);
        if (result != null) {
            Bundle bundle = new Bundle();
            if (result.getState() == 2) {
                //已结束
                bundle.putString(LotteryDetailActivity.EXTRA_LOTTERY_DETAIL, result.getDrawid());
                ActivityUtils.startActivity(bundle, LotteryDetailActivity.class);
            } else if (result.getState() == 1) {
                //开奖中,跳至摇一摇页
                if (result.getUsecount() >= result.getTotalcount()) {
                    bundle.putInt("shake_type", 0);
                } else {
                    bundle.putInt("shake_type", 1);
                }
                bundle.putString("shake_detail", result.getDrawid());
                ActivityUtils.startActivity(bundle, ShakeHomeActivity.class);
            } else {
                //未开始，进入详情页
                bundle.putString(LotteryDetailActivity.EXTRA_LOTTERY_DETAIL, result.getDrawid());
                ActivityUtils.startActivity(bundle, LotteryDetailActivity.class);
            }
        }
    }

    /**
     * 点击我的奖品
     */
    private static void onMineLotteryClick(View v) {
        if (BaseApplication.getInstance().isLogin()) {
            ActivityUtils.startActivity(MineLotteryListActivity.class);
        } else {
            ToastUtils.show("您还未登录，请登录后查看");
        }
    }

    @Override
    public void updateActiveList(int type) {
        List<GetLotteryListResult> data = presenter.getActiveListData();
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        // Fewer than 20 rows follows loadMoreComplete with loadMoreEnd: 15 rows ends load-more, 20
        // keeps it open.
        adapter.loadMoreComplete();
        if (size < 20) {
            //数据加载完毕
            adapter.loadMoreEnd(false);
        }
        // Type 1 marks a first-page load: it stops the refresh animation, restarts the countdown
        // on the new list, replaces the adapter data and turns off load-more when the page does
        // not fill the screen.
        if (type == 1) {
            refreshLayout.refreshComplete(true);
            // Each first-page load stops the previous countdown thread and starts a new one.
            if (countdownTask != null) {
                countdownTask.stopped = true;
            }
            countdownTask = new CountdownTask(data);
            new Thread(countdownTask).start();
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // Rows are appended whenever the page has at least one.
            if (size > 0) {
                adapter.addData(data);
            }
        }
    }

    public void attachPresenter(LotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    protected void onDestroy() {
        // Setting the flag lets the countdown thread leave its loop after its current sleep.
        if (countdownTask != null) {
            countdownTask.stopped = true;
        }
        super.onDestroy();
    }

    /**
     * Built with the no-argument constructor while the activity is created, so messages run on
     * that thread's looper. This lets the countdown thread change adapter views only through
     * messages: what 1 refreshes all countdowns and what 2 redraws the row at arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.refreshCountdown();
                    break;
                case 2:
                    adapter.notifyItemChanged(msg.arg1);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    class CountdownTask implements Runnable {
        /**
         * Volatile so that writes from the UI thread are seen by the countdown thread.
         */
        volatile boolean stopped;
        /**
         * The same list object given to the adapter on the first page; the task edits its items in
         * place.
         */
        List<GetLotteryListResult> lotteries;

        public CountdownTask(List<GetLotteryListResult> lotteries) {
            this.lotteries = lotteries;
        }

        @Override
        public void run() {
            // Each pass sleeps one second, updates every row, then posts one whole-list refresh.
            while (!stopped) {
                try {
                    Thread.sleep(1000L);
                    long countTime;
                    long diff;
                    long days;
                    long hours;
                    long minutes;
                    long seconds;
                    for (int i = 0; i < lotteries.size(); i++) {
                        countTime = lotteries.get(i).getCountTime();
                        // Splits milliseconds into days, hours, minutes and seconds. For 5,430,000
                        // ms: days 0, hours 1 leaving 1,830,000, minutes 30 leaving 30,000,
                        // seconds 30. A state 0 row then reads "1时30分后开始".
                        days = countTime / (1000 * 60 * 60 * 24);
                        diff = countTime - days * (1000 * 60 * 60 * 24);
                        hours = (diff / (1000 * 60 * 60));
                        diff = diff - hours * (1000 * 60 * 60);
                        minutes = (diff / (1000 * 60));
                        diff = diff - minutes * (1000 * 60);
                        seconds = (diff / 1000);
                        // Only counts under one day and above zero tick down, by 1000 each
                        // second and never below zero. Longer counts keep their current text.
                        if (countTime > 0 && days < 1) {
                            String left = hours + "时" + minutes + "分";
                            if (lotteries.get(i).getState() == 0) {
                                lotteries.get(i).setTime(left + "后开始");
                            } else if (lotteries.get(i).getState() == 1) {
                                lotteries.get(i).setTime(left + "后截止");
                            }
                            lotteries.get(i).setCountTime(Math.max(0L, countTime - 1000));
                        } else if (countTime == 0) {
                            if(lotteries.get(i).getState()==0){
                                lotteries.get(i).setState(1);
                                lotteries.get(i).setTime(null);
                                android.os.Message msg = new android.os.Message();
                                msg.what = 2;
                                msg.arg1 = i;
                                handler.sendMessage(msg);
                            }
                            else if(lotteries.get(i).getState()==1){
                                lotteries.get(i).setState(2);
                            }
                        }
                    }
                    // One refresh per tick, sent after all rows are updated, so the adapter
                    // redraws a consistent list.
                    android.os.Message msg = new android.os.Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }
    }
}
