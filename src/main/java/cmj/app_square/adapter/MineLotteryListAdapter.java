/*
 * Binds the user's prizes to rows showing the award name, the consumption code and the expiry
 * date, then picks an icon and a state stamp from two flags. The isreceive flag is checked first:
 * when it is 1, the row gets the 02 icon and 04 stamp even if the out-of-time flag is also 1. Only
 * when neither flag is 1 does the row get the 01 icon with the stamp hidden.
 */
package cmj.app_square.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.app_square.util.DateFormatter;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineLotteryListAdapter extends BaseQuickAdapter<GetMineLotteryListResult, BaseViewHolder> {
    public MineLotteryListAdapter(@Nullable List<GetMineLotteryListResult> data) {
        super(R.layout.square_layout_mine_lottery_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMineLotteryListResult item) {
        helper.setText(R.id.mine_lottery_item_name,item.getAwardname());
        helper.setText(R.id.mine_lottery_item_number,"消费码："+item.getWinnernumber());
        helper.setText(R.id.mine_lottery_item_time,"有效期至："+DateFormatter.format(item.getValidperiod(), true));
        // Every branch sets both the icon and the stamp's visibility, so a recycled row never
        // keeps the stamp or icon of the item it showed before.
        if (item.getIsreceive()==1){
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin02));
            helper.setVisible(R.id.mine_lottery_item_state,true);
            helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin04));
        }else if (item.isIsouttime()==1){
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin03));
            helper.setVisible(R.id.mine_lottery_item_state,true);
            helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin05));
        }else {
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin01));
            helper.setVisible(R.id.mine_lottery_item_state,false);

        }
    }
}
