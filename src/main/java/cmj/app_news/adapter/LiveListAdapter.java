/*
 * Binds live-stream rows for a RecyclerView in two layouts chosen by each item's type. Type 0
 * shows one live entry with its banner, title and a state badge. Type 1 shows up to two short
 * videos from the item's tvideolist, plus a "more" view that opens LiveShowListActivity. Tapping a
 * video tile opens either a web view, with the outlink passed as JSON, or the live show screen for
 * that liveid. Viewer counts in the video tiles go through formatWatchCount.
 */
package cmj.app_news.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.ui.live.LiveShowListActivity;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;
import java.util.Locale;

public class LiveListAdapter extends BaseMultiItemQuickAdapter<GetLiveListResult, BaseViewHolder> {

    public LiveListAdapter(List<GetLiveListResult> data) {
        super(data);
        // The keys 0 and 1 must match the values returned by getItemType, because convert switches
        // on the same numbers to pick the binding.
        addItemType(0, R.layout.news_layout_live_list_item);
        addItemType(1, R.layout.news_layout_live_list_show_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveListResult item) {
        switch (item.getItemType()) {
            case 1:
                helper.getView(R.id.mContent).setEnabled(false);
                helper.getView(R.id.mMore).setOnClickListener(LiveListAdapter::openLiveShowList);

                // When tvideolist is null, neither tile is touched, so a recycled holder keeps
                // whatever the tiles showed before.
                if (item.getTvideolist() != null) {

                    View mRightView = helper.getView(R.id.mRight);
                    View mLeftView = helper.getView(R.id.mLeft);
                    // Only the first two entries of tvideolist are shown, and any further entries
                    // are ignored.
                    if (item.getTvideolist().size() >= 1) {
                        GetLiveListResult leftItem = item.getTvideolist().get(0);
                        mLeftView.setVisibility(View.VISIBLE);
                        ((TextView) mLeftView.findViewById(R.id.mVideoWatchNum)).setText(formatWatchCount(leftItem.getTotalpeople()));
                        ImageLoader.loadImageWithPlaceholder(mContext, leftItem.getMainimg(), mLeftView.findViewById(R.id.mImageView), R.drawable.mr_square, 12);
                        // Each listener captures its own entry, so rebinding a recycled holder
                        // replaces the target of the tap.
                        mLeftView.setOnClickListener((v) -> openLiveTarget(leftItem, v));
                    } else {
                        mLeftView.setVisibility(View.GONE);
                    }
                    if (item.getTvideolist().size() >= 2) {

                        GetLiveListResult rightItem = item.getTvideolist().get(1);
                        mRightView.setVisibility(View.VISIBLE);
                        ((TextView) mRightView.findViewById(R.id.mVideoWatchNum)).setText(formatWatchCount(rightItem.getTotalpeople()));
                        ImageLoader.loadImageWithPlaceholder(mContext, rightItem.getMainimg(), mRightView.findViewById(R.id.mImageView), R.drawable.mr_square, 12);
                        mRightView.setOnClickListener((v) -> openLiveResult(rightItem, v));
                    } else {

                        // With exactly one video the right tile is made INVISIBLE, so it still
                        // takes up its space in the layout. With an empty list it is GONE.
                        mRightView.setVisibility(item.getTvideolist().size() == 1 ? View.INVISIBLE : View.GONE);
                    }
                }
                break;
            case 0:
                ImageLoader.loadImage(mContext, item.getBannerimg(), helper.getView(R.id.mLiveImageView), ImageLoader.ImageSource.XINWENDATU, 4);
                helper.setText(R.id.mLiveTitleTV, item.getTitle());
                // Livestate 0 (preview) hides the viewer count, while 1 and 2 show it. Any other
                // value leaves the badge and count as the holder last had them.
                if (item.getLivestate() == 0) {
                    helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_kaishi);
                    helper.setText(R.id.mLiveStateTV, "直播预告");
                    helper.setVisible(R.id.mLivePopleNumTV, false);
                } else if (item.getLivestate() == 1) {
                    helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_jinxing);
                    helper.setText(R.id.mLiveStateTV, "直播开始");
                    helper.setVisible(R.id.mLivePopleNumTV, true);
                    helper.setText(R.id.mLivePopleNumTV, item.getTotalpeople() + "观看");
                } else if (item.getLivestate() == 2) {
                    helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_jieshu);
                    helper.setText(R.id.mLiveStateTV, "直播结束");
                    helper.setVisible(R.id.mLivePopleNumTV, true);
                    helper.setText(R.id.mLivePopleNumTV, item.getTotalpeople() + "观看");
                }
                break;
        }
    }

    /**
     * Takes a View only so that it can serve as an OnClickListener method reference; the view
     * itself is not used.
     */
    private static void openLiveShowList(View mMore) {

        ActivityUtils.startActivity(LiveShowListActivity.class);
    }

    /**
     * When isoutlink is 1, a WebMessage(outlink, true) is serialized to JSON and passed under
     * "message" to the web view route. Otherwise the live show route is opened with liveid as a
     * query parameter and no bundle.
     */
    private void openLiveTarget(GetLiveListResult leftItem, View v) {
        if (leftItem.getIsoutlink() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(leftItem.getOutlink(), true)));
            UIRouter.getInstance().openUri(mContext, "zshb://app/ZXWebViewVC", bundle);
        } else UIRouter.getInstance().openUri(mContext, "zshb://news/LiveShow?liveid=" + leftItem.getLiveid(), null);

    }
    /**
     * Routes the right tile exactly as openLiveTarget routes the left one.
     */
    private void openLiveResult(GetLiveListResult rightItem, View v) {
        if (rightItem.getIsoutlink() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(rightItem.getOutlink(), true)));
            UIRouter.getInstance().openUri(mContext, "zshb://app/ZXWebViewVC", bundle);
        } else UIRouter.getInstance().openUri(mContext, "zshb://news/LiveShow?liveid=" + rightItem.getLiveid(), null);

    }

    /**
     * Counts below 10000 are shown as they are; larger counts are shown in units of ten thousand
     * with two decimals, e.g. 123456 becomes "12.35万观看".
     */
    private String formatWatchCount(int totalpeople) {

        // The boundary is exclusive: 9999 gives "9999观看" and 10000 gives "1.00万观看". Locale.CHINA
        // fixes the decimal separator to '.'.
        if (totalpeople < 10000) return totalpeople + "观看";

        return String.format(Locale.CHINA, "%.2f", totalpeople * 1.0 / 10000) + "万观看";
    }

}
