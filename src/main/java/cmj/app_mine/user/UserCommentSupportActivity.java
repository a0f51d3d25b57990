/*
 * Shows the received comments or likes as a swipe-to-delete list, with the Autowired isComment
 * flag choosing the data source, delete call, title, empty image and result code. initView builds
 * the views and shows the loading state, then initData wires the adapter and swipe handling and
 * creates the presenter, which is stored and bound through setPresenter and attachPresenter. The
 * presenter later calls updateView, which reads its comment or support list and either fills the
 * adapter or shows the empty state. A swiped row is handed to the presenter for deletion.
 */
package cmj.app_mine.user;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserCommentSupportAdapter;
import cmj.app_mine.presenter.UserCommentSupportPresenter;
import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

@RouteNode(path = "/usercommentsupport", desc = "用户收到的评论或者点赞")
public class UserCommentSupportActivity extends BaseActivity implements UserCommentSupportContract.View {

    public static final String commentActivityTag = "UserCommentActivity";
    public static final String supportActivityTag = "UserSupportActivity";

    /**
     * Filled from the route's extras; true selects comments and false selects likes at every place
     * this screen branches.
     */
    @Autowired
    boolean isComment;

    private RecyclerView recyclerView;
    private TextView clearAllView;
    private CheckedTextView clearOtherView;

    private View bottomLayout;
    private TopHeadView topHeadView;

    private UserCommentSupportContract.Presenter presenter;

    /**
     * Decides in updateView whether new data replaces the list (page 1) or is appended to it.
     */
    private int pageIndex = 1;
    private UserCommentSupportAdapter adapter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UserCommentSupportContract.Presenter) presenter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // One Paint with white 36 px text is built once and captured by the swipe listener, so
        // each drawing frame reuses it.
        Paint p = new Paint();
        p.setColor(ContextCompat.getColor(this, R.color.white));
        p.setTextSize(36);
        adapter = new UserCommentSupportAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // The ItemTouchHelper with the library's callback turns touch gestures into swipe events;
        // enableSwipeItem then lets the adapter report them to the listener below.
        new ItemTouchHelper(itemDragAndSwipeCallback).attachToRecyclerView(recyclerView);
        adapter.enableSwipeItem();
        adapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // The row at the swiped position goes to the comment or support delete request,
                // chosen by the same flag that chose the loaded data.
                if (isComment) {
                    presenter.delCommentHistory(adapter.getItem(pos));
                } else {
                    presenter.delSupportHistory(adapter.getItem(pos));
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                //滑动时的背景颜色
                int color = ContextCompat.getColor(UserCommentSupportActivity.this, R.color.base_red);
                // Fills the canvas with the red background first, so the hint text is drawn over
                // it at x 50, y 150.
                canvas.drawColor(color);
                //画出提示文字
                if (isCurrentlyActive) {
                    // isCurrentlyActive is true while the finger is still dragging, so the first
                    // hint shows during the drag and the second while the row settles.
                    canvas.drawText("向左滑动删除", 50, 150, p);
                } else {
                    canvas.drawText("向右取消删除", 50, 150, p);
                }
            }
        });
        // Created last because updateView, which the presenter drives, writes into the adapter
        // built above.
        new UserCommentSupportPresenter(this, isComment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_comment_support;
    }

    @Override
    public void initView() {
        topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        // Title-bar back goes through onBackPressed, so it returns the same result code as the
        // system back key.
        topHeadView.setLeftImageClickListener(this::onBackClick);
        //用户‘赞’头部
        if (!isComment) {
            topHeadView.setTitle("点赞");
        }
        // recyclerView must be set here before initData binds the adapter and the touch helper to
        // it.
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        bottomLayout = findViewById(R.id.mBottomLayout);
        clearAllView = (TextView) findViewById(R.id.mClearAll);
        clearOtherView = (CheckedTextView) findViewById(R.id.mClearOther);
        clearAllView.setOnClickListener(UserCommentSupportActivity::onClearAllClick);
        clearOtherView.setOnClickListener(UserCommentSupportActivity::onClearOtherClick);
        //空布局
        initStatusLayout(recyclerView, isComment ? R.drawable.wu_pinglun : R.drawable.wo_wudianzan, "暂无无内容",
                new OnStatusChildClickListener() {
                    @Override
                    public void onErrorChildClick(View emptyView) {

                    }

                    @Override
                    public void onEmptyChildClick(View emptyView) {

                    }

                    @Override
                    public void onCustomerChildClick(View emptyView) {

                    }
                });
        showLoadingState();
    }

    private void onBackClick(View view) {
        this.onBackPressed();
    }

    public void attachPresenter(UserCommentSupportContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetUserCommentSupportResult> data;
        if (isComment) {
            data = presenter.getCommentData();
        } else {
            data = presenter.getSupportData();
        }
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        // Page 1 replaces the list; isUseEmpty(false) keeps the adapter's own empty view off, and
        // an empty result instead posts showEmptyState so the status layout's empty page appears
        // after the current layout pass.
        if (pageIndex == 1) {
            adapter.setNewData(data);
            adapter.isUseEmpty(false);
            if (size == 0) {
                recyclerView.post(this::readIntentExtras);
            }
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
            // A later page with fewer than 10 rows ends loading more: 7 rows calls loadMoreEnd,
            // while 10 rows keeps it open with loadMoreComplete.
            if (size < 10) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    private void readIntentExtras() {
        showEmptyState();
    }

    @Override
    public void onBackPressed() {
        // The caller receives 1 after the comment list and 2 after the like list; finishing
        // directly skips super.onBackPressed.
        setResult(isComment ? 1 : 2);
        finish();
    }

    private static void onClearOtherClick(View view) {

    }

    private static void onClearAllClick(View view) {

    }

    @Override
    public View getStatueLayout(int flag) {
        return null;
    }
}
