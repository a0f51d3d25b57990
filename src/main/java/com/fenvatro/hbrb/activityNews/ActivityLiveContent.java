/*
 * Shows one live broadcast as two swipeable pages, a show page at index 0 and a discussion page at
 * index 1, with tab toggles, a collect toggle, sharing, a comment dialog and an upload button. The
 * live comes either as the "mOnlineBean" extra or only as "LiveID". A detail request always runs
 * at start; its reply fills getLiveDetialBean, sets the collect state and comment count, and
 * builds the pages when no bean was passed. Sharing and adding a collection need that reply first,
 * and the tab views follow the pager through setBtn1/setBtn2.
 */
package com.fenvatro.hbrb.activityNews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityMoveAddBase_;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.adapter.FragmentStatePagerAdapter;
import com.fenvatro.hbrb.fragmentNews.FragmentLiveDiscuss_;
import com.fenvatro.hbrb.fragmentNews.FragmentLiveShow;
import com.fenvatro.hbrb.requestbean.BeanGetLiveDetial;
import com.fenvatro.hbrb.requestbean.BeanSetMemberCollection;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanUpdateMemberCollection;
import com.fenvatro.hbrb.responbean.GetLiveDetialBean;
import com.fenvatro.hbrb.responbean.GetLiveOnlineBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.fenvatro.hbrb.widget.dialog.DialogLive;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 实况直播
 */

@EActivity(R.layout.activity_live_content)
public class ActivityLiveContent extends FragmentActivity {


    @ViewById
    TextView title;
    /**
     * When passed, this bean supplies LiveID and LiveModel and lets the pages be built at once;
     * otherwise the detail reply builds it.
     */
    @Extra("mOnlineBean")
    public GetLiveOnlineBean.OnlineBean mOnlineBean;
    /**
     * text1/line1 mark page 0 and text2/line2 mark page 1; collect's checked state mirrors the
     * collection status and decides whether a tap adds or removes.
     */
    @ViewById
    CheckedTextView text1, text2, collect, line1, line2;
    @ViewById
    public ViewPager pager;
    // 评论个数
    @ViewById
    public TextView comments;
    @ViewById
    public TextView share;
    @ViewById
    LinearLayout channelLayout, ll_bottom;
    @ViewById
    ImageView img_btn;//点我发言按钮

    /**
     * Overwritten by mOnlineBean.LiveID when that extra is present, so the bean wins over this
     * extra.
     */
    @Extra("LiveID")
    public int LiveID;//直播的ID;
    /**
     * Taken from mOnlineBean, or from the detail reply as a string.
     */
    public String LiveModel;
    /**
     * Passed to DialogLive as its last argument when opening the comment dialog.
     */
    String Live_Comment = "4";
    /**
     * Filled only by setPages; its order fixes page 0 as show and page 1 as discussion, which
     * setBtn1, setBtn2 and onPageSelected rely on.
     */
    ArrayList<Fragment> fragmentsArray = new ArrayList<Fragment>();
    FragmentStatePagerAdapter adapter;
    /**
     * Stays null until a reply with at least one item arrives; share() and SetCollect() check it.
     */
    GetLiveDetialBean getLiveDetialBean;// 直播详细内容的实体

    @AfterViews
    void afterViews() {
        title.setVisibility(View.GONE);// 在实况直播中不显示标题
        // The upload button is shown only for a user whose isMastersGuest is 1; otherwise it keeps
        // its layout visibility.
        if (App.getInstance().getUser_2() != null) {
            if (App.getInstance().getUser_2().isMastersGuest == 1) {
                img_btn.setVisibility(View.VISIBLE);
            }
        }
        // 直播列表带来 mOnlineBean；新闻、推送和收藏只带来 LiveID，页面等直播详情到了再建
        if (mOnlineBean != null) {
            LiveID = mOnlineBean.LiveID;
            LiveModel = mOnlineBean.LiveModel;
        }

        // 请求直播的详细内容，获取评论个数和是否收藏
        BeanGetLiveDetial liveSpeak = new BeanGetLiveDetial();
        liveSpeak.liveid = LiveID;
        // The reply fills getLiveDetialBean; until it arrives, share() shows a failure toast and
        // SetCollect() shows a failure toast, and no error listener is passed here.
        App.getInstance().requestJsonData(liveSpeak,
                new liveSpeakTopListener(), null);
        // Selects the first tab's state even when the pages are not built yet.
        setBtn1();
        if (mOnlineBean != null) {
            setPages();
        }
    }

