/*
 * Shows institution categories as a row of tab views and, under them, the institutions of the
 * chosen category; tapping an institution opens InstitutionDetailsActivity with its ayid. initData
 * creates an InsClassPresenter without keeping it, so the presenter field is filled only through
 * setPresenter, which also calls bindPresenter. When category data arrives, updateActiveList
 * rebuilds the tabs and selectClass fills the list from that category's agency list. The selected
 * field carries the chosen position between the two.
 */
package cmj.app_government.ui.ins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.InsListAdapter;
import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.app_government.mvp.presenter.InsClassPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import cmj.baselibrary.data.result.GetGovernInsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 全部机构：上面一排是机构分类，下面是选中分类的机构，点机构进入机构详情。
 * ALL_INS_CLASS 为一开始选中的分类的位置。
 */
public class AllInstitutionListActivity extends BaseActivity implements InsClassConstract.View {
    private InsClassConstract.Presenter presenter;
    private LinearLayout classLayout;
    private InsListAdapter adapter;
    /**
     * Position of the chosen category tab: 0 unless restored from saved state, and updated by
     * every selectClass call that finds categories.
     */
    private int selected;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_all_ins;
    }

    @Override
    public void setPresenter(InsClassConstract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        classLayout = findViewById(R.id.g_all_class_layout);
        RecyclerView recyclerView = findViewById(R.id.g_all_ins_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InsListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::openInstitution);
        // 这里不能订阅，点订阅按钮也进入详情，在那里订阅
        adapter.setOnItemChildClickListener(this::openInstitution);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selected = savedInstanceState.getInt("ALL_INS_CLASS");
        }
        new InsClassPresenter(this);
    }

    private void openInstitution(BaseQuickAdapter a, View view, int position) {
        // getItem may return null for a position outside the data, so the Intent is only built for
        // a real item.
        GetGovernInsResult item = adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, InstitutionDetailsActivity.class);
            intent.putExtra("INS_DETAIL_ID", item.getAyid());
            startActivity(intent);
        }
    }

    @Override
    public void updateActiveList() {
        List<GetGovernInsClassResult> classes = presenter.getActiveListData();
        // Old tabs are removed first, so repeated updates never stack duplicate tabs.
        classLayout.removeAllViews();
        for (int i = 0; classes != null && i < classes.size(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.govern_item_class_tab, classLayout, false);
            tab.setText(classes.get(i).getCname());
            // Copied into an effectively final local so each tab's listener keeps its own position
            // rather than the loop variable.
            int index = i;
            tab.setOnClickListener(v -> selectClass(index));
            classLayout.addView(tab);
        }
        // Falls back to tab 0 when the kept position is past the new list. For example, selected 4
        // with 3 categories selects 0. With null classes, selectClass goes on to clear the list.
        selectClass(classes != null && selected < classes.size() ? selected : 0);
    }

    private void selectClass(int index) {
        List<GetGovernInsClassResult> classes = presenter.getActiveListData();
        // With no categories the list is emptied and selected keeps its old value, so a later
        // non-empty update can still restore it.
        if (classes == null || classes.isEmpty()) {
            adapter.setNewData(null);
            return;
        }
        selected = index;
        // Every tab is recoloured, so only the tab at index gets the selected colour, as long as
        // the tab count matches the categories built in updateActiveList.
        for (int i = 0; i < classLayout.getChildCount(); i++) {
            ((TextView) classLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.govern_tab_selected : R.color.govern_tab_normal));
        }
        adapter.setNewData(classes.get(index).getAgencylist());
    }

    @Override
    public void getEmptyData() {
        adapter.setNewData(null);
    }
}
