/*
 * Lets the user choose which news channels are shown, then stores that choice.
 * updateChannelTagView fills the added list from a JSON list saved in preferences under
 * CHANNEL_EDIT_DIR. When nothing is saved, it uses the presenter's full column list instead, then
 * hands the result to the ChannelTagView. Listener callbacks move items between the local
 * addedChannels and unaddedChannels lists while the user edits. Closing, by the close button or
 * the back key, writes the view's added channels back to that key as JSON, sets result code 4099
 * and finishes.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cmj.app_news.R;
import cmj.app_news.ui.news.presenter.ChannelTagPresenter;
import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.util.PreferenceUtil;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.alibaba.fastjson.JSON;
import com.pelbelor.channeltagview.bean.ChannelItem;
import com.pelbelor.channeltagview.bean.GroupItem;
import com.pelbelor.channeltagview.listener.OnChannelItemClicklistener;
import com.pelbelor.channeltagview.listener.UserActionListener;
import com.pelbelor.channeltagview.view.ChannelTagView;

import java.util.ArrayList;
import java.util.List;

public class ChannelTagActivity extends BaseActivity implements ChannelTagContract.View {

    private ChannelTagContract.Presenter presenter;

    /**
     * Local mirrors of the view's two lists, kept in step by the listeners below. Each move
     * removes by position, so these indexes must match the positions the view reports.
     */
    private ArrayList<ChannelItem> addedChannels = new ArrayList<>();
    private ArrayList<ChannelItem> unaddedChannels = new ArrayList<>();
    /**
     * Filled only in the saved-selection branch of updateChannelTagView, where it gets one group
     * holding the columns not yet added. With no saved selection it stays empty.
     */
    private ArrayList<GroupItem> channelGroups = new ArrayList<>();
    private ImageView closeButton;
    private ChannelTagView channelTagView;

    @Override
    public void setPresenter(Object object) {
        attachPresenter((ChannelTagContract.Presenter) object);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept from this call. The presenter field is set only through
        // setPresenter, which also binds it.
        new ChannelTagPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_channel_tag;
    }

    @Override
    public void initView() {
        closeButton = findViewById(R.id.mClose);
        // Closing always saves, and onBackPressed routes the back key through this same click.
        closeButton.setOnClickListener(v -> saveAndClose(v));

        channelTagView = findViewById(R.id.mChannelTagView);
        channelTagView.setCategoryBannerTXColor(getResources().getColor(R.color.black));
        channelTagView.setSwipeEnabled(false);
        channelTagView.setUserActionListener(new UserActionListener() {
            @Override
            public void onSwiped(int position, View itemView, ArrayList<ChannelItem> addedChannels, ArrayList<ChannelItem> unaddedChannels) {
                // Moves the channel at position out of the local added list and appends it to the
                // unadded list. The callback's own list arguments are not used.
                ChannelTagActivity.this.unaddedChannels.add(ChannelTagActivity.this.addedChannels.remove(position));
            }

            @Override
            public void onMoved(int fromPosition, int toPosition, ArrayList<ChannelItem> addedChannels) {

            }

            @Override
            public void onClicked(int position, View itemView, ArrayList<ChannelItem> addedChannels, ArrayList<ChannelItem> unaddedChannels) {
                ChannelTagActivity.this.unaddedChannels.add(ChannelTagActivity.this.addedChannels.remove(position));
            }
        });

        channelTagView.setOnChannelItemClicklistener(new OnChannelItemClicklistener() {
            @Override
            public void onAddedChannelItemClick(View view, int position) {

            }

            @Override
            public void onUnAddedChannelItemClick(View view, int position) {
                // The reverse move: the tapped unadded channel is appended to the end of the local
                // added list.
                ChannelItem channelItem = unaddedChannels.remove(position);
                addedChannels.add(channelItem);
            }

            @Override
            public void onItemDrawableClickListener(View view, int position) {
                // The same move as a swipe or click on an added channel.
                ChannelTagActivity.this.unaddedChannels.add(ChannelTagActivity.this.addedChannels.remove(position));
            }
        });
    }

    /**
     * Builds the stored list from channelTagView.getAddedChannels() rather than the local mirror,
     * so the view's current order is what gets saved. Each channel maps field by field to a
     * GetNextcolumnListResult: id to cateid and title to catename, plus content type, guide type
     * and son. updateChannelTagView reads those same fields back.
     */
    private void saveAndClose(View v) {
        List<GetNextcolumnListResult> results = new ArrayList<>();
        for (ChannelItem addedChannel : channelTagView.getAddedChannels()) {
            GetNextcolumnListResult result = new GetNextcolumnListResult();
            result.setCateid(addedChannel.id);
            result.setCatename(addedChannel.title);
            result.setContenttype(addedChannel.contentType);
            result.setGuidetype(addedChannel.guideType);
            result.setSon(addedChannel.son);
            results.add(result);
        }
        PreferenceUtil.getInstance().putString(CacheKeys.CHANNEL_EDIT_DIR, JSON.toJSONString(results));
        setResult(4099);
        finish();
    }

    @Override
    public void updateChannelTagView() {
        // A saved selection exists. The saved entries become the added channels in saved order,
        // and every other presenter column becomes unadded.
        if (PreferenceUtil.getInstance().contains(CacheKeys.CHANNEL_EDIT_DIR)) {
            String json = PreferenceUtil.getInstance().getString(CacheKeys.CHANNEL_EDIT_DIR);
            List<GetNextcolumnListResult> xhResults = JSON.parseArray(json, GetNextcolumnListResult.class);

            for (int i = 0; i < xhResults.size(); i++) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.id = xhResults.get(i).getCateid();
                channelItem.title = xhResults.get(i).getCatename();
                // Every item gets the same category literal as the single group built below.
                channelItem.category = "头条";
                channelItem.contentType = xhResults.get(i).getContenttype();
                channelItem.guideType = xhResults.get(i).getGuidetype();
                channelItem.son = xhResults.get(i).getSon();
                addedChannels.add(channelItem);
            }

            List<GetNextcolumnListResult> allResults = presenter.getNewsColumnList();
            GroupItem channelGroup = new GroupItem();
            channelGroup.category = "头条";

            // Keeps the presenter columns whose cateid matches no saved entry. Example: saved ids
            // 1 and 3 with presenter ids 1, 2, 3 and 4 give added 1, 3 and unadded 2, 4, both
            // placed in the one group.
            for (int i = 0; i < allResults.size(); i++) {
                GetNextcolumnListResult item = allResults.get(i);
                boolean flag = false;
                for (GetNextcolumnListResult getNextcolumnListResult : xhResults) {
                    if (getNextcolumnListResult.getCateid() == item.getCateid()) {
                        flag = true;
                        break;
                    }
                }

                if (!flag) {
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.id = item.getCateid();
                    channelItem.title = item.getCatename();
                    channelItem.category = "头条";
                    channelItem.contentType = item.getContenttype();
                    channelItem.guideType = item.getGuidetype();
                    channelItem.son = item.getSon();
                    unaddedChannels.add(channelItem);
                    channelGroup.addChannelItem(channelItem);
                }
            }

            channelGroups.add(channelGroup);
        } else {
            // No saved selection: every presenter column is added, and no group of unadded
            // channels is built.
            for (int i = 0; i < presenter.getNewsColumnList().size(); i++) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.id = presenter.getNewsColumnList().get(i).getCateid();
                channelItem.title = presenter.getNewsColumnList().get(i).getCatename();
                channelItem.category = "头条";
                channelItem.contentType = presenter.getNewsColumnList().get(i).getContenttype();
                channelItem.guideType = presenter.getNewsColumnList().get(i).getGuidetype();
                channelItem.son = presenter.getNewsColumnList().get(i).getSon();
                addedChannels.add(channelItem);
            }
        }

        // Both show...Badge callbacks return false for every position. The handle... callbacks
        // draw a circle badge, except that an unadded channel with the title checked below gets
        // the text badge "new". Dragging a badge away shows a toast and hides it.
        channelTagView.showChannels(addedChannels, channelGroups, true, new ChannelTagView.RedDotRemainderListener() {
            @Override
            public boolean showAddedChannelBadge(BGABadgeTextView badgeTextView, int position) {
                return false;
            }

            @Override
            public boolean showUnAddedChannelBadge(BGABadgeTextView badgeTextView, int position) {
                return false;
            }

            @Override
            public void handleAddedChannelReddot(BGABadgeTextView badgeTextView, int position) {
                badgeTextView.showCirclePointBadge();
            }

            @Override
            public void handleUnAddedChannelReddot(BGABadgeTextView badgeTextView, int position) {
                if (unaddedChannels.get(position).title.equals("科技")) {
                    badgeTextView.showTextBadge("new");
                } else {
                    badgeTextView.showCirclePointBadge();
                }
            }

            @Override
            public void OnDragDismiss(BGABadgeTextView badgeTextView, int position) {
                Toast.makeText(ChannelTagActivity.this, "拖拽取消红点提示-", Toast.LENGTH_SHORT).show();
                badgeTextView.hiddenBadge();
            }

        });

        channelTagView.setEditMode(false);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is used only before initView has set the close button.
        if (closeButton != null)
            closeButton.performClick();
        else
            super.onBackPressed();
    }


    public void attachPresenter(ChannelTagContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int position) {
        return null;
    }

}
