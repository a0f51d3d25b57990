/*
 * Binds MineData menu rows into a row layout chosen by the caller, which must contain the icon,
 * title and message views this adapter fills.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.app_mine.data.MineData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The member page's menu rows: icon, title and the row's message at its end.
 */
public class MineFragmentAdapter extends BaseQuickAdapter<MineData, BaseViewHolder> {

    public MineFragmentAdapter(int layoutResId, List<MineData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineData item) {
        // getIcon is used as a drawable resource id.
        holder.setImageResource(R.id.mMineListIcon, item.getIcon());
        holder.setText(R.id.mMineListTitle, item.getTitle());
        holder.setText(R.id.mMineListMessage, item.getMessage());
    }
}
