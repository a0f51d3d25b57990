/*
 * Binds channel results to tiles and sets each tile image's margins so that the first and last
 * items get a wider outer margin than the gaps between items. The margin sizes are read from
 * dimension resources on the first bind and cached in fields that every later bind reuses.
 */
package cmj.app_square.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter<GetChannelResult, BaseViewHolder> {

    public ChannelAdapter() {
        this(R.layout.square_layout_channel_item);
    }

    public ChannelAdapter(int layoutResId, @Nullable List<GetChannelResult> data) {
        super(layoutResId, data);
    }

    public ChannelAdapter(@Nullable List<GetChannelResult> data) {
        super(data);
    }

    public ChannelAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Pixel margins cached from dimension resources. They stay zero until the first convert call
     * fills them.
     */
    private int topMargin;
    private int bottomMargin;
    private int edgeMargin;
    private int innerMargin;

    @Override
    protected void convert(BaseViewHolder helper, GetChannelResult item) {
        // innerMargin doubles as the loaded flag: zero means the dimensions have not been read
        // yet.
        if (innerMargin==0){
            bottomMargin=(int)mContext.getResources().getDimension(R.dimen.base_dp_10);
            topMargin =(int)mContext.getResources().getDimension(R.dimen.base_dp_13);
            innerMargin =(int)mContext.getResources().getDimension(R.dimen.base_dp_22_5);
            edgeMargin=(int)mContext.getResources().getDimension(R.dimen.base_dp_30);
        }

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)helper.getView(R.id.mChannelImage).getLayoutParams();
        // The start side gets edgeMargin only at position 0, and the end side gets it only for the
        // last item. For example, with three items position 0 gets edge/inner, position 1 gets
        // inner/inner and position 2 gets inner/edge. A single item gets edge on both sides.
        int startMargin=helper.getAdapterPosition()==0?edgeMargin:innerMargin;
        int endMargin=helper.getAdapterPosition()<getData().size()-1?innerMargin:edgeMargin;
        lp.setMargins(startMargin, topMargin, endMargin, bottomMargin);

        ImageLoader.loadImage(mContext, item.getIcon(),(ImageView) helper.getView(R.id.mChannelImage), ImageLoader.ImageSource.SQUARE);
        helper.setText(R.id.mChannelTitle,item.getTitle());
    }
}
