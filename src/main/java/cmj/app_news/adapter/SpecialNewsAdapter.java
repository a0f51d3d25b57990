/*
 * Backs an expandable list with one column of news: the column is the single group, showing its
 * name, and the column's news items are the children. setColumn replaces the data and triggers a
 * redraw, and every count and lookup then reads that column through getColumn and getNews2. Each
 * child picks one of three layouts from its item type (1 big image, 3 three-image atlas, anything
 * else small image). It reuses a recycled view only when the view's tag holds the matching holder,
 * fills it, and opens the item through ChoiceSkip when tapped. setGroupVisibility lets the caller
 * hide the group header row.
 */
package cmj.app_news.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpecialNewsAdapter extends BaseExpandableListAdapter {
    // applied to group views only when it differs from VISIBLE
    private int groupVisibility = View.VISIBLE;

    /**
     * Takes a View visibility constant; it is read only in getGroupView, so rows already on screen
     * change only when the list binds them again.
     */
    public void setGroupVisibility(int groupVisibility) {
        this.groupVisibility = groupVisibility;
    }

    /**
     * Holds no groups until setColumn is called and exactly one afterwards; setColumn swaps in a
     * new list instead of changing this one.
     */
    private List<GetSpecialDetailsResult.ColumnBean> columns = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return columns.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the column's news list, the same list getNews2 indexes, so
        // positions passed to getNews2 stay below this count.
        return columns.get(groupPosition).getNews().size();
    }

    public GetSpecialDetailsResult.ColumnBean getColumn(int groupPosition) {
        return columns.get(groupPosition);
    }

    public GetNewsListResult getNews2(int groupPosition, int childPosition) {
        return columns.get(groupPosition).getNews().get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getColumn(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getNews2(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflate and look up the title view once per new row; a recycled row hands back its
        // holder through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_project_list_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.titleView = convertView.findViewById(R.id.mTopicTag);
            convertView.setTag(holder);
        } else holder = (GroupViewHolder) convertView.getTag();

        GetSpecialDetailsResult.ColumnBean column = getColumn(groupPosition);
        holder.titleView.setText(column.getColumnname());

        if (groupVisibility != View.VISIBLE) {
            convertView.setVisibility(groupVisibility);
        }
        return convertView;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The first switch sets only the holder that matches the item's layout; the other two stay
        // null.
        SmallImageViewHolder smallImageViewHolder = null;
        BigImageViewHolder bigImageViewHolder = null;
        AtlasViewHolder atlasViewHolder = null;
        GetNewsListResult value = getNews2(groupPosition, childPosition);
        // First pass picks the layout. A recycled view is reused only when its tag is the matching
        // holder class, because convertView may have been built for a different layout.
        switch (value.getItemType()) {
            case 1:
                if (convertView != null && convertView.getTag() instanceof BigImageViewHolder) {
                    bigImageViewHolder = (BigImageViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_news_big_image_item, parent, false);
                    bigImageViewHolder = new BigImageViewHolder();
                    bigImageViewHolder.imageView = convertView.findViewById(R.id.image);
                    bigImageViewHolder.playBtnView = convertView.findViewById(R.id.mPlayBtn);
                    bigImageViewHolder.titleView = convertView.findViewById(R.id.title);
                    bigImageViewHolder.typeView = convertView.findViewById(R.id.type);
                    bigImageViewHolder.numView = convertView.findViewById(R.id.num);
                    bigImageViewHolder.articleTypeView = convertView.findViewById(R.id.articletype);
                    bigImageViewHolder.articleTypeIconView = convertView.findViewById(R.id.articletypeIV);
                    convertView.setTag(bigImageViewHolder);
                }
                break;
            case 3:
                if (convertView != null && convertView.getTag() instanceof AtlasViewHolder) {
                    atlasViewHolder = (AtlasViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_news_atlas_item, parent, false);
                    atlasViewHolder = new AtlasViewHolder();
                    atlasViewHolder.image0View = convertView.findViewById(R.id.image0);
                    atlasViewHolder.image1View = convertView.findViewById(R.id.image1);
                    atlasViewHolder.image2View = convertView.findViewById(R.id.image2);
                    atlasViewHolder.titleView = convertView.findViewById(R.id.title);
                    atlasViewHolder.typeView = convertView.findViewById(R.id.type);
                    atlasViewHolder.numView = convertView.findViewById(R.id.num);
                    atlasViewHolder.articleTypeView = convertView.findViewById(R.id.articletype);
                    atlasViewHolder.articleTypeIconView = convertView.findViewById(R.id.articletypeIV);
                    convertView.setTag(atlasViewHolder);
                }
                break;
            default:
                if (convertView != null && convertView.getTag() instanceof SmallImageViewHolder) {
                    smallImageViewHolder = (SmallImageViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_news_small_image_item, parent, false);
                    smallImageViewHolder = new SmallImageViewHolder();
                    smallImageViewHolder.imageView = convertView.findViewById(R.id.image);
                    smallImageViewHolder.playBtnView = convertView.findViewById(R.id.mPlayBtn);
                    smallImageViewHolder.titleView = convertView.findViewById(R.id.title);
                    smallImageViewHolder.typeView = convertView.findViewById(R.id.type);
                    smallImageViewHolder.numView = convertView.findViewById(R.id.num);
                    smallImageViewHolder.articleTypeView = convertView.findViewById(R.id.articletype);
                    smallImageViewHolder.articleTypeIconView = convertView.findViewById(R.id.articletypeIV);
                    convertView.setTag(smallImageViewHolder);
                }
                break;
        }
        // Second pass binds the data; it maps item types to holders the same way as the first
        // pass, so the holder it reads was set above.
        switch (value.getItemType()) {
            default:
                // Returns the row without binding if no small-image holder was set.
                if (smallImageViewHolder == null) return convertView;
                // Type 0 loads with XINWENLIEBIAO; every other type that reaches this branch loads
                // with XINWENDATU.
                ImageLoader.loadImage(parent.getContext(),
                        value.breviaryimges,
                        smallImageViewHolder.imageView,
                        value.getItemType() == 0 ? ImageLoader.ImageSource.XINWENLIEBIAO : ImageLoader.ImageSource.XINWENDATU, 6);
                // Only type 4 shows the play button; every other type in this branch hides it with
                // GONE.
                smallImageViewHolder.playBtnView.setVisibility(value.getItemType() == 4 ? View.VISIBLE : View.GONE);
                smallImageViewHolder.titleView.setText(value.title);
                // Shows the formatted release time, plus " | " and the category name when that
                // name is non-empty; for category "Sports" the text becomes "<time> | Sports".
                smallImageViewHolder.typeView.setText(DateUtils.formatTime(value.releasetime)
                        + ((value.catename != null && value.catename.length() > 0) ? (" | " + value.catename) : ""));
                // A positive click count is shown with a fixed suffix; zero or a negative count
                // makes the view INVISIBLE, which keeps its space in the layout.
                if (value.clicknum > 0) {
                    smallImageViewHolder.numView.setVisibility(View.VISIBLE);
                    smallImageViewHolder.numView.setText(value.clicknum + "阅");
                } else
                    smallImageViewHolder.numView.setVisibility(View.INVISIBLE);
                // The article-type label and its icon appear together only for a non-empty
                // articletype; otherwise both are set INVISIBLE so a recycled row cannot keep an
                // earlier item's label.
                if (value.articletype != null && value.articletype.length() > 0) {
                    smallImageViewHolder.articleTypeIconView.setVisibility(View.VISIBLE);
                    smallImageViewHolder.articleTypeView.setVisibility(View.VISIBLE);
                    smallImageViewHolder.articleTypeView.setText(value.articletype);
                } else {
                    smallImageViewHolder.articleTypeIconView.setVisibility(View.INVISIBLE);
                    smallImageViewHolder.articleTypeView.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (bigImageViewHolder == null) return convertView;
                // This branch runs only for type 1, so the source here is always XINWENDATU and
                // the play button below is always GONE.
                ImageLoader.loadImage(parent.getContext(),
                        value.breviaryimges,
                        bigImageViewHolder.imageView,
                        value.getItemType() == 0 ? ImageLoader.ImageSource.XINWENLIEBIAO : ImageLoader.ImageSource.XINWENDATU,
                        6);
                bigImageViewHolder.playBtnView.setVisibility(value.getItemType() == 4 ? View.VISIBLE : View.GONE);
                bigImageViewHolder.titleView.setText(value.title);
                bigImageViewHolder.typeView.setText(DateUtils.formatTime(value.releasetime)
                        + ((value.catename != null && value.catename.length() > 0) ? (" | " + value.catename) : ""));
                if (value.clicknum > 0) {
                    bigImageViewHolder.numView.setVisibility(View.VISIBLE);
                    bigImageViewHolder.numView.setText(value.clicknum + "阅");
                } else bigImageViewHolder.numView.setVisibility(View.INVISIBLE);
                if (value.articletype != null && value.articletype.length() > 0) {
                    bigImageViewHolder.articleTypeIconView.setVisibility(View.VISIBLE);
                    bigImageViewHolder.articleTypeView.setVisibility(View.VISIBLE);
                    bigImageViewHolder.articleTypeView.setText(value.articletype);
                } else {
                    bigImageViewHolder.articleTypeIconView.setVisibility(View.INVISIBLE);
                    bigImageViewHolder.articleTypeView.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                // breviaryimges holds comma-separated image addresses; with no comma, no atlas
                // image is loaded here.
                if (value.breviaryimges.contains(",")) {
                    try {
                        // With fewer than three parts, as in "a.jpg,b.jpg", images[2] throws; the
                        // catch prints it after the first two loads were already started.
                        String images[] = value.breviaryimges.split(",");
                        ImageLoader.loadImage(parent.getContext(), images[0], atlasViewHolder.image0View, ImageLoader.ImageSource.TUJI, 6);
                        ImageLoader.loadImage(parent.getContext(), images[1], atlasViewHolder.image1View, ImageLoader.ImageSource.TUJI, 6);
                        ImageLoader.loadImage(parent.getContext(), images[2], atlasViewHolder.image2View, ImageLoader.ImageSource.TUJI, 6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                atlasViewHolder.titleView.setText(value.title);
                atlasViewHolder.typeView.setText(DateUtils.formatTime(value.releasetime) + ((value.catename != null && value.catename.length() > 0) ? (" | " + value.catename) : ""));
                if (value.clicknum > 0) {
                    atlasViewHolder.numView.setVisibility(View.VISIBLE);
                    atlasViewHolder.numView.setText(value.clicknum + "阅");
                } else atlasViewHolder.numView.setVisibility(View.INVISIBLE);
                if (value.articletype != null && value.articletype.length() > 0) {
                    atlasViewHolder.articleTypeIconView.setVisibility(View.VISIBLE);
                    atlasViewHolder.articleTypeView.setVisibility(View.VISIBLE);
                    atlasViewHolder.articleTypeView.setText(value.articletype);
                } else {
                    atlasViewHolder.articleTypeIconView.setVisibility(View.INVISIBLE);
                    atlasViewHolder.articleTypeView.setVisibility(View.INVISIBLE);
                }
                break;

        }
        // Each bind replaces the row's listener with one that captures this item, so a recycled
        // row opens the item it now shows.
        convertView.setOnClickListener(v -> onItemClick(parent, value, v));
        return convertView;
    }

    /**
     * Passes the tapped item and the list's context to ChoiceSkip.openNewsLink; the clicked view
     * itself is not used.
     */
    private static void onItemClick(ViewGroup parent, GetNewsListResult value, View v) {
        ChoiceSkip.openNewsLink(parent.getContext(), value);
    }

    /**
     * Replaces all data with a one-element list holding the given column, so the list shows
     * exactly one group, then tells the list to rebuild its rows.
     */
    public void setColumn(GetSpecialDetailsResult.ColumnBean column) {
        this.columns = new ArrayList<GetSpecialDetailsResult.ColumnBean>() {{
            add(column);
        }};
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable; taps reach the listener set in getChildView.
        return true;
    }

    /**
     * Caches the group row's title view in the row's tag.
     */
    private class GroupViewHolder {
        private TextView titleView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The view type comes from the item's linktype, which the list uses to choose which
        // recycled views it passes back as convertView; with 14 declared types, the adapter
        // contract allows values 0 to 13.
        return getNews2(groupPosition, childPosition).linktype;
    }

    @Override
    public int getChildTypeCount() {
        return 14;
    }

    /**
     * Views of the atlas layout used for type 3 rows, including its three image slots.
     */
    private class AtlasViewHolder {
        private TextView titleView;
        private TextView typeView;
        private TextView numView;
        private TextView articleTypeView;
        private ImageView image0View;
        private ImageView image1View;
        private ImageView image2View;
        private View articleTypeIconView;

    }

    /**
     * Views of the big-image layout used for type 1 rows.
     */
    private class BigImageViewHolder {
        private ImageView imageView;
        private ImageView playBtnView;
        private TextView titleView;
        private TextView typeView;
        private TextView numView;
        private TextView articleTypeView;
        private View articleTypeIconView;
    }

    /**
     * Views of the small-image layout used for every type other than 1 and 3.
     */
    private class SmallImageViewHolder {
        private ImageView imageView;
        private ImageView playBtnView;
        private TextView titleView;
        private TextView typeView;
        private TextView numView;
        private TextView articleTypeView;
        private View articleTypeIconView;
    }
}
