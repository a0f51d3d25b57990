/*
 * Shows one person's header, built from personListResult passed in as JSON, above that person's
 * news in a single paged RecyclerView. initData starts a PersonNewsListPresenter keyed by the
 * person's governorid, and the presenter reaches this screen through setPresenter. Its results
 * arrive in updateActiveList, which replaces or appends rows depending on page. Tapping a row
 * hands the news item to ChoiceSkip.openNewsLink.
 */
package cmj.app_government.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonNewsAdapter;
import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.app_government.mvp.presenter.PersonNewsListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

/**
 * 人物详情：照片、姓名、职务、简介，下面分页列出他的新闻，点新闻打开。
 * personListResult 为人物的 JSON。
 */
@RouteNode(path = "/PersonDetails", desc = "人物详情")
public class PersonDetailActivity extends BaseActivity implements PersonNewsListContract.View {
    /**
     * Filled by the router's injector. initView and initData both read it, so it must be set
     * before they run.
     */
    @Autowired
    GovernPersonListResult personListResult;
    private PersonNewsListContract.Presenter presenter;
    private PersonNewsAdapter adapter;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_person_detail;
    }

    @Override
    public void setPresenter(PersonNewsListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.g_person_news_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        View header = getLayoutInflater().inflate(R.layout.govern_layout_person_head, recyclerView, false);
        // Without a person the header is still added, but its views keep their layout defaults.
        if (personListResult != null) {
            ImageLoader.loadImage(this, personListResult.getHdimg(), (ImageView) header.findViewById(R.id.g_person_img));
            ((TextView) header.findViewById(R.id.g_person_name)).setText(personListResult.getRealname());
            ((TextView) header.findViewById(R.id.g_person_position)).setText(personListResult.getNowposition());
            ((TextView) header.findViewById(R.id.g_person_intro)).setText(personListResult.getIntro());
        }
        adapter = new PersonNewsAdapter(null);
        adapter.addHeaderView(header);
        adapter.bindToRecyclerView(recyclerView);
        // page is raised before the request, so the first load-more asks for page 2.
        adapter.setOnLoadMoreListener(() -> presenter.requestData(++page), recyclerView);
        adapter.setOnItemClickListener(this::onNewsClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing person asks for governorid 0.
        new PersonNewsListPresenter(this, personListResult != null ? personListResult.getGovernorid() : 0);
    }

    private void onNewsClick(BaseQuickAdapter a, View view, int position) {
        GetNewsListResult item = adapter.getItem(position);
        if (item != null) {
            ChoiceSkip.openNewsLink(this, item);
        }
    }

    /**
     * 第 1 页替换，之后的页追加；不满 10 条的页是最后一页
     */
    @Override
    public void updateActiveList() {
        List<GetNewsListResult> data = presenter.getActiveListData();
        // Null data is handled as an empty page; on page 1 it clears the list.
        int size = data != null ? data.size() : 0;
        if (page == 1) {
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData(data);
        }
        // Example: page 2 returning 10 rows completes load-more, and the next scroll asks for page
        // 3. Page 3 returning 7 rows is appended and load-more ends. A first page under 10 rows
        // ends it at once.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void getEmptyData() {
        // Failures end load-more as well, with page already raised.
        adapter.loadMoreEnd(false);
    }
}
