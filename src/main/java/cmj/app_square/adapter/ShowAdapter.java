/*
 * Binds show rows from their data: head image, name, formatted time, optional text, up to nine
 * pictures, the comment count and the praise state. Nine fixed image views are reused per row, and
 * surplus images beyond nine are dropped. updatePraise lets the host redraw only the praise of a
 * row after a praise request, through the same setPraise that convert uses.
 */
package cmj.app_square.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.app_square.util.ImageListUtil;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of shows: writer, time, text, up to nine pictures, praises and comments. The menu, the
 * praise and each picture are child clicks.
 */
public class ShowAdapter extends BaseQuickAdapter<GetShowListResult, BaseViewHolder> {

    /**
     * Fixed slots for at most nine pictures; their order sets which image goes where.
     */
    private static final int[] IMAGE_IDS = {R.id.show_img_0, R.id.show_img_1, R.id.show_img_2, R.id.show_img_3,
            R.id.show_img_4, R.id.show_img_5, R.id.show_img_6, R.id.show_img_7, R.id.show_img_8};

    public ShowAdapter(@Nullable List<GetShowListResult> data) {
        super(R.layout.square_layout_show_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShowListResult item) {
        ImageLoader.loadHeadImage(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.one_head), ImageLoader.ImageSource.USER_HEAD);
        helper.setText(R.id.one_name, item.getUsername());
        helper.setText(R.id.one_time, DateUtils.formatTime(item.getAddtime()));
        helper.setText(R.id.one_details, item.getDetails());
        // setGone shows the text view only when the details are non-empty, so a show with only
        // pictures has no blank line.
        helper.setGone(R.id.one_details, item.getDetails() != null && item.getDetails().length() > 0);
        List<String> images = ImageListUtil.toImageList(item.getImgs());
        // Example: 12 images fill all 9 slots and 3 are dropped; a null list gives 0 and every
        // slot is hidden.
        int count = images == null ? 0 : Math.min(images.size(), IMAGE_IDS.length);
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            // Every slot is set on every bind, because recycled rows keep whatever visibility an
            // earlier item left.
            helper.setGone(IMAGE_IDS[i], i < count);
            if (i < count) {
                ImageLoader.loadImage(mContext, images.get(i), (ImageView) helper.getView(IMAGE_IDS[i]), ImageLoader.ImageSource.SQUARE);
            }
            // All nine slots register as child clicks; the host tells the pictures apart by view
            // id.
            helper.addOnClickListener(IMAGE_IDS[i]);
        }
        helper.setText(R.id.one_comment, String.valueOf(item.getCommentnum()));
        // Shared with updatePraise so the count and state are drawn the same way in both places.
        setPraise(helper, item);
        helper.addOnClickListener(R.id.one_xiala);
        helper.addOnClickListener(R.id.one_zan);
    }

    /**
     * Shows the row's new praise count and state in place, without rebinding the row; a row not on
     * screen is left to its next bind.
     */
    public void updatePraise(GetShowListResult item, int position) {
        // Holder positions count header rows, so the header count is added to the data position.
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        if (holder != null) {
            setPraise(holder, item);
        }
    }

    private void setPraise(BaseViewHolder helper, GetShowListResult item) {
        TextView zan = helper.getView(R.id.one_zan);
        zan.setText(String.valueOf(item.getPraisenum()));
        // Only 1 counts as praised; any other value shows the unselected state.
        zan.setSelected(item.getIsparised() == 1);
    }
}
