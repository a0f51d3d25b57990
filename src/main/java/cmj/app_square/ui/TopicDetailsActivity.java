/*
 * Shows one topic in a collapsing header (title, cover, background, discussion count, creator and
 * date) above a paged list of its show items, and allows liking, deleting, reporting, viewing
 * images and writing a new post for the topic. initData takes the topic object and/or id from its
 * bundle and gives the id to a TopicDetailContract.Presenter. When the object is missing, the
 * presenter supplies the details and calls updateTopicView. Paging, the shared page field and the
 * item actions work the same way as on the show list screen.
 */
package cmj.app_square.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.contract.TopicDetailContract;
import cmj.app_square.presenter.TopicDetailPresenter;
import cmj.app_square.util.ImageListUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.ShowMoreDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailsActivity extends BaseActivity implements TopicDetailContract.View {

    /**
     * Key for a serialized topic object; ShowListActivity and ShowTopicListActivity both put a
     * topic under it.
     */
    public static final String KEY_DATA = "keydata";
    /**
     * Key for a bare topic id. Zero means none was given.
     */
    public static final String KEY_ID = "keyid";

    private RecyclerView recyclerView;
    private ShowAdapter showAdapter;
    private TextView descText;
    private ImageView backgroundImage, coverImage;
    private TextView discussText, createText, timeText;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppCompatImageButton backButton, writeButton;
    private AppBarLayout appBarLayout;
    /**
     * The topic being shown. It comes from the bundle, or else is taken from the presenter the
     * first time updateTopicView runs.
     */
    private GetShowTopicListResult topic;
    private int topicId;
    /**
     * Remembers that the collapsed tint has been applied, so later collapsed offsets do not set it
     * again.
     */
    private boolean collapsed;
    private TopicDetailContract.Presenter presenter;
    private ShowMoreDialog moreDialog;
    private ReportDialog reportDialog;
    /**
     * Page of show data last requested. Load-more increments it, and updateShowList reads it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_topic_details;
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((TopicDetailContract.Presenter) presenter);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initView() {
        collapsingToolbar = findViewById(R.id.mCollapsingToolbarLayout);
        backButton = findViewById(R.id.mBackIB);
        writeButton = findViewById(R.id.mWriteIB);
        backgroundImage = findViewById(R.id.mImageViewBg);
        coverImage = findViewById(R.id.mImageView);
        discussText = findViewById(R.id.mDiscussTV);
        createText = findViewById(R.id.mCreateTV);
        timeText = findViewById(R.id.mTimeTV);
        appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
                updateToolbarTint(appBarLayout, verticalOffset));
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        backButton.setOnClickListener(v -> onBackClick(v));
        writeButton.setOnClickListener(v -> openAddShow(v));
    }

    /**
     * An offset of 0 means fully expanded and gives white icons. An offset whose absolute value
     * reaches the total scroll range means fully collapsed and gives the tint colour. For example,
     * with a range of 300, an offset of -300 tints the icons. Offsets in between keep whatever
     * tint was last set.
     */
    private void updateToolbarTint(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            collapsed = false;
            backButton.setColorFilter(getResources().getColor(android.R.color.white));
            writeButton.setColorFilter(getResources().getColor(android.R.color.white));
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (!collapsed) {
                collapsed = true;
                backButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
                writeButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void openAddShow(View v) {
        Bundle extras = new Bundle();
        // Uses the stored topic, or the presenter's detail when none is stored yet, and sends it
        // as JSON under "topicData" so the new post belongs to this topic.
        extras.putString("topicData", JSON.toJSONString(topic != null ? topic :
                presenter.getTopicDetail()));
        UIRouter.getInstance().openUri(this, "zshb://square/showadd", extras);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null bundle leaves topic null and topicId at 0.
        if (savedInstanceState != null) {
            topic = (GetShowTopicListResult) savedInstanceState.getSerializable(KEY_DATA);
            topicId = savedInstanceState.getInt(KEY_ID, 0);
        }
        showAdapter = new ShowAdapter(null);
        showAdapter.openLoadAnimation(1);
        showAdapter.bindToRecyclerView(recyclerView);
        // The header is built here, and building it assigns descText. That has to happen before
        // updateTopicView, which writes to descText.
        showAdapter.addHeaderView(readIntentExtras());
        showAdapter.setOnLoadMoreListener(() -> addOverlay(), recyclerView);
        showAdapter.setOnItemChildClickListener((adapter, v, position) -> onShowChildClick(adapter, v, position));
        showAdapter.setOnItemClickListener((adapter, view, position) -> openShowDetail(adapter, view, position));
        // When a topic object arrived, the header is filled at once without waiting for the
        // presenter, and updateTopicView then does not touch presenter.
        if (topic != null) {
            updateTopicView();
        }
        // An explicit non-zero topicId wins over the object's own id. The third argument is true
        // only when no topic object was supplied.
        new TopicDetailPresenter(this, topicId == 0 ? topic.getTopicid() : topicId,
                topic == null);
    }

    private void addOverlay() {
        page++;
        presenter.getShowListDataFromNet(page);
    }

    private void onShowChildClick(BaseQuickAdapter adapter, View v, int position) {
        GetShowListResult item = (GetShowListResult) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Works the same way as the more-menu on the show list: delete shows only for a logged-in
        // owner and report shows in every other case, and the listeners are rebuilt for the tapped
        // item.
        if (v.getId() == R.id.one_xiala) {
            if (moreDialog == null) {
                moreDialog = new ShowMoreDialog();
            }
            // listeners are refreshed on every click so they act on the clicked item
            moreDialog.setOnReportClickListener(vv -> onReportClick(item, vv));
            moreDialog.setOnDeleteClickListener(vv -> deleteShow(position, vv));
            moreDialog.setExtraOptionVisible(false);
            moreDialog.setDeleteVisible(BaseApplication.getInstance().isLogin()
                    && item.getUserid().equals(BaseApplication.getInstance().getUserIdString()));
            moreDialog.setReportVisible(!BaseApplication.getInstance().isLogin()
                    || !item.getUserid().equals(BaseApplication.getInstance().getUserIdString()));
            moreDialog.show(getFragmentManager(), getLocalClassName());
        } else if (v.getId() == R.id.one_zan) {
            // An optimistic like. The request is sent, then the row is marked liked, its count
            // rises by one, and the row is redrawn with notifyItemChanged.
            if (item.getIsparised() != 1) {
                presenter.addSupport(new ReqShowDel(
                        item.getShowid(), BaseApplication.getInstance().getUserIdString()));
                showAdapter.getItem(position).setIsparised(1);
                showAdapter.getItem(position).setPraisenum(
                        showAdapter.getItem(position).getPraisenum() + 1);
                showAdapter.notifyItemChanged(position);
            } else {
                showToastTips("您已点赞~");
            }
        } else {
            openImageScan(v, ImageListUtil.toImageList(item.getImgs()));
        }
    }

    private void onReportClick(GetShowListResult item, View vv) {
        // With no network the tap does nothing, and the more dialog stays open.
        if (NetworkUtils.isAvailable(this)) {
            moreDialog.dismiss();
            showReportDialog(item.getShowid());
        }
    }

    private void deleteShow(int position, View vv) {
        if (NetworkUtils.isAvailable(this)) {
            // The position is sent with the delete request so the presenter can call
            // removeShowItem for the same row.
            presenter.delShow(new ReqShowDel(
                    showAdapter.getItem(position).getShowid(), BaseApplication.getInstance().getUserIdString()), position);
        }
    }

    private void openShowDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle extras = new Bundle();
        // Sends the whole item as a JSON string under CacheKeys.DATA_DIR.
        extras.putString(CacheKeys.DATA_DIR, JSON.toJSONString(adapter.getItem(position)));
        UIRouter.getInstance().openUri(this, "zshb://square/showdetail", extras);
    }

    public void attachPresenter(TopicDetailContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding right after storing lets presenter callbacks use the presenter field.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateShowList() {
        List<GetShowListResult> list = presenter.getShowListData();
        // A null list counts as zero items.
        int listSize = list != null ? list.size() : 0;
        // Page 1 replaces the rows. Later pages are appended, and the pending load is completed.
        // There is no refresh layout to stop on this screen.
        if (page == 1) {
            showAdapter.setNewData(list);
        } else {
            if (listSize > 0) {
                showAdapter.addData(list);
            }
            showAdapter.loadMoreComplete();
        }
        // Fewer than 10 items ends paging. For example, a page of 4 items is appended and then
        // load-more stops.
        if (listSize < 10) {
            showAdapter.loadMoreEnd(false);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateTopicView() {
        // The presenter's detail is used only when no topic came in, and it is kept so that later
        // calls and openAddShow reuse it.
        if (topic == null) {
            topic = presenter.getTopicDetail();
        }
        collapsingToolbar.setTitle(topic.getTitle());
        // The description is HTML with a bold label in front, so markup in the topic's details is
        // rendered, not shown as raw text.
        descText.setText(Html.fromHtml("<b><tt>导语: </tt></b>" + topic.getDetails()));
        ImageLoader.load(this, topic.getImages(), coverImage, ImageLoader.ImageSource.FUPING);
        ImageLoader.loadBackground(this, topic.getImages(), backgroundImage);
        discussText.setText("讨论: " + String.valueOf(topic.getDiscusscount()));
        createText.setText("创建: " + topic.getUsername());
        // The add time is formatted as a year-month-day string using DateUtils.
        timeText.setText("时间: " + DateUtils.format(topic.getAddtime(), "yyyy-MM-dd"));
    }

    @Override
    public void removeShowItem(int position) {
        showAdapter.remove(position);
        // The dialog exists here because deletion can only start from moreDialog.
        moreDialog.dismiss();
    }

    private void openImageScan(View v, List<String> list) {
        // A null image list opens nothing.
        if (list == null) {
            return;
        }
        String[] PHOTOS = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            PHOTOS[i] = list.get(i);
        }
        Bundle extras = new Bundle();
        // All image paths go as one JSON array under "mPaths".
        extras.putString("mPaths", JSON.toJSONString(PHOTOS));
        // The tapped image view picks the start index: show_img_0 to show_img_8 map to mPositon 0
        // to 8. For example, show_img_5 opens at 5. Any other id opens nothing.
        if (v.getId() == R.id.show_img_0) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=0", extras);
        } else if (v.getId() == R.id.show_img_1) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=1", extras);
        } else if (v.getId() == R.id.show_img_2) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=2", extras);
        } else if (v.getId() == R.id.show_img_3) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=3", extras);
        } else if (v.getId() == R.id.show_img_4) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=4", extras);
        } else if (v.getId() == R.id.show_img_5) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=5", extras);
        } else if (v.getId() == R.id.show_img_6) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=6", extras);
        } else if (v.getId() == R.id.show_img_7) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=7", extras);
        } else if (v.getId() == R.id.show_img_8) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=8", extras);
        }
    }

    // header holding the topic description text
    private View readIntentExtras() {
        // Inflated against recyclerView without being attached, so the list's layout params apply
        // while the adapter adds the header itself.
        View headView = getLayoutInflater().inflate(R.layout.square_layout_topic_details_header, recyclerView, false);
        descText = headView.findViewById(R.id.mTextView);
        return headView;
    }

    private void showReportDialog(String ShowId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // The listener is replaced on each call so that a reused dialog reports the current show
        // id.
        reportDialog.setOnReportListener((theme, data) -> submitReport(ShowId, theme, data));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitReport(String ShowId, int theme, String data) {
        // The request carries the show id, the reason text from the dialog, and the current user's
        // id string.
        ReqShowReport report = new ReqShowReport();
        report.setShowid(ShowId);
        report.setReason(data);
        report.setUserid(BaseApplication.getInstance().getUserIdString());
        presenter.reportShow(report);
    }
}
