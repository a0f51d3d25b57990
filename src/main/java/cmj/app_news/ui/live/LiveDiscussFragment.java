/*
 * Shows the discussion comments of one live room as a paged list, lets a user delete their own
 * comment or report someone else's from a menu dialog, and inserts single new comments pushed in
 * by LiveDetailsActivity. initData reads liveid and state, registers with the activity and
 * constructs a LiveDiscussPresenter; attachPresenter stores a presenter and calls bindPresenter.
 * Refresh and load-more both change page before calling requestDiscuss, and updateView uses page
 * to choose between replacing and appending. Deletion goes through presenter.delComment with the
 * row position, and removeCommentItem drops that row and closes the menu.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveCommentAdapter;
import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.presenter.LiveDiscussPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.dialog.CommentActionDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/***
 * 直播间讨论组
 */
public class LiveDiscussFragment extends BaseFragment implements LiveDiscussFragmentContract.View,UpdateLiveDiscuss {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /***
     * 当前页码
     */
    private int page=1;
    @Override
    public View getStatueLayout(int stateType) {
        return null;
    }
    private LiveCommentAdapter adapter;
    private LiveDiscussFragmentContract.Presenter presenter;
    /**
     * Built on first click and reused; its listeners are set again on every click so they refer to
     * the comment that was tapped.
     */
    private CommentActionDialog menuDialog;
    private ReportDialog reportDialog;

    /***
     * 直播id
     */
    private String liveid;
    /***直播状态**/
    private int state;
    /**
     * Casts to this fragment's contract and starts the first load through attachPresenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LiveDiscussFragmentContract.Presenter) presenter);
    }

    /**
     * Keys must match those read in initData.
     */
    public static LiveDiscussFragment newInstance(String liveid,int state) {
        LiveDiscussFragment fragment=new LiveDiscussFragment();
        Bundle args = new Bundle();
        args.putString("liveid",liveid);
        args.putInt("state",state);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // BaseFragment passes the fragment arguments here, so liveid and state are those given to
        // newInstance.
        if(savedInstanceState!=null){
            liveid=savedInstanceState.getString("liveid");
            state=savedInstanceState.getInt("state");
            // State 1 disables pull-to-refresh; this needs refreshLayout from initView, and the
            // cast below needs a LiveDetailsActivity host.
            if(state==1){
                refreshLayout.setDisableRefresh(true);
            }
            ((LiveDetailsActivity)activity).setUpdateDiscuss(this);
            new LiveDiscussPresenter(this,liveid,state);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveCommentAdapter();
        adapter.setLoadMoreView(new ItemDividerDecoration());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> LiveDiscussFragment.this.loadMoreDiscuss(),recyclerView);
        // Row clicks, not child-view clicks, open the comment menu.
        adapter.setOnItemClickListener((adapter1, view, position) -> LiveDiscussFragment.this.onItemChildClick(adapter1, view, position));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // With state 1 a refresh asks for the next page instead of restarting; from page 3
                // it requests page 4, and updateView then appends rather than replaces.
                if(state==1){
                    page++;
                }else{
                    page=1;
                }

                presenter.requestDiscuss(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }
    /***
     * 加载更多数据
     */
    private void loadMoreDiscuss() {
        // Unlike the host list, the page is advanced without checking how many rows are loaded.
        page++;
        presenter.requestDiscuss(page);
    }


    /***
     * 点击评论时弹出操作菜单
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        GetLiveDiscussResult item=(GetLiveDiscussResult)adapter.getItem(position);
        if(menuDialog ==null){
            menuDialog =new CommentActionDialog();
            menuDialog.setOutsideCancelable(false);
        }
        menuDialog.setOnReportClickListener(v -> LiveDiscussFragment.this.showReportDialog(v));//举报评论
        // The delete position is resolved by indexOfItem when delete is pressed, not when the menu
        // opens.
        menuDialog.setOnDeleteClickListener(v -> LiveDiscussFragment.this.deleteComment(indexOfItem(item),v));//删除评论
        // Delete is offered only to a logged-in user whose id string equals the comment's userid;
        // everyone else sees only report.
        if(BaseApplication.getInstance().isLogin()&&BaseApplication.getInstance().getUserIdString().equals(item.getUserid())){
            menuDialog.setDeleteVisible(true);
            menuDialog.setReportVisible(false);
        }else{
            menuDialog.setDeleteVisible(false);
            menuDialog.setReportVisible(true);
        }
        menuDialog.show(activity.getFragmentManager(),"LiveDiscussFragment");
    }

    /***
     * 显示举报窗口
     */
    private void showReportDialog(View v) {
        // The menu is closed before the report dialog opens; the report dialog and its listener
        // are created once.
        menuDialog.dismiss();
        if(reportDialog ==null){
            reportDialog =new ReportDialog();
            reportDialog.setOnReportListener((code, reason) -> LiveDiscussFragment.this.onReportSubmit(code,reason));
        }
        reportDialog.show(activity.getFragmentManager(), "LiveDiscussFragment");
    }

    /***
     * 举报提交后的回调
     */
    private void onReportSubmit(int code, String reason) {
        // The code and reason are not used here; the success toast is posted 200 ms later on the
        // list view.
        recyclerView.postDelayed(() -> this.showReportSuccess(),200L);
    }

    private void showReportSuccess(){
        showToastTips("举报成功！");
    }
    /***
     * 删除评论
     */
    private void deleteComment(int position,View view){
        // The position is looked up when delete is pressed, so it matches the item the menu opened for.
        if(position<0){
            menuDialog.dismiss();
            return;
        }
        // The menu stays open until removeCommentItem dismisses it.
        ReqDelLiveDiscuss request=new ReqDelLiveDiscuss(liveid, adapter.getItem(position).getSpeakid(), BaseApplication.getInstance().getUserIdString());
        presenter.delComment(request,position);
    }

    private int indexOfItem(GetLiveDiscussResult item){
        // Matches by reference, so an equal comment from a later reload is a different object and
        // yields -1.
        for(int i=0;i<adapter.getItemCount();i++){
            if(adapter.getItem(i)==item){
                return i;
            }
        }
        return -1;
    }

    /***
     * 更新评论视图
     */
    @Override
    public void updateView() {
        List<GetLiveDiscussResult> data=presenter.getDiscussData();
        int size=0;
        if(data!=null){
            size=data.size();
        }
        // Page 1 replaces all rows and ends the refresh; later pages append when non-empty and end
        // the spinner either way.
        if(page==1) {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }else{
            if(size>0){
                adapter.addData(data);
                adapter.loadMoreComplete();
            }else{
                adapter.loadMoreComplete();
            }
        }
        // Fewer than 10 comments ends paging.
        if(size<10){
            adapter.loadMoreEnd(false);
        }
    }

    /***
     * 移除评论Item
     */
    @Override
    public void removeCommentItem(int position) {
        // Assumes the menu dialog exists, as it does after a delete started from it.
        adapter.remove(position);
        menuDialog.dismiss();
    }

    public void attachPresenter(LiveDiscussFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateDiscussItem(GetLiveDiscussResult item) {
        // New comments always go to row 0; the list scrolls to the top only if row 0 was fully
        // visible before, and an empty list gets the comment as its only row.
        if(adapter.getItemCount()>0) {
            int position=((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            boolean isScrollTop=false;
            if(position==0){
                isScrollTop=true;
            }
            adapter.addData(0,item);//添加到最前面一条
            if(isScrollTop){
                recyclerView.scrollToPosition(0);
            }
        }else{
            adapter.setNewData(Arrays.asList(item));
        }
    }
}