    /**
     * Its two callers never both run: afterViews calls it when mOnlineBean arrived, and the detail
     * reply calls it only when it did not. Both fragments get the same Bundle.
     */
    void setPages() {
        // 往viewpager中添加页面
        FragmentLiveShow show_ = new FragmentLiveShow();// 这是直播详情
        FragmentLiveDiscuss_ discuss_ = new FragmentLiveDiscuss_();// 这是直播评论
        Bundle b = new Bundle();
        b.putSerializable("mOnlineBean", mOnlineBean);
        discuss_.setArguments(b);
        show_.setArguments(b);
        fragmentsArray.add(show_);
        fragmentsArray.add(discuss_);
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                fragmentsArray);
        // With only two pages, a limit of 1 keeps the other page alive while either is shown.
        pager.setOffscreenPageLimit(1);// 设置viewPager缓存的页数
        pager.setAdapter(adapter);
        // Keeps the tab state in step with swipes, not only with taps.
        pager.setOnPageChangeListener(new pagerChangerListener());
    }

    /**
     * 直播和互动按钮的事件处理
     */
    @Click
    void text1() {
        setBtn1();
    }

    @Click
    void text2() {
        setBtn2();
    }

    /**
     * Selects the show page, shows the bottom bar and, for guests flagged isMastersGuest 1, the
     * upload button.
     */
    void setBtn1() {
        text1.setChecked(true);
        line1.setChecked(true);
        text2.setChecked(false);
        line2.setChecked(false);
        pager.setCurrentItem(0);
        ll_bottom.setVisibility(View.VISIBLE);
        if (App.getInstance().getUser_2() != null) {
            if (App.getInstance().getUser_2().isMastersGuest == 1) {
                img_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Selects the discussion page and hides both the bottom bar and the upload button whatever the
     * user's role.
     */
    void setBtn2() {
        text1.setChecked(false);
        line1.setChecked(false);
        text2.setChecked(true);
        line2.setChecked(true);
        pager.setCurrentItem(1);
        ll_bottom.setVisibility(View.GONE);
        img_btn.setVisibility(View.GONE);
    }

    /**
     * viewPage的选择器：
     * 
     */
    class pagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only two pages exist, so any other position is ignored.
            if (position == 0) {
                setBtn1();
            } else if (position == 1) {
                setBtn2();
            }
        }
    }

    /**
     * 收藏按钮的事件处理
     */
    @Click
    void collect() {
        // A guest is sent to login; for a logged-in user, the current checked state picks remove
        // or add.
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        } else {
            if (collect.isChecked()) {// 如果已经被收藏
                DeleteCollect();// 取消收藏
            } else {
                SetCollect();// 添加收藏
            }
        }
    }

    /**
     * 实况上传按钮的事件处理
     */
    @Click
    void img_btn() {
        if (App.getInstance().isLogin()) {
            // The extras mark the upload as live content (islive 1) for this LiveID so the next
            // screen can attach it.
            ActivityMoveAddBase_.IntentBuilder_ builder_ = new ActivityMoveAddBase_.IntentBuilder_(this);
            builder_.get().putExtra("type", 0);
            builder_.get().putExtra("title", "实况直播");
            builder_.get().putExtra("islive", 1);
            builder_.get().putExtra("LiveID", LiveID);
            builder_.start();
        } else {
            // Here a login prompt dialog is shown, while collect() opens the login screen
            // directly.
            DialogGoLogin.Dialog(this);
        }
    }

    /**
     * 添加收藏
     */
    void SetCollect() {
        if (getLiveDetialBean == null) {
            ToastUtil.showToast("收藏失败！");
            return;
        }
        BeanSetMemberCollection setMemberCollection = new BeanSetMemberCollection();
        setMemberCollection.userid = App.getInstance().getUser_2().userid;// 用户id

        setMemberCollection.connectid = LiveID;
        // connecttype 1 is also sent by DeleteCollect, so add and remove name the same record by
        // userid, connectid and connecttype.
        setMemberCollection.connecttype = 1;
        setMemberCollection.othertype = 3;
        // mOnlineBean is set here: getLiveDetialBean being non-null means the reply ran, and that
        // reply builds mOnlineBean when none was passed.
        setMemberCollection.otherinfotype = mOnlineBean.LiveModel;
        setMemberCollection.connectname = getLiveDetialBean.livename;
        setMemberCollection.breviaryimges = getLiveDetialBean.liveimgage;

        App.getInstance().requestJsonData(setMemberCollection,
                new collectListener(), new newsError());
    }

    /**
     * Failures are dropped, so the collect state stays as it was.
     */
    class newsError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    /**
     * 取消收藏
     */
    void DeleteCollect() {
        // Removal needs no details, so unlike SetCollect it does not wait for the detail reply.
        BeanUpdateMemberCollection setMemberCollection = new BeanUpdateMemberCollection();
        setMemberCollection.userid = App.getInstance().getUser_2().userid;
        setMemberCollection.connectid = LiveID;
        setMemberCollection.connecttype = 1;
        App.getInstance().requestJsonData(setMemberCollection,
                new deleteCollectListener(), new newsError());
    }

    /**
     * 返回
     */
    @Click
    void back() {
        finish();
    }

    @Click
    void back1() {
        finish();
    }

    //************************分享按钮*************************//
    @Click
    void share() {
        if (getLiveDetialBean == null) {
            ToastUtil.showToast("分享失败！");
            return;
        }
        // 初始化云图部分的内容
        YtCore.init(this);
        ShareData shareData = new ShareData();

        shareData.setAppShare(false);
        shareData.setDescription(getLiveDetialBean.liveintroduce);
        shareData.setTitle(getLiveDetialBean.livename);
        shareData.setText(getLiveDetialBean.liveintroduce);
        // A null or empty image falls back to App.defaultShareImg.
        if (getLiveDetialBean.liveimgage != null
                && !getLiveDetialBean.liveimgage.equals("")) {
            shareData.setImage(1, getLiveDetialBean.liveimgage);
        } else {
            shareData.setImage(1, App.defaultShareImg);
        }
        // The publish time is the date of sharing in yyyy-MM-dd form, not the live's own time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(System.currentTimeMillis());
        shareData.setPublishTime(date);
        shareData.setTargetId(String.valueOf(100));
        shareData.setTargetUrl(getLiveDetialBean.url);

        ShareDialog dialog = new ShareDialog(ActivityLiveContent.this, shareData);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    //***********************互动评论*********************//
    @Click({R.id.comments, R.id.comment})
    void comment() {
        // Jumps to the discussion page; if the page changes, onPageSelected then runs setBtn2,
        // which also hides the upload button.
        ll_bottom.setVisibility(View.GONE);
        pager.setCurrentItem(1);
        new DialogLive(this, LiveID, null, Live_Comment).show();
    }

    /**
     * 添加收藏的回调
     */
    class collectListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBean<SmsSendcodeBean> response) {
            // Nothing happens unless verification is true; state 1 checks the box, and the
            // server's message is toasted for either state.
            if (response.verification) {
                if (response.data.get(0).state == 1) {// 收藏成功
                    collect.setChecked(true);
                }
                ToastUtil.showToast(response.data.get(0).msg);
            }
        }
    }

    /**
     * 取消收藏的回调
     */
    class deleteCollectListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBean<SmsSendcodeBean> response) {
            if (response.verification) {
                // Mirrors collectListener: state 1 unchecks the box, and the message is toasted
                // either way.
                if (response.data.get(0).state == 1) {// 取消收藏成功
                    collect.setChecked(false);
                }
                ToastUtil.showToast(response.data.get(0).msg);
            }
        }
    }

    /**
     * 请求直播的详细内容的回调，显示评论个数和是否收藏
     */
    class liveSpeakTopListener implements Response.Listener<BaseBean<GetLiveDetialBean>> {

        @Override
        public void onResponse(BaseBean<GetLiveDetialBean> response) {
            // A null or empty reply leaves the details unset, so share and add-collection keep
            // showing failure toasts and, without the bean, no pages are built.
            if (response.data != null && response.data.size() > 0) {
                getLiveDetialBean = response.data.get(0);
                // iscollection 1 shows as collected; any other value shows as not collected.
                collect.setChecked(getLiveDetialBean.iscollection == 1);// 是否显示收藏
                comments.setText(getLiveDetialBean.commentcount + "");// 显示评论个数
                if (mOnlineBean == null) {// 页面读的直播由详情而来，如 ActivityLiveContent2
                    mOnlineBean = onlineBean(LiveID, getLiveDetialBean);
                    // LiveModel is stored on both the new bean and the field, turned into a string
                    // by the concatenation.
                    LiveModel = mOnlineBean.LiveModel = getLiveDetialBean.LiveModel + "";
                    setPages();
                }
            }
        }
    }

    /** The live as both pages read it ("mOnlineBean"), made from its details. */
    static GetLiveOnlineBean.OnlineBean onlineBean(int liveId, GetLiveDetialBean detail) {
        // LiveModel is left unset here; the reply handler sets it. LiveState is fixed at 1.
        GetLiveOnlineBean.OnlineBean online = new GetLiveOnlineBean.OnlineBean();
        online.LiveID = liveId;
        online.LiveName = detail.livename;
        online.liveimage = detail.liveimgage;
        online.LiveTime = detail.LiveTime;
        online.LiveOnlinePeople = detail.onlinepeople;
        online.LiveState = 1;
        return online;
    }
}
