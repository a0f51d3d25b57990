/*
 * Binds scan history rows: each GetScanHistoryResult shows its list image, title and formatted
 * addtime in a fixed row layout, starting from the list given to the constructor.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * What the member has looked at: picture, title and when.
 */
public class ScanHistoryAdapter extends BaseQuickAdapter<GetScanHistoryResult, BaseViewHolder> {

    public ScanHistoryAdapter(List<GetScanHistoryResult> data) {
        super(R.layout.mine_layout_scan_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetScanHistoryResult item) {
        // mContext is the adapter's context; the image goes through ImageLoader with the
        // XINWENLIEBIAO source.
        ImageLoader.loadImage(mContext, item.getListimg(), holder.getView(R.id.mImage), ImageLoader.ImageSource.XINWENLIEBIAO);
        holder.setText(R.id.mTitle, item.getTitle());
        holder.setText(R.id.mTime, DateUtils.formatTime(item.getAddtime()));
    }
}
