/*
 * Binds each institution info to one govern_item_info row. Recommended infos and, for members,
 * subscribed ones share one list, and each item carries its own flags, so one adapter draws both
 * sections. Taps on the row's institution icon, name and subscribe buttons go to the host's
 * child-click listener.
 */
package cmj.app_government.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of institution infos: the institution (icon and name, child clicks that open it), the
 * title, the picture and the time. The first item of a section carries the section's title:
 * recommended or subscribed.
 */
public class HomeInfoListAdapter extends BaseQuickAdapter<GetGovernInsInfoListResult, BaseViewHolder> {

    public HomeInfoListAdapter(@Nullable List<GetGovernInsInfoListResult> data) {
        super(R.layout.govern_item_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsInfoListResult item) {
        // setGone shows the section header only when the item is flagged as its section's first,
        // so the header appears once per section.
        helper.setGone(R.id.g_i_info_section, item.isFirstItem());
        helper.setText(R.id.g_i_info_section, item.isRecommendItem() ? "推荐" : "我的订阅");
        ImageLoader.loadCircleImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.g_i_info_one_icon), ImageLoader.ImageSource.USER_HEAD);
        helper.setText(R.id.g_i_info_one_name, item.getAgencyname());
        helper.setText(R.id.g_i_info_title, item.getTitle());
        // The picture view shows only for a non-empty listimg. A null or empty string hides it,
        // yet the load call below still runs.
        helper.setGone(R.id.g_i_info_img, item.getListimg() != null && item.getListimg().length() > 0);
        ImageLoader.loadImage(mContext, item.getListimg(), (ImageView) helper.getView(R.id.g_i_info_img), ImageLoader.ImageSource.XINWENLIEBIAO);
        helper.setText(R.id.g_i_info_time, DateUtils.formatTime(item.getAddtime()));
        // Registering these four ids sends their taps to the host's child-click listener instead
        // of the row click. GovernmentActivity acts only on the icon and the name.
        helper.addOnClickListener(R.id.g_i_info_one_icon);
        helper.addOnClickListener(R.id.g_i_info_one_name);
        helper.addOnClickListener(R.id.g_i_info_one_already);
        helper.addOnClickListener(R.id.g_i_info_one_add);
    }
}
