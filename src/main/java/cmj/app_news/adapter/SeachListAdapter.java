/*
 * Binds news search results into several layouts chosen by item type: small, big or no image, a
 * special block holding its own horizontal list, and an atlas with three thumbnails. Every type
 * highlights the search keyword in its title by wrapping each match in a red font tag and parsing
 * the result as HTML. A click handler set through setItemClickHandler is passed only to the nested
 * lists built for special blocks.
 */
package cmj.app_news.adapter;

import android.text.Html;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeachListAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {
    /**
     * Listener for items inside special blocks; it is read when a row binds, so it must be set
     * before the list fills to reach every block.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    /**
     * Types 0 and 4 share the small-image layout; type 10 uses the no-image layout.
     */
    public SeachListAdapter(List data) {
        super(data);
        addItemType(0, R.layout.news_layout_news_small_image_item);//小图
        addItemType(10, R.layout.news_layout_news_no_image_item);//无图
        addItemType(1, R.layout.news_layout_news_big_image_item);//大图
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);//图集
        addItemType(4, R.layout.news_layout_news_small_image_item);
    }

    /**
     * Search term for title highlighting; null disables it, and changing it does not refresh rows
     * already bound.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    protected void convert(BaseViewHolder holder, GetNewsListResult item) {

        switch (holder.getItemViewType()) {
            case 10:

                if (keyword != null && item.title.contains(keyword)) {
                    // String.replace wraps every occurrence, e.g. title "rain and rain" with
                    // keyword "rain" yields two red font spans.
                    String colorFul = item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    holder.setText(R.id.title, Html.fromHtml(colorFul));
                }
                else {
                    holder.setText(R.id.title, item.title);
                }
                // Release time, then " | " and the category name only when one is present.
                holder.setText(R.id.type, DateUtils.formatTime(item.releasetime) + ((item.catename != null && item.catename.length() > 0) ? " | " + item.catename : ""));
                // The read count is shown only when positive; otherwise its view is hidden so a
                // recycled row does not keep an old number.
                if (item.clicknum > 0) {
                    holder.setText(R.id.num, String.valueOf(item.clicknum));
                    holder.setVisible(R.id.num, true);
                }else{
                    holder.setVisible(R.id.num, false);
                }

                // The article type label and its icon appear or hide together, based on whether
                // the article type is non-empty.
                if (item.articletype != null && item.articletype.length() > 0) {
                    holder.setVisible(R.id.articletype, true);
                    holder.setVisible(R.id.articletypeIV, true);
                    holder.setText(R.id.articletype, item.articletype);
                }else{
                    holder.setVisible(R.id.articletype, false);
                    holder.setVisible(R.id.articletypeIV, false);
                }
                break;
            case 0://小图
            case 1://大图
            case 4:

                // Loads the rounded cover for the image layouts from the thumbnail field.
                if (holder.getItemViewType() != 10)
                    ImageLoader.loadRoundImage(mContext, item.breviaryimges, holder.getView(R.id.image), ImageLoader.ImageSource.XINWENLIEBIAO, 6);
                if (keyword != null && item.title.contains(keyword)) {
                    String colorFul = item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    holder.setText(R.id.title, Html.fromHtml(colorFul));
                }
                else {
                    holder.setText(R.id.title, item.title);
                }
                holder.setText(R.id.type, DateUtils.formatTime(item.releasetime) + ((item.catename != null && item.catename.length() > 0) ? " | " + item.catename : ""));
                if (item.clicknum > 0) {
                    holder.setText(R.id.num, String.valueOf(item.clicknum));
                    holder.setVisible(R.id.num, true);
                }else{
                    holder.setVisible(R.id.num, false);
                }

                if (item.articletype != null && item.articletype.length() > 0) {
                    holder.setVisible(R.id.articletype, true);
                    holder.setVisible(R.id.articletypeIV, true);
                    holder.setText(R.id.articletype, item.articletype);
                }else{
                    holder.setVisible(R.id.articletype, false);
                    holder.setVisible(R.id.articletypeIV, false);
                }
                break;
            case 2:

                if (keyword != null && item.coldata.title.contains(keyword)) {
                    // The special block title puts the stype and a bar first, and only the title
                    // part is highlighted.
                    String colorFul = item.coldata.stype + "|" + item.coldata.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    holder.setText(R.id.title, Html.fromHtml(colorFul));
                }
                else {
                    holder.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                }

                holder.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
                // A new layout manager and inner adapter are built on every bind, so a recycled
                // row drops the previous block's list and shows only this item's recommended news.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                NewsListInnerSpecialAdapter newsListInnerSpecialAdapter = new NewsListInnerSpecialAdapter();
                newsListInnerSpecialAdapter.bindToRecyclerView(recyclerView);
                if (itemClickListener != null) {
                    newsListInnerSpecialAdapter.setOnItemClickListener(itemClickListener);
                }
                // Load-more is turned off on the inner list, which shows only the recommended news
                // carried by this item.
                newsListInnerSpecialAdapter.setNewData(item.coldata.recmdnews);
                newsListInnerSpecialAdapter.setEnableLoadMore(false);
                // Unlike the other types, the category name comes first here, followed by " | "
                // and the time, and the count gets a read suffix.
                holder.setText(R.id.type, (item.catename != null && item.catename.length() > 0 ? item.catename + " | " : "") + DateUtils.formatTime(item.releasetime));
                if (item.clicknum > 0) {
                    holder.setText(R.id.num, String.valueOf(item.clicknum) + "阅");
                    holder.setVisible(R.id.num, true);
                }else{
                    holder.setVisible(R.id.num, false);
                }
                break;
            case 3:
                // Only a comma-separated thumbnail field fills the three image slots; a single URL
                // leaves them unset.
                if (item.breviaryimges.contains(",")) {
                    try {
                        // With fewer than three URLs the indexing throws; the exception is caught
                        // and printed, and slots already loaded stay filled.
                        String[] imageUrlArray = item.breviaryimges.split(",");
                        ImageLoader.loadRoundImage(mContext, imageUrlArray[0], holder.getView(R.id.image0), ImageLoader.ImageSource.TUJI, 6);
                        ImageLoader.loadRoundImage(mContext, imageUrlArray[1], holder.getView(R.id.image1), ImageLoader.ImageSource.TUJI, 6);
                        ImageLoader.loadRoundImage(mContext, imageUrlArray[2], holder.getView(R.id.image2), ImageLoader.ImageSource.TUJI, 6);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (keyword != null && item.title.contains(keyword)) {
                    String colorFul = item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    holder.setText(R.id.title, Html.fromHtml(colorFul));
                }
                else {
                    holder.setText(R.id.title, item.title);
                }
                break;
        }
    }

    public void setItemClickHandler(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
