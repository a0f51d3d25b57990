/*
 * Fills one govern_item_ins row per institution. GovernmentActivity uses it for the hot
 * institutions above its info list and subscribes through the row's order button.
 */
package cmj.app_government.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of institutions: icon, name, notes and the subscribe button (a child click).
 */
public class InsListAdapter extends BaseQuickAdapter<GetGovernInsResult, BaseViewHolder> {

    public InsListAdapter(@Nullable List<GetGovernInsResult> data) {
        super(R.layout.govern_item_ins, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsResult item) {
        ImageLoader.loadCircleImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.g_ins_icon), ImageLoader.ImageSource.USER_HEAD);
        helper.setText(R.id.g_ins_name, item.getAyname());
        helper.setText(R.id.g_ins_notes, item.getNotes());
        // Only an isorder of exactly 1 reads as subscribed. A value of 0, or any other value,
        // shows the +订阅 prompt.
        helper.setText(R.id.g_ins_order, item.getIsorder() == 1 ? "已订阅" : "+订阅");
        // Taps on the order button go to the child-click listener, which the home screen turns
        // into postOrderData with the item's ayid.
        helper.addOnClickListener(R.id.g_ins_order);
    }
}
