/*
 * Binds lottery entries to cards showing title, rounded cover image, usage progress and a state
 * badge with optional time text. State 2 is shown as ended, state 0 as upcoming, and any other
 * value as in progress. refreshCountdown re-reads each item's current time string, so a caller
 * that updates those strings and calls it repeatedly keeps the visible time text current without
 * rebinding rows.
 */
package cmj.app_square.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class LotteryListAdapter extends BaseQuickAdapter<GetLotteryListResult, BaseViewHolder> {

    public LotteryListAdapter(@Nullable List<GetLotteryListResult> data) {
        super(R.layout.square_layout_lottery_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLotteryListResult item) {
        helper.setText(R.id.layout_lottery_item_title,item.getTitle());
        ImageLoader.loadRoundedImage(mContext, item.getListimg(),(ImageView) helper.getView(R.id.layout_lottery_item_icon), ImageLoader.ImageSource.XINWENDATU,12);
        helper.setText(R.id.layout_lottery_item_progress_tv,item.getUsecount()+"/"+item.getTotalcount());
        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.layout_lottery_item_progress);
        // Zero used gives zero progress. Otherwise the used/total ratio is rounded to two decimals
        // and scaled to a percentage: for example, 3 of 8 gives 0.375, rounded to 0.38, so the bar
        // shows 38.
        if (item.getUsecount() == 0) {
            progressBar.setProgress(0);
        } else {
            int i = (int) (divideScaled(item.getUsecount(),item.getTotalcount(), 2)* 100);

            // A ratio that rounds to zero (for example, 1 of 300 gives 0.00) leaves the bar at
            // whatever progress it already had.
            if (i != 0) {
                progressBar.setProgress(i);
            }
        }
        // Ended cards hide the second time line and use size 14 for the label, since it stands
        // alone.
        if (item.getState() == 2) {
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon03);
            helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,false);
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "已结束");
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor(mContext, R.color.square_lottery_state_grey));
            ((TextView) helper.getView(R.id.layout_lottery_item_time_ll_up_tv)).setTextSize(14);
        } else if (item.getState() == 0) {
            // With a time string, the second line is shown and the label shrinks to 12 to sit
            // above it. Without one, the label stays alone at size 14.
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon02);
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor(mContext, R.color.square_lottery_state_green));
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "即将开始");
            TextView startTV = ((TextView) helper.getView(R.id.layout_lottery_item_time_ll_up_tv));
            if (item.getTime() != null) {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,true);
                startTV.setTextSize(12);
                helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
            } else {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,false);
                (startTV).setTextSize(14);
            }
        } else {
            // Every state other than 0 and 2 lands here, with the same time-line handling as the
            // upcoming branch.
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon01);
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor(mContext, R.color.square_lottery_state_red));
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "进行中");
            TextView endTV = ((TextView) helper.getView(R.id.layout_lottery_item_time_ll_up_tv));
            if (item.getTime() != null) {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,true);
                endTV.setTextSize(12);
                helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
            } else {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv,false);
                endTV.setTextSize(14);
            }
        }
    }

    /**
     * Only items whose row view the library can find are updated, and only when they have a time
     * string. Other items pick up their time when they are next bound.
     */
    public void refreshCountdown() {
        for (int i = 0; i < getData().size(); i++) {
            TextView tv = (TextView) getViewByPosition(i, R.id.layout_lottery_item_time_ll_down_tv);
            if (tv != null && getData().get(i).getTime() != null) {
                tv.setText(getData().get(i).getTime());
            }
        }
    }

    // 第一个参数为被除数，第二个参数为除数，第三个参数为保留几位小数
    private double divideScaled(double m, double n, int scale) {
        // A negative scale is rejected before any division.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString gives each BigDecimal the shortest decimal form of the
        // double (0.1 stays exactly 0.1). Division then rounds HALF_UP to scale digits, and a zero
        // divisor makes BigDecimal.divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(m));
        BigDecimal b2 = new BigDecimal(Double.toString(n));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
