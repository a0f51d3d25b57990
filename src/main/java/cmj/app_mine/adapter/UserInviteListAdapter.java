/*
 * Binds each invited member into a fixed row layout: the head image through
 * ImageLoader.loadHeadImage, the locke field as the shown name, and addtime through
 * DateUtils.formatTime.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserInviteData;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The members invited: head, nickname and when they joined.
 */
public class UserInviteListAdapter extends BaseQuickAdapter<GetUserInviteData, BaseViewHolder> {

    public UserInviteListAdapter() {
        super(R.layout.mine_layout_user_invite_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetUserInviteData item) {
        ImageLoader.loadHeadImage(mContext, item.getHeadimg(), holder.getView(R.id.mImage), ImageLoader.ImageSource.USER_HEAD);
        holder.setText(R.id.mName, item.getLocke());
        holder.setText(R.id.mTime, DateUtils.formatTime(item.getAddtime()));
    }
}
