/*
 * Binds report list entries in two layouts, type 0 without an image and type 1 with a rounded
 * image, and highlights a search keyword in the title.
 */
package cmj.app_news.adapter;

import android.text.Html;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReportListAdapter extends BaseMultiItemQuickAdapter<GetReportListResult, BaseViewHolder> {

    public ReportListAdapter(List<GetReportListResult> data){
        super(data);
        addItemType(0, R.layout.news_layout_report_item0);
        addItemType(1, R.layout.news_layout_report_item1);
    }
    /**
     * Search term set by the caller; null turns highlighting off. It is read at bind time, so rows
     * already shown keep their old styling until they are rebound.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetReportListResult item) {

        if (keyword != null && item.getTitle().contains(keyword)) {
            String colorFul = item.getTitle().replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
            holder.setText(R.id.title, Html.fromHtml(colorFul));
        }else{
            holder.setText(R.id.title, item.getTitle());
        }

        // Shows the formatted add time, followed by " | " and the clue type only when that type is
        // non-empty.
        holder.setText(R.id.type, DateUtils.formatTime(item.getAddtime()) + ((item.getCluetype() != null && item.getCluetype().length() > 0) ? " | " + item.getCluetype() : ""));

        // Only the type 1 layout holds an image view.
        if (holder.getItemViewType() == 1) {
            ImageLoader.loadRoundImage(mContext, item.getListimg(), holder.getView(R.id.image), ImageLoader.ImageSource.XINWENLIEBIAO, 6);

        }
    }
}
