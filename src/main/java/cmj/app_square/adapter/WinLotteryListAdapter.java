/*
 * Binds the winner rows of a draw: head image, name, prize name and award time, all taken straight
 * from the result.
 */
package cmj.app_square.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of a draw's winners: who, which prize, when.
 */
public class WinLotteryListAdapter extends BaseQuickAdapter<GetWinLotteryListResult, BaseViewHolder> {

    public WinLotteryListAdapter(@Nullable List<GetWinLotteryListResult> data) {
        super(R.layout.square_layout_win_lottery_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetWinLotteryListResult item) {
        // Loaded as a user head image, not as a square picture.
        ImageLoader.loadHeadImage(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.mImageView), ImageLoader.ImageSource.USER_HEAD);
        // A null or empty name shows a fixed placeholder, so the name slot is never blank.
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getLocke()) ? "游客" : item.getLocke());
        helper.setText(R.id.mAwardTV, item.getAwardname());
        // Shown as the server string, with no date formatting.
        helper.setText(R.id.mTimeTV, item.getAwardtime());
    }
}
