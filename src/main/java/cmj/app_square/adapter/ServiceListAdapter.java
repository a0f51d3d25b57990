/*
 * Binds each service entry to a grid cell that shows only its icon, loaded through the shared
 * image loader with the square image source. Click handling comes from whatever listener the
 * parent ServiceAdapter passes in.
 */
package cmj.app_square.adapter;

import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ServiceListAdapter extends BaseQuickAdapter<GetServiceListResult, BaseViewHolder> {

    public ServiceListAdapter() {
        this(R.layout.square_layout_service_list_item);
    }

    public ServiceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetServiceListResult item) {
        ImageLoader.loadImage(mContext, item.getIcon(),(ImageView) helper.getView(R.id.mImageView), ImageLoader.ImageSource.SQUARE);

    }
}
