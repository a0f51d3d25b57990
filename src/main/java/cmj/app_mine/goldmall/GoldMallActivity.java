/*
 * Shows the gold goods in a two-column grid under a header that holds the banner and the
 * still-to-earn text, all filled by a presenter that calls this view back. A pull-to-refresh
 * resets pageIndex to 1, and a load-more raises it before asking the presenter for that page. When
 * the goods arrive, updateGoodsView reads the same pageIndex to decide whether to replace or
 * append them. The presenter also pushes the banner and the still-to-earn gold through
 * updateBanner and updateGoldView.
 */
package cmj.app_mine.goldmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoldMallContract;
import cmj.app_mine.presenter.GoldMallPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The gold mall: a banner, the gold the member can still earn today and the goods for gold, two
 * to a row, ten to a page; a goods opens its detail.
 */
@RouteNode(path = "/goldmall", desc = "金币商城")
public class GoldMallActivity extends BaseActivity implements GoldMallContract.View {

    private GoldMallContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private ImageView bannerImage;
    private TextView makeGoldText;
    private BaseQuickAdapter<GetGoldGoodsListResult, BaseViewHolder> adapter;
    /**
     * Page last asked for. The refresh and load-more listeners share it, and updateGoodsView reads
     * it back, so it has to still match the request when the goods arrive.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        // presenter is assigned only here, so every listener below depends on initData having
        // created the presenter first.
        this.presenter = (GoldMallContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public void initView() {
        ((TopHeadView) findViewById(R.id.mTopHeadView)).setTitle("金币商城");
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The assignment resets the page before the request, so the reply is taken as page
                // 1 and replaces the grid.
                presenter.requestData(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new BaseQuickAdapter<GetGoldGoodsListResult, BaseViewHolder>(R.layout.mine_layout_gold_goods_item) {
            @Override
            protected void convert(BaseViewHolder holder, GetGoldGoodsListResult item) {
                ImageLoader.loadImage(mContext, item.getImage(), holder.getView(R.id.mImage), ImageLoader.ImageSource.SQUARE);
                // The price line joins the gold and the money: for goldprice 500 and price 9.9 it
                // reads 500金币+9.9元, and an empty price leaves 500金币.
                holder.setText(R.id.mTitle, item.getTitle());
                // Goods bought with gold and money show both
                holder.setText(R.id.mPrice, item.getGoldprice() + "金币"
                        + (TextUtils.isEmpty(item.getPrice()) ? "" : "+" + item.getPrice() + "元"));
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // Opens the detail with the goods' goodsid, under the extra name that
        // GoodsMallDetailActivity reads.
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(this, GoodsMallDetailActivity.class)
                .putExtra("goodsid", adapter.getItem(position).getGoodsid())));
        // Inflated with the grid as parent but not attached, so that the adapter can place it as
        // the header row above the goods.
        View header = getLayoutInflater().inflate(R.layout.mine_layout_gold_mall_header, recyclerView, false);
        bannerImage = header.findViewById(R.id.mBanner);
        makeGoldText = header.findViewById(R.id.mMakeGold);
        adapter.addHeaderView(header);
        // Raises pageIndex before requesting, so the reply is appended as the next page.
        adapter.setOnLoadMoreListener(() -> presenter.requestData(++pageIndex), recyclerView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new GoldMallPresenter(this);
    }

    @Override
    public void updateGoldView(int unmakeGold) {
        makeGoldText.setText("今日还可赚" + unmakeGold + "金币");
    }

    @Override
    public void updateBanner() {
        List<GetAdListResult> ads = presenter.getAdListData();
        // With no ads the banner stays as the layout has it; otherwise only the first ad is shown.
        if (ads == null || ads.isEmpty()) return;
        GetAdListResult ad = ads.get(0);
        bannerImage.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this, ad.getImgurl(), bannerImage, ImageLoader.ImageSource.JIAODIANTU);
        // Tapping an ad without a url does nothing. With a url, the url goes as a JSON WebMessage
        // under the key message to the web view route.
        bannerImage.setOnClickListener(v -> {
            if (TextUtils.isEmpty(ad.getUrl())) return;
            Bundle bundle = new Bundle();
            bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(ad.getUrl(), true)));
            UIRouter.getInstance().openUri(this, "zshb://app/ZXWebViewVC", bundle);
        });
    }

    @Override
    public void updateGoodsView() {
        List<GetGoldGoodsListResult> list = presenter.getGoodsListData();
        int count = list != null ? list.size() : 0;
        // Page 1 replaces the goods, later pages are appended; a page of fewer than 10 is the last
        if (pageIndex == 1) {
            // Page 1 is what a refresh asks for, so its reply ends the refresh indicator.
            refreshLayout.finishRefresh();
            adapter.setNewData(list);
        } else if (count > 0) {
            adapter.addData(list);
        }
        // Example: 25 goods come as 10, 10 and 5, and the third page is under 10, so load-more
        // ends. With exactly 20 goods the third page comes back empty, adds nothing and ends it.
        if (count < 10) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
