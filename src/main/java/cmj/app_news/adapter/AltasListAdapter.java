/*
 * Binds atlas list entries to rows: a rounded cover with corner value 6, the image count followed
 * by 图, the title, a friendly creation time and the click count. The no-argument constructor uses
 * the default item layout.
 */
package cmj.app_news.adapter;

import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AltasListAdapter extends BaseQuickAdapter<GetAltasListResult, BaseViewHolder> {
    /**
     * A custom layout must contain every view id that convert looks up.
     */
    public AltasListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AltasListAdapter() {
        this(R.layout.news_layout_altas_list_item);
    }

    @Override
    protected void convert(BaseViewHolder viewHelper, GetAltasListResult item) {
        //封面
        ImageLoader.loadRounded(mContext, item.getListimg(), (ImageView) viewHelper.getView(R.id.mAltasImageView),
                ImageLoader.ImageSource.TUJI, 6);
        //图片数量
        viewHelper.setText(R.id.mAltasImageNum, item.getImgcount() + "图");
        //标题
        viewHelper.setText(R.id.mAltasTitleTV, item.getTitle());
        //时间
        viewHelper.setText(R.id.mAltasTimeTV, DateUtils.formatFriendly(item.getCreatetime()));
        //阅读量
        viewHelper.setText(R.id.mAltasScanTV, String.valueOf(item.getClicknum()));
    }


}
