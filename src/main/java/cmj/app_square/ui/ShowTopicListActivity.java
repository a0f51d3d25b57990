/*
 * Lists every show topic and works in one of two modes, set by the KEY_SELECT flag in the bundle
 * passed to initData. In select mode a tap returns the topic to the caller as an activity result
 * and closes the screen. Otherwise a tap opens TopicDetailsActivity. A TopicListContract.Presenter
 * supplies the list and calls updateTopicList to have it shown.
 */
package cmj.app_square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowTopicAdapter;
import cmj.app_square.contract.TopicListContract;
import cmj.app_square.presenter.TopicListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 话题列表
 */
public class ShowTopicListActivity extends BaseActivity implements TopicListContract.View {

    /**
     * Extra name under which select mode returns its Bundle. It is the same "keydata" string as
     * TopicDetailsActivity.KEY_DATA.
     */
    public static final String KEY_DATA = "keydata";
    public static final String KEY_SELECT = "select";
    /**
     * Result code returned when a topic is picked in select mode. Callers compare against it.
     */
    public static final int RESULT_CODE_SELECT = 6;

    private TopHeadView topHeadView;
    private RecyclerView recyclerView;
    private ShowTopicAdapter topicAdapter;
    private TopicListContract.Presenter presenter;

    /**
     * Stays false unless the incoming bundle sets KEY_SELECT to true.
     */
    private boolean selectMode;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_topic_list;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts the untyped presenter and then binds it. An object of the wrong type throws
        // ClassCastException.
        attachPresenter((TopicListContract.Presenter) presenter);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // A null bundle leaves select mode off, so the screen browses topics.
        if (savedInstanceState != null) {
            selectMode = savedInstanceState.getBoolean(KEY_SELECT);
        }
        if (selectMode) {
            // Only select mode changes the header title. Browse mode keeps the layout's own title.
            topHeadView.setTitle("选择话题");
        }
        topicAdapter = new ShowTopicAdapter();
        topicAdapter.openLoadAnimation(1);
        topicAdapter.bindToRecyclerView(recyclerView);
        topicAdapter.setOnItemClickListener((adapter, view, position) -> onTopicClick(adapter, view, position));
        // The presenter instance is not stored here. The presenter field is set only through
        // setPresenter or attachPresenter.
        new TopicListPresenter(this);
    }

    private void onTopicClick(BaseQuickAdapter adapter, View v, int position) {
        GetShowTopicListResult topic = (GetShowTopicListResult) adapter.getItem(position);
        Bundle extras = new Bundle();
        // One Bundle serves both paths, holding the topic under the key that TopicDetailsActivity
        // reads.
        extras.putSerializable(TopicDetailsActivity.KEY_DATA, topic);
        if (selectMode) {
            Intent intent = new Intent();
            // In select mode the result nests that Bundle under KEY_DATA. A caller has to read the
            // Bundle first and then the topic inside it under TopicDetailsActivity.KEY_DATA.
            intent.putExtra(ShowTopicListActivity.KEY_DATA, extras);
            setResult(ShowTopicListActivity.RESULT_CODE_SELECT, intent);
            finish();
        } else {
            ActivityUtils.startActivity(extras, TopicDetailsActivity.class);
        }
    }

    public void attachPresenter(TopicListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateTopicList() {
        // The adapter's rows are replaced wholesale with whatever the presenter currently holds.
        List<GetShowTopicListResult> list = presenter.getTopicListData();
        topicAdapter.setNewData(list);
    }
}
