/*
 * Binds each activity result to a row of the default activity list layout through the list
 * library's convert callback. The cover image goes through the shared image loader, and the name,
 * state and time range are set as text.
 */
package cmj.app_square.adapter;

import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActiveListAdapter extends BaseQuickAdapter<GetActiveResult, BaseViewHolder> {

    public ActiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ActiveListAdapter() {
        this(R.layout.square_layout_active_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetActiveResult item) {
        ImageLoader.loadImage(mContext, item.getImg(),(ImageView) helper.getView(R.id.mLiveImageView), ImageLoader.ImageSource.XINWENDATU);
        helper.setText(R.id.mNameTV, item.getName());
        helper.setText(R.id.mStateTV, item.getActivestate());
        // Begin and end times use the same pattern, so the label shows both dates in
        // year.month.day form joined by a hyphen after the fixed prefix.
        helper.setText(R.id.mTimeTV, "活动时间: "+DateUtils.formatDate(item.getBegintime(), "yyyy.MM.dd")+"-"+DateUtils.formatDate(item.getEndtime(), "yyyy.MM.dd"));
    }
}
