/*
 * Shows one lottery draw: its header image, one row per award, an HTML introduction in a web view,
 * the first shop's details and a footer whose look depends on the draw state. initData creates the
 * presenter, binds views, wires the share and winner-list clicks, then asks the presenter for the
 * draw by id; updateUi later renders the loaded result. Share and winner-list actions read the
 * presenter's cached result and do nothing while it is null.
 */
package cmj.app_square.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.app_square.presenter.LotteryDetailPresenter;
import cmj.app_square.contract.LotteryDetailContract;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.WebViewSetup;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.GetHtmlData;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/shakedetail", desc = "抽奖详情")
public class LotteryDetailActivity extends BaseActivity implements LotteryDetailContract.View {
    private LotteryDetailContract.Presenter presenter;
    private String lotteryId;
    private ImageView headerIcon;
    private LinearLayout awardLayout;
    private TextView awardListText;
    private ImageView shopIcon;
    private TextView shopName, shopTime, shopAddress, shopPhone, shopInfo;
    private TWebView webContent;
    private ShareDialog shareDialog;
    /**
     * Bundle key under which callers pass the draw id to this screen.
     */
    public static final String EXTRA_LOTTERY_DETAIL = "lottery_detail";

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LotteryDetailContract.Presenter) presenter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateUi(GetLotteryDetailResult lotteryDetailResult) {
        // Uses the first detail image, or an empty string when the list is empty.
        ImageLoader.loadImage(this, lotteryDetailResult.getDetailimg().size() > 0 ? lotteryDetailResult.getDetailimg().get(0) : "",
                headerIcon, ImageLoader.ImageSource.JIAODIANTU);
        // Each award gets its own inflated row; inflating with attachToRoot false and then calling
        // addView appends it in list order. The presenter builds the label from the grade and the
        // remaining count.
        for (int i = 0; i < lotteryDetailResult.getAwardlist().size(); i++) {
            GetLotteryDetailResult.AwardDetail bean = lotteryDetailResult.getAwardlist().get(i);
            ConstraintLayout cl = (ConstraintLayout) LayoutInflater.from(this).inflate(
                    R.layout.square_lottery_detail_linearlayout, awardLayout, false);
            TextView jiangName = cl.findViewById(R.id.lottery_detail_jiang_name);
            TextView jiangInfo = cl.findViewById(R.id.lottery_detail_jiang_info);
            jiangName.setText(presenter.writeJiangName(bean.getGrade(), bean.getSurplus()));
            jiangInfo.setText(bean.getAwardName());
            awardLayout.addView(cl);
        }
        // The introduction HTML is wrapped by GetHtmlData before loading, rather than loaded raw.
        webContent.loadData(GetHtmlData.getHtmlData(lotteryDetailResult.getIntroduce()));
        // The shop fields read only the first shop entry, so the shop list must hold at least one
        // element here.
        ImageLoader.loadCircleImage(this, lotteryDetailResult.getShopdetail()
                .get(0).getLogo(), shopIcon, ImageLoader.ImageSource.USER_HEAD);
        shopName.setText(lotteryDetailResult.getShopdetail().get(0).getName());
        shopTime.setText(lotteryDetailResult.getShopdetail().get(0).getWorktime());
        shopAddress.setText(lotteryDetailResult.getShopdetail().get(0).getAddress());
        shopPhone.setText(lotteryDetailResult.getShopdetail().get(0).getTel());
        // From API 24 the flagged fromHtml overload is used; older releases take the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shopInfo.setText(Html.fromHtml(lotteryDetailResult.getShopdetail().get(0).getBewrite(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            shopInfo.setText(Html.fromHtml(lotteryDetailResult.getShopdetail().get(0).getBewrite()));
        }
        TextView foot = findViewById(R.id.lottery_detail_foot);
        // State 2 shows a grey "ended" footer and state 0 shows the start time followed by "开抢";
        // in both cases text and color are set only while the footer is still GONE, so a later
        // updateUi leaves an already visible footer unchanged. Any other state makes the footer
        // visible and clickable, opening the result dialog, without changing its text.
        if (lotteryDetailResult.getState() == 2) {
            if (foot.getVisibility() == View.GONE) {
                foot.setBackgroundColor(ContextCompat.getColor(this, R.color.square_Lottery_bottom_Color_grey));
                foot.setText("已结束");
                foot.setVisibility(View.VISIBLE);
            }
        } else if (lotteryDetailResult.getState() == 0) {
            if (foot.getVisibility() == View.GONE) {
                foot.setBackgroundColor(ContextCompat.getColor(this, R.color.square_Lottery_bottom_Color));
                foot.setText(DateUtils.formatTime(lotteryDetailResult.getBegintime(), "yyyy-MM-dd HH:mm:ss") + "开抢");
                foot.setVisibility(View.VISIBLE);
            }
        } else {
            foot.setOnClickListener(this::showResultDialog);
            foot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a fresh result dialog on each tap, tagged with the activity name.
     */
    private void showResultDialog(View v) {
        LotteryResultGetDialog dialog = new LotteryResultGetDialog();
        dialog.show(getSupportFragmentManager(), "LotteryDetailActivity");
    }

    public void attachPresenter(LotteryDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list hands the id over as lottery_detail, a draw link (zshb://square/shakedetail) as drawId.
        if (savedInstanceState != null) {
            // The stored id is looked up first and "drawId" is the fallback. When the bundle
            // passed in is null, lotteryId stays null and requestData receives null.
            lotteryId = savedInstanceState.getString(EXTRA_LOTTERY_DETAIL, savedInstanceState.getString("drawId"));
        }
        // Must run before requestData, which uses the presenter field that this construction leads
        // setPresenter to fill.
        new LotteryDetailPresenter(this);
        TopHeadView mTopHeadView = findViewById(R.id.lottery_mTopHeadView);
        mTopHeadView.setTopShareListener(this::onShareClick);
        headerIcon = findViewById(R.id.lottery_detail_header_icon);
        awardLayout = findViewById(R.id.lottery_detail_header_jiang_layout);
        awardListText = findViewById(R.id.lottery_detail_header_jiang_list);
        shopIcon = findViewById(R.id.lottery_detail_foot_shop_icon);
        shopName = findViewById(R.id.lottery_detail_foot_shop_name);
        shopTime = findViewById(R.id.lottery_detail_foot_shop_time);
        shopAddress = findViewById(R.id.lottery_detail_foot_shop_address);
        shopPhone = findViewById(R.id.lottery_detail_foot_shop_phone);
        shopInfo = findViewById(R.id.lottery_detail_foot_shop_info);
        TextView footShopBottom=findViewById(R.id.lottery_detail_foot_shop_bottom);
        // The footer text embeds the app name string resource.
        footShopBottom.setText("本活动解释权归《"+getResources().getString(R.string.appname)+"》客户端所有");
        webContent = findViewById(R.id.lottery_detail_web_content);
        // Default setup is applied first, then the TWebViewClient is installed on top of it.
        WebViewSetup.setup(webContent, this);
        webContent.setWebViewClient(new TWebViewClient(this, webContent));
        awardListText.setOnClickListener(this::onWinnerListClick);
        presenter.requestData(lotteryId);
    }

    /**
     * The dialog is built once from the first loaded result and reused; the title fills both text
     * fields and the first detail image, or an empty string, is used.
     */
    private void onShareClick(View v) {
        if (presenter.getLotteryDetailResult() != null) {
            if (shareDialog == null) {
                shareDialog = ShareDialog.newInstance(new ShareData(
                        presenter.getLotteryDetailResult().getTitle(),
                        presenter.getLotteryDetailResult().getTitle(),
                        presenter.getLotteryDetailResult().getDetailimg().size() > 0 ? presenter.getLotteryDetailResult().getDetailimg().get(0) : "",
                        presenter.getLotteryDetailResult().getShareurl()));
            }
            shareDialog.show(getFragmentManager(), getLocalClassName());
        }

    }

    /**
     * 点击中奖列表
     */
    private void onWinnerListClick(View view) {
        // Passes the draw id and the first shop's name to the winner list; it requires a loaded
        // result with at least one shop entry.
        if (presenter.getLotteryDetailResult() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("lottery_winner", presenter.getLotteryDetailResult().getDrawid());
            bundle.putString("shop_name", presenter.getLotteryDetailResult().getShopdetail()
                    .get(0).getName());
            ActivityUtils.startActivity(bundle, WinLotteryListActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_detail;
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    /**
     * Empty because every view is looked up in initData.
     */
    @Override
    public void initView() {

    }
}
