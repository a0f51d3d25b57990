/*
 * Shows one special topic loaded by SpecialTopicPresenter, which initData creates with the routed
 * topicId, and binds the presenter when setPresenter receives it. When the topic is ready,
 * updateSpecialTopic reads the detail back from the presenter and fills the list header with the
 * picture, the title and one tag per column. It then shows column 0. A tap on a tag calls
 * showColumn, which gives that column to the list adapter as its only group and moves the tag
 * selection.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.SpecialNewsAdapter;
import cmj.app_news.adapter.TopicTagAdapter;
import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.app_news.ui.news.presenter.SpecialTopicPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.TagFlowLayoutCompact;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A special topic: its picture and title, one tag per column of the topic, and the news of the
 * chosen column (the first one at the start).
 */
@RouteNode(path = "/NewsSpecialVC", desc = "专题")
public class SpecialTopicActivity extends BaseActivity implements SpecialTopicContract.View {

    /**
     * Set by the generated injector from the "id" extra before initData uses it.
     */
    @Autowired
    String topicId;

    /**
     * Bound through setPresenter. updateSpecialTopic and showColumn read the topic from it, so it
     * must be bound before either runs.
     */
    private SpecialTopicContract.Presenter presenter;
    private TopHeadView topHeadView;
    private ExpandableListView listView;
    private ImageView imageView;
    private TextView titleTV;
    private TagFlowLayoutCompact tagLayout;
    private TopicTagAdapter tagAdapter;
    private SpecialNewsAdapter newsAdapter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SpecialTopicContract.Presenter) presenter);
    }

    public void attachPresenter(SpecialTopicContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_special_topic;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        listView = findViewById(R.id.mListView);
        // The header is inflated against the list only for its layout params and is not attached
        // (false), because addHeaderView adds it as a header that scrolls above the groups.
        View header = getLayoutInflater().inflate(R.layout.news_layout_special_topic_header, listView, false);
        imageView = header.findViewById(R.id.mImageView);
        titleTV = header.findViewById(R.id.mTitle);
        tagLayout = header.findViewById(R.id.mTagLayout);
        listView.addHeaderView(header);
        // No expand arrow is drawn beside the group title.
        listView.setGroupIndicator(null);
        // The column's group stays open: a tap on its title does nothing
        listView.setOnGroupClickListener((parent, view, groupPosition, id) -> true);
        newsAdapter = new SpecialNewsAdapter();
        listView.setAdapter(newsAdapter);
        tagAdapter = new TopicTagAdapter(this);
        // The tag views' selected state is set by hand in showColumn.
        tagLayout.setIsOpenSelected(false);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener((view, position, parent) -> {
            showColumn(position);
            // Returning true marks the tap as handled.
            return true;
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new SpecialTopicPresenter(this, topicId);
    }

    @Override
    public void updateSpecialTopic() {
        GetSpecialDetailsResult detail = presenter.getSpecialDetail();
        topHeadView.setTitle(detail.getTitle());
        titleTV.setText(detail.getTitle());
        ImageLoader.loadImage(this, detail.getListimg(), imageView, ImageLoader.ImageSource.ZHUANTI);
        List<String> names = new ArrayList<>();
        // A topic without columns gives an empty tag list, and the news list keeps whatever it
        // showed before.
        if (detail.getColumn() != null) {
            for (GetSpecialDetailsResult.ColumnBean column : detail.getColumn()) {
                names.add(column.getColumnname());
            }
        }
        tagAdapter.setData(names);
        tagLayout.notifyDataChanged();
        // With no columns, showColumn is never called, so get(0) cannot fail on an empty list.
        if (names.size() > 0) {
            showColumn(0);
        }
    }

    /**
     * Shows the news of the column at the position and marks its tag.
     */
    private void showColumn(int position) {
        // The position indexes getColumn(), so the tags must be built in the same order as the
        // columns; updateSpecialTopic does this.
        newsAdapter.setColumn(presenter.getSpecialDetail().getColumn().get(position));
        // The adapter holds the chosen column as group 0. Expanding it shows its news, and the
        // group click listener keeps it from collapsing.
        listView.expandGroup(0);
        // Example: with three tags and position 1, only child 1 is left selected.
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            tagLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
