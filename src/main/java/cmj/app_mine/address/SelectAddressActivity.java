/*
 * Lists the member's delivery addresses and returns the tapped one. initData builds a
 * ManageAddressPresenter without keeping it; the presenter field is set only in setPresenter,
 * which also calls bindPresenter, and the list arrives in updateView. Row buttons go to the
 * presenter for default and delete, or to the editor route with REQUEST_EDIT. After a successful
 * edit, add, delete or default change, the screen calls bindPresenter again to reload the list.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.contract.ManageAddressContract;
import cmj.app_mine.presenter.ManageAddressPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Choosing a delivery address among the member's, the current one (addressid) ticked. A row ends
 * the screen with RESULT_OK and the chosen address as the extra "address"; each row can also be
 * edited, deleted or made the default, and a new one added.
 */
@RouteNode(path = "/selectaddress", desc = "选择收货地址")
public class SelectAddressActivity extends BaseActivity implements ManageAddressContract.View {

    /**
     * One request code serves both adding and editing, since both only need a reload when they
     * come back with RESULT_OK.
     */
    private static final int REQUEST_EDIT = 1;

    /**
     * The address chosen so far.
     */
    @Autowired
    int addressid;

    private ManageAddressContract.Presenter presenter;
    private BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder> adapter;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (ManageAddressContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_select_address;
    }

    @Override
    public void initView() {
        TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightTitle("新增");
        // No bundle is passed, so the editor opens with a null address and adds a new one.
        topHeadView.setTopShareListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/editaddress", null, REQUEST_EDIT));
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder>(R.layout.mine_layout_address_item) {
            @Override
            protected void convert(BaseViewHolder holder, GetAddressDetailsResult item) {
                // The tick marks the address whose id equals addressid, so at most one row is
                // ticked unless ids repeat.
                holder.setChecked(R.id.mSelect, item.getAddressid() == addressid);
                holder.setText(R.id.mName, item.getReceivename() + "  " + item.getMobilephone());
                // The four address parts are joined with no separator.
                holder.setText(R.id.mContent, item.getProvince() + item.getCity() + item.getCounty() + item.getAddress());
                holder.setChecked(R.id.mDefault, item.getIsdefault() == 1);
                // Registering these child ids sends their clicks to onAddressChildClick instead of
                // the row click.
                holder.addOnClickListener(R.id.mDefault).addOnClickListener(R.id.mEdit).addOnClickListener(R.id.mDelete);
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onAddressClick);
        adapter.setOnItemChildClickListener(this::onAddressChildClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ManageAddressPresenter(this);
    }

    private void onAddressClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GetAddressDetailsResult address = adapter.getItem(position);
        if (address == null) return;
        // The chosen address goes back as a Parcelable under "address"; addressid itself is not
        // changed.
        setResult(RESULT_OK, new Intent().putExtra("address", address));
        finish();
    }

    private void onAddressChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GetAddressDetailsResult address = adapter.getItem(position);
        if (address == null) return;
        // Each child id maps to one action. The default and delete results arrive later in
        // updateDefaultItem and updateItem.
        if (view.getId() == R.id.mDefault) {
            presenter.requestSetDefaultAddress(address);
        } else if (view.getId() == R.id.mEdit) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", address);
            UIRouter.getInstance().openUri(this, "zshb://mine/editaddress", bundle, REQUEST_EDIT);
        } else if (view.getId() == R.id.mDelete) {
            presenter.requestDelAddress(address.getAddressid());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            // Reload only when the editor saved; leaving it any other way keeps the list as it is.
            presenter.bindPresenter();
        }
    }

    @Override
    public void updateView() {
        adapter.setNewData(presenter.getAddressListData());
    }

    @Override
    public void updateItem(boolean isSuccess) {
        if (isSuccess) {
            // The list is asked for again rather than patched locally, so the rows come from the
            // presenter's fresh data.
            presenter.bindPresenter();
        } else {
            showToastTips("删除失败");
        }
    }

    @Override
    public void updateDefaultItem(boolean isSuccess) {
        if (isSuccess) {
            presenter.bindPresenter();
        } else {
            showToastTips("设置默认地址失败");
        }
    }
}
