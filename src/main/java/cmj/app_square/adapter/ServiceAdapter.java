/*
 * Shows each service category as a title above a nested five-column grid of its plugins. Each bind
 * builds a fresh ServiceListAdapter, attaches it to the row's inner RecyclerView and passes on the
 * click listener stored by setItemClickListener. That listener must therefore be set before rows
 * are bound for the inner grids to receive it.
 */
package cmj.app_square.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetServiceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ServiceAdapter extends BaseQuickAdapter<GetServiceBean, BaseViewHolder> {

    public ServiceAdapter() {
        this(R.layout.square_layout_service_item);
    }

    public ServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetServiceBean item) {
        helper.setText(R.id.mTitle,item.getCname());
        RecyclerView recyclerView=(RecyclerView)helper.getView(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,5));
        ServiceListAdapter serviceListAdapter=new ServiceListAdapter();
        serviceListAdapter.bindToRecyclerView(recyclerView);
        if (itemClickListener!=null){
            serviceListAdapter.setOnItemClickListener(itemClickListener);
        }
        // The category's plugin list becomes the inner grid's data, and load-more is switched off
        // on that inner adapter.
        serviceListAdapter.setNewData(item.getPluglist());
        serviceListAdapter.setEnableLoadMore(false);
    }

    private OnItemClickListener itemClickListener;
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
