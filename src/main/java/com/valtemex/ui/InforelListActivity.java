/*
 * Shows classifieds in two lists: a four-column grid of classes on top and a paged list below.
 * Both lists are filled from the presenter's data when the presenter calls back. Tapping a class
 * sets the filter, clears the list and asks for page 1, and scrolling to the end asks for the next
 * page. The page and classId fields are the only state kept here, and they hold what was last
 * requested.
 */
package com.valtemex.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;
import com.valtemex.R;
import com.valtemex.adapter.InforelDialogClassListAdapter;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.ui.contract.InforelListActivityContract;
import com.valtemex.ui.presenter.InforelListPresenter;

import java.util.List;

/**
 * 分类信息列表：上面是类目，点一个只看这个类目的信息（再点一次看全部）；下面分页列出信息。
 */
@RouteNode(path = "/inforellist", desc = "分类信息")
public class InforelListActivity extends BaseActivity implements InforelListActivityContract.View {

    /**
     * This field is assigned only in setPresenter. initData builds the presenter without keeping a
     * reference, so this field stays null until setPresenter is called.
     */
    private InforelListActivityContract.Presenter presenter;
    private TopHeadView topHeadView;
    private InforelDialogClassListAdapter classAdapter;
    private InforelListAdapter adapter;
    /**
     * The last page asked for. Load-more pre-increments it, and selectClass sets it back to 1.
     */
    private int page = 1;
    /**
     * Compared with a tapped item's id so that a second tap on the same class clears the filter
     * back to 0.
     */
    private int classId;

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_list;
    }

    @Override
    public void setPresenter(InforelListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // Runs after the field is assigned, so anything that bindPresenter calls back into this
        // view already finds the presenter.
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.inforel_list_top);
        RecyclerView classList = findViewById(R.id.inforel_list_classes);
        // Four classes per row.
        classList.setLayoutManager(new GridLayoutManager(this, 4));
        classAdapter = new InforelDialogClassListAdapter();
        classAdapter.bindToRecyclerView(classList);
        // The tapped item is passed as it is; selectClass reads only its id and its name.
        classAdapter.setOnItemClickListener((a, view, position) -> selectClass(classAdapter.getItem(position)));
        RecyclerView recyclerView = findViewById(R.id.inforel_list_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InforelListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // ++page advances the field before the request, so the first scroll to the end asks for
        // page 2, the next for page 3, and so on until selectClass resets the count.
        adapter.setOnLoadMoreListener(() -> presenter.requestData(++page), recyclerView);
        // Inflated against the list with attachToRoot false, so it takes the list's layout params
        // without being attached here. The adapter shows it when its data is empty, for example
        // right after selectClass clears it.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.inforel_layout_empty, recyclerView, false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not stored here; it reaches this view's field only through
        // setPresenter.
        new InforelListPresenter(this);
    }

    /**
     * 点类目只看这个类目的，点已选的类目看全部；一个类目没有信息时只剩空状态
     */
    private void selectClass(GetInforelClassListResult item) {
        // With classId 0, tapping the item with id 5 gives 5 and the item's name as the title.
        // Tapping id 5 again gives 0 and the generic title. Tapping id 7 while 5 is chosen
        // switches straight to 7.
        classId = item.id == classId ? 0 : item.id;
        topHeadView.setTitle(classId == 0 ? "分类信息" : item.name);
        // The filter is handed over before the request, so the page 1 below is fetched for the new
        // class.
        presenter.setClassId(classId);
        // The old class's rows are dropped first so they cannot mix with the new class's first
        // page, which updateInforelListView then sets.
        adapter.setNewData(null);
        // Assigns 1 and passes it in one step, so the next load-more asks for page 2.
        presenter.requestData(page = 1);
    }

    @Override
    public void updateInforelClasslist() {
        // The class list is read from the presenter rather than passed in; it replaces the grid's
        // whole contents.
        classAdapter.setNewData(presenter.getInforelClassListData());
    }

    /**
     * 第 1 页替换，之后的页追加；不满一页就是最后一页
     */
    @Override
    public void updateInforelListView(int currPage) {
        // The rows come from the presenter's getter; currPage only decides between replacing and
        // appending.
        List<GetInforelListResult> data = presenter.getInforelListData();
        if (currPage == 1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        // If pageSize were 10, a page of 10 rows would keep load-more on and a page of 7 would end
        // it. An empty first page ends it too and leaves the empty view showing. A last page of
        // exactly pageSize rows keeps load-more on, and the next, shorter request ends it.
        if (data.size() < InforelListPresenter.pageSize) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
