/*
 * Shows one live event with a red side and a green side: their names, images, scores and praise
 * counts, the number of people taking part, and a two-page pager with the live feed and the
 * discussion. getTopData fetches the live details, and liveSpeakTopListener stores the bean, fills
 * the header, posts GO_Show so that setFragment rebuilds the pager, and schedules runnable to
 * fetch again one minute later. A successful praise also calls getTopData. The collect, share and
 * praise buttons and the add button each send their own request or open their own screen.
 * arrow_start switches the header between a collapsed and an expanded layout and moves the two
 * team titles with chained translate animations.
 */
package com.fenvatro.hbrb.activityNews;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import com.fenvatro.hbrb.requestbean.BeanSetLivePraise;
import com.fenvatro.hbrb.requestbean.BeanSetMemberCollection;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanUpdateMemberCollection;
import com.fenvatro.hbrb.responbean.GetLiveDetialBean;
import com.fenvatro.hbrb.responbean.SetLivePraiseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.NewsTitleTextView;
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

@EActivity(R.layout.activity_live_content2)
public class ActivityLiveContent2 extends FragmentActivity {
	/**
	 * Sent with every request to identify the live, and put in the fragments' "mOnlineBean".
	 */
	@Extra("LiveID")
	public int LiveID;
	/**
	 * Passed on to both fragments and sent as otherinfotype when the live is collected.
	 */
	@Extra("LiveModel")
	public int LiveModel;
	/**
	 * Replaced by a new instance on each setFragment call.
	 */
	FragmentStatePagerAdapter adapter;
	@ViewById
	LinearLayout channelLayout;
	@ViewById
	public ViewPager pager;
	@ViewById
	CheckedTextView collect;
	@ViewById
	public TextView share, comments;
	@ViewById
	LinearLayout ll_bottom, red_zan, green_zan;
	@ViewById
	TextView dian, title_red, title_green, tv_red_zan, tv_green_zan, num_red,
			num_green, people;
	@ViewById
	ImageView img_btn, arrow_start, iv_green, iv_red;
	@ViewById
	View padding;
	/**
	 * A new Bundle is built on each rebuild, and both fragments receive that same instance.
	 */
	Bundle bundle;
	/**
	 * Stays null until the first details response that has data; share and SetCollect check for
	 * this and show a failure toast.
	 */
	GetLiveDetialBean getLiveDetialBean;
	ViewGroup.LayoutParams paraR, paraG;
	/**
	 * Message code that mHandler turns into a setFragment call.
	 */
	final int GO_Show = 1;

	/**
	 * Shows the add button only to users whose isMastersGuest is 1, puts the header into its
	 * collapsed form, links each first-stage animation to its second stage, and starts the first
	 * details request.
	 */
	@AfterViews
	void afterViews() {
		if (App.getInstance().getUser_2() != null
				&& App.getInstance().getUser_2().isMastersGuest == 1) {
			img_btn.setVisibility(View.VISIBLE);
		}
		padding.setVisibility(View.GONE);
		arrow_start.setImageDrawable(getResources().getDrawable(
				R.drawable.arrow_down));
		green_zan.setVisibility(View.GONE);
		red_zan.setVisibility(View.GONE);
		// The collapsed form makes both team images 15 px smaller. Every expand in arrow_start
		// adds the 15 back and every collapse removes it again, so the sizes stay right only
		// because transanim makes the two alternate.
		paraR = iv_red.getLayoutParams();
		paraR.height -= 15;
		paraR.width -= 15;
		iv_red.setLayoutParams(paraR);
		paraG = iv_green.getLayoutParams();
		paraG.height -= 15;
		paraG.width -= 15;
		iv_green.setLayoutParams(paraG);
		title_red.setTextSize(13);
		title_green.setTextSize(13);
		num_red.setTextSize(18);
		dian.setTextSize(18);
		num_green.setTextSize(18);
		// Each first-stage animation starts its second stage when it ends. animationListener
		// always animates title_red and animationListenerG animates title_green, so each pair must
		// go to the listener for its own title.
		translateAnimation.setAnimationListener(new animationListener(
				translateAnimation2));
		translateAnimationG
				.setAnimationListener(new animationListenerG(
						translateAnimationG2));
		translateAnimationup.setAnimationListener(new animationListener(
				translateAnimationup2));
		translateAnimationGup
				.setAnimationListener(new animationListenerG(
						translateAnimationGup2));
		getTopData();
	}

	/**
	 * This runs again after every successful refresh, once a minute. It recreates both fragments,
	 * the adapter and the tab views from scratch, then goes back to the page that was shown.
	 * Clearing the lists first keeps them at exactly two entries.
	 */
	void setFragment() {
		int current = pager.getCurrentItem();
		FragmentLiveShow liveShow = new FragmentLiveShow();
		bundle = new Bundle();
		bundle.putInt("LiveModel", LiveModel);
		// both pages read the live from "mOnlineBean", as ActivityLiveContent hands it to them
		bundle.putSerializable("mOnlineBean", ActivityLiveContent.onlineBean(LiveID, getLiveDetialBean));
		liveShow.setArguments(bundle);
		// The show fragment also gets the current detail bean directly.
		liveShow.getGetLiveDetial(getLiveDetialBean);
		FragmentLiveDiscuss_ fragmentLiveDiscuss = new FragmentLiveDiscuss_();
		fragmentLiveDiscuss.setArguments(bundle);
		fragmentsArray.clear();
		fragmentsArray.add(liveShow);
		fragmentsArray.add(fragmentLiveDiscuss);
		adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
				fragmentsArray);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new pagerChangerListener());

		channelLayout.removeAllViews();
		// Each tab is exactly as wide as its label text measures. The first tab starts red and the
		// rest gray; if the page is then restored, onPageSelected recolours them.
		for (int i = 0; i < tabName.length; i++) {
			NewsTitleTextView tv = new NewsTitleTextView(this);
			int itemWidth = (int) tv.getPaint().measureText(tabName[i]);
			tv.setLayoutParams(new LinearLayout.LayoutParams(itemWidth * 1,
					LinearLayout.LayoutParams.MATCH_PARENT));
			tv.setTextSize(DisplayUtil.dp2sp(this, 14));
			tv.setText(tabName[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(new columnChoice());
			tv.setTextColor(i == 0 ? getResources().getColor(R.color.red)
					: getResources().getColor(R.color.textGray));
			channelLayout.addView(tv);
		}
		// a refresh keeps the page that the user is on, with its tab and bottom bar (a new adapter
		// starts on page 0)
		if (current != 0)
			pager.setCurrentItem(current, false);
	}

	/**
	 * Colours the tab at position red and the others gray, then scrolls the tab strip so the
	 * selected tab sits near the middle of the screen.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void moveTitleLabel(int position) {
		int mPreSelectItem = 0;
		int visiableWidth = 0;
		int scrollViewWidth = 0;
		// Sizes the strip to its measured width. The FrameLayout params fit because the parent is
		// cast to HorizontalScrollView below, which is a FrameLayout.
		channelLayout.measure(channelLayout.getMeasuredWidth(),
				LinearLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				channelLayout.getMeasuredWidth(),
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		channelLayout.setLayoutParams(params);
		// visiableWidth adds up the tabs to the left of position, and scrollViewWidth adds up all
		// of them.
		for (int i = 0; i < channelLayout.getChildCount(); i++) {
			View view = channelLayout.getChildAt(i);
			NewsTitleTextView itemView = (NewsTitleTextView) view;
			int width = itemView.getMeasuredWidth();
			if (i < position) {
				visiableWidth += width;
			}
			scrollViewWidth += width;
			itemView.setTextColor(position == i ? getResources().getColor(
					R.color.red) : getResources().getColor(R.color.textGray));
		}
		int titleWidth = channelLayout.getChildAt(position).getMeasuredWidth();
		// Gives the width of the tab before position, but only when position is neither first nor
		// last. With the two tabs in tabName this is always 0.
		int nextTitleWidth = position > 0 ? position == channelLayout
				.getChildCount() - 1 ? 0 : channelLayout.getChildAt(
				position - 1).getMeasuredWidth() : 0;
		{
			// Offset that would center the selected tab. Example: screen 1080, two 200 px tabs,
			// position 1: visiableWidth 200, so move = 200 - (1080 - 200) / 2 = -240. Then 200 +
			// 200 + 0 < 540, so the strip is not scrolled.
			int move = visiableWidth
					- (App.getScreenWidth() - titleWidth) / 2;
			// mPreSelectItem is always 0 here, so any position above 0 takes the first test and
			// position 0 takes the second.
			if (mPreSelectItem < position) {
				if ((visiableWidth + titleWidth + nextTitleWidth) >= App
						.getScreenWidth() / 2)
					((HorizontalScrollView) channelLayout.getParent()).scrollTo(
							move, 0);
			} else {
				if ((scrollViewWidth - visiableWidth) >= App.getScreenWidth() / 2)
					((HorizontalScrollView) channelLayout.getParent()).scrollTo(
							move, 0);
			}
		}
	}

	/**
	 * The error listener is null, so a failed request does nothing. Because only a response with
	 * data schedules the next call, the one-minute cycle stops after a failure or an empty
	 * response.
	 */
	void getTopData() {
		BeanGetLiveDetial liveSpeak = new BeanGetLiveDetial();
		liveSpeak.liveid = LiveID;
		App.getInstance().requestJsonData(liveSpeak,
				new liveSpeakTopListener(), null);
	}

	@Click
	void collect() {
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(this).start();
		} else {
			// The checked state mirrors whether the live is already collected. It is set from
			// iscollection on each refresh and by the collect and delete responses.
			if (collect.isChecked()) {
				DeleteCollect();
			} else {
				SetCollect();
			}
		}
	}

	/**
	 * connecttype 1 and othertype 3 tag the entry as a live item. Until getLiveDetialBean is
	 * loaded, a failure toast is shown instead.
	 */
	void SetCollect() {
		if (getLiveDetialBean == null) {
			ToastUtil.showToast("收藏失败！");
			return;
		}
		BeanSetMemberCollection collection = new BeanSetMemberCollection();
		// Safe to read the user here because collect() only calls this after isLogin().
		collection.userid = App.getInstance().getUser_2().userid;
		collection.connectid = LiveID;
		collection.connecttype = 1;
		collection.othertype = 3;
		collection.otherinfotype = LiveModel;
		collection.connectname = getLiveDetialBean.livename;
		collection.breviaryimges = getLiveDetialBean.liveimgage;
		App.getInstance().requestJsonData(collection,
				new collectListener(), new newsError());
	}

	/**
	 * Needs only the user, LiveID and the connect type, so unlike SetCollect it does not wait for
	 * the details bean.
	 */
	void DeleteCollect() {
		BeanUpdateMemberCollection collection = new BeanUpdateMemberCollection();
		collection.userid = App.getInstance().getUser_2().userid;
		collection.connectid = LiveID;
		collection.connecttype = 1;
		App.getInstance().requestJsonData(collection,
				new deleteCollectListener(), new newsError());
	}

	@Click
	void share() {
		if (getLiveDetialBean == null) {
			ToastUtil.showToast("分享失败！");
			return;
		}
		YtCore.init(this);
		ShareData shareData = new ShareData();
		shareData.setAppShare(false);
		shareData.setDescription(getLiveDetialBean.liveintroduce);
		shareData.setTitle(getLiveDetialBean.livename);
		shareData.setText(getLiveDetialBean.liveintroduce);
		// Falls back to App.defaultShareImg when the live image is null or an empty string.
		if (getLiveDetialBean.liveimgage != null
				&& !getLiveDetialBean.liveimgage.equals("")) {
			shareData.setImage(1, getLiveDetialBean.liveimgage);
		} else {
			shareData.setImage(1, App.defaultShareImg);
		}

		// The publish time is today's date as yyyy-MM-dd, not a date from the live.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String timeString = sdf
				.format(Long.valueOf(System.currentTimeMillis()));
		shareData.setPublishTime(timeString);
		shareData.setTargetId(String.valueOf(100));

		shareData.setTargetUrl(getLiveDetialBean.url);

		ShareDialog dialog = new ShareDialog(this, shareData);
		if (!dialog.isShowing())
			dialog.show();
	}

	/**
	 * Passed to DialogLive as its type argument when the comment dialog opens.
	 */
	String Live_Comment = "4";
	/**
	 * Created on the activity's thread. The details listener posts GO_Show here, so setFragment
	 * runs on a later pass of the message loop, after the listener has returned.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_Show:
				setFragment();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * handler only carries the delayed refresh; runnable repeats the details request.
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("定时刷新2");
			getTopData();
		}
	};

	/**
	 * Hides the bottom bar and switches to the discussion page, matching what onPageSelected does
	 * for page 1, then opens the comment dialog.
	 */
	@Click({ R.id.bottom_comment, R.id.comments })
	void comment() {
		ll_bottom.setVisibility(View.GONE);
		pager.setCurrentItem(1);
		DialogLive commentDialog = new DialogLive(ActivityLiveContent2.this,
				LiveID, null, Live_Comment);
		commentDialog.show();

	}

	@Click
	void back() {
		// This drops the pending one-minute refresh so it does not fire after finishing; leaving
		// the screen any other way drops it in onDestroy.
		handler.removeCallbacks(runnable);
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Holds the two pages in order, live feed then discussion; setFragment clears and refills it
	 * on each rebuild.
	 */
	ArrayList<Fragment> fragmentsArray = new ArrayList<Fragment>();
	String[] tabName = { "实况直播", "讨论空间" };

	/**
	 * True while the header is expanded. The details listener reads it to choose the people text
	 * layout.
	 */
	boolean transanim = false;

	/**
	 * Each tap flips transanim and applies the matching form. Expanding shows the praise buttons
	 * and padding, enlarges images and text, and moves the titles apart; collapsing undoes each of
	 * these.
	 */
	@Click
	void arrow_start() {
		transanim = !transanim;
		if (transanim) {
			arrow_start.setImageDrawable(getResources().getDrawable(
					R.drawable.arrow_up));
			padding.setVisibility(View.VISIBLE);
			green_zan.setVisibility(View.VISIBLE);
			red_zan.setVisibility(View.VISIBLE);
			paraR = iv_red.getLayoutParams();
			paraR.height += 15;
			paraR.width += 15;
			iv_red.setLayoutParams(paraR);
			paraG = iv_green.getLayoutParams();
			paraG.height += 15;
			paraG.width += 15;
			iv_green.setLayoutParams(paraG);
			title_red.setTextSize(15);
			title_green.setTextSize(15);
			num_red.setTextSize(24);
			dian.setTextSize(24);
			num_green.setTextSize(24);
			// The expanded form breaks the people text onto two lines; onlinepeople keeps the last
			// count, so the text can be rebuilt without a new request.
			people.setText("直播中 \n" + onlinepeople + "人参与");
			// The first stage lasts 100 ms and accelerates; fillAfter keeps the title where it
			// ends until the second stage starts.
			translateAnimation.setDuration(100);
			// 设置动画播放的节奏
			translateAnimation
					.setInterpolator(this, android.R.anim.accelerate_interpolator);
			translateAnimation.setFillAfter(true);
			title_red.startAnimation(translateAnimation);

			translateAnimationG.setDuration(100);
			// 设置动画播放的节奏
			translateAnimationG
					.setInterpolator(this, android.R.anim.accelerate_interpolator);
			translateAnimationG.setFillAfter(true);
			title_green.startAnimation(translateAnimationG);
		} else {
			arrow_start.setImageDrawable(getResources().getDrawable(
					R.drawable.arrow_down));
			padding.setVisibility(View.GONE);
			green_zan.setVisibility(View.GONE);
			red_zan.setVisibility(View.GONE);
			paraR = iv_red.getLayoutParams();
			paraR.height -= 15;
			paraR.width -= 15;
			iv_red.setLayoutParams(paraR);
			paraG = iv_green.getLayoutParams();
			paraG.height -= 15;
			paraG.width -= 15;
			iv_green.setLayoutParams(paraG);
			title_red.setTextSize(13);
			title_green.setTextSize(13);
			num_red.setTextSize(18);
			dian.setTextSize(18);
			num_green.setTextSize(18);
			people.setText("直播中 " + onlinepeople + "人参与");
			translateAnimationup.setDuration(100);
			// 设置动画播放的节奏
			translateAnimationup
					.setInterpolator(this, android.R.anim.accelerate_interpolator);
			translateAnimationup.setFillAfter(true);
			title_red.startAnimation(translateAnimationup);

			translateAnimationGup.setDuration(100);
			// 设置动画播放的节奏
			translateAnimationGup
					.setInterpolator(this, android.R.anim.accelerate_interpolator);
			translateAnimationGup.setFillAfter(true);
			title_green.startAnimation(translateAnimationGup);

		}
	}

	/**
	 * Coordinates are fromX, toX, fromY, toY in pixels. Red first moves 75 right, then from 75 to
	 * 95 while dropping 85, so it ends at (95, 85). The green pairs mirror this with negative x.
	 */
	final TranslateAnimation translateAnimation = new TranslateAnimation(0,
			75, 0, 0);
	final TranslateAnimation translateAnimation2 = new TranslateAnimation(
			75, 95, 0, 85);

	final TranslateAnimation translateAnimationG = new TranslateAnimation(0,
			-75, 0, 0);
	final TranslateAnimation translateAnimationG2 = new TranslateAnimation(
			-75, -95, 0, 85);

	/**
	 * The collapse pair reverses the expand path: (95, 85) to (20, 65), then back to (0, 0), so a
	 * full expand and collapse returns the title to its layout position.
	 */
	final TranslateAnimation translateAnimationup = new TranslateAnimation(
			95, 20, 85, 65);
	final TranslateAnimation translateAnimationup2 = new TranslateAnimation(
			20, 0, 65, 0);

	final TranslateAnimation translateAnimationGup = new TranslateAnimation(
			-95, -20, 85, 65);
	final TranslateAnimation translateAnimationGup2 = new TranslateAnimation(
			-20, 0, 65, 0);

	/**
	 * Starts the stored second-stage animation on title_red when the first stage ends.
	 */
	class animationListener implements Animation.AnimationListener {
		TranslateAnimation translateAnimationListener;

		public animationListener(TranslateAnimation translateAnima) {
			translateAnimationListener = translateAnima;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The second stage also runs 100 ms, but at a linear pace, and keeps its end position.
			translateAnimationListener.setDuration(100);
			translateAnimationListener
					.setInterpolator(ActivityLiveContent2.this,
							android.R.anim.linear_interpolator);
			translateAnimationListener.setFillAfter(true);
			title_red.startAnimation(translateAnimationListener);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

	}

	/**
	 * Same chaining as animationListener, but it animates title_green.
	 */
	class animationListenerG implements Animation.AnimationListener {
		TranslateAnimation translateAnimationListener;

		public animationListenerG(TranslateAnimation translateAnima) {
			translateAnimationListener = translateAnima;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			translateAnimationListener.setDuration(100);
			translateAnimationListener
					.setInterpolator(ActivityLiveContent2.this,
							android.R.anim.linear_interpolator);
			translateAnimationListener.setFillAfter(true);
			title_green.startAnimation(translateAnimationListener);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

	}

	/**
	 * Last online count from the details response.
	 */
	int onlinepeople;

	/**
	 * Praises the green side with praisetype 2 (red uses 1); guests get the login dialog instead.
	 */
	@Click
	void green_zan() {
		BeanSetLivePraise setLivePraise = new BeanSetLivePraise();
		if (App.getInstance().isLogin()) {
			setLivePraise.liveid = LiveID;
			setLivePraise.userid = App.getInstance().getUser_2().userid;
			setLivePraise.praisetype = 2;
			App.getInstance().requestJsonData(setLivePraise,
					new setLivePraiseListener(), null);
		} else {
			DialogGoLogin.Dialog(this);
		}
	}

	@Click
	void red_zan() {
		BeanSetLivePraise setLivePraise = new BeanSetLivePraise();
		if (App.getInstance().isLogin()) {
			setLivePraise.liveid = LiveID;
			setLivePraise.userid = App.getInstance().getUser_2().userid;
			setLivePraise.praisetype = 1;
			App.getInstance().requestJsonData(setLivePraise,
					new setLivePraiseListener(), null);
		} else {
			DialogGoLogin.Dialog(this);
		}
	}

	/**
	 * Opens the add screen for this live with the extras type 0, title 实况直播, islive 1 and LiveID.
	 * The button is visible only to users whose isMastersGuest is 1.
	 */
	@Click
	void img_btn() {
		if (App.getInstance().isLogin()) {
			ActivityMoveAddBase_.IntentBuilder_ builder_ = new ActivityMoveAddBase_.IntentBuilder_(
					this);
			builder_.get().putExtra("type", 0);
			builder_.get().putExtra("title", "实况直播");
			builder_.get().putExtra("islive", 1);
			builder_.get().putExtra("LiveID", LiveID);
			builder_.start();
		} else {
			DialogGoLogin.Dialog(this);
		}
	}

	/**
	 * Marks the live collected only when the first entry's state is 1, and shows the server
	 * message in either case. An unverified response changes nothing.
	 */
	class collectListener implements
			Response.Listener<BaseBean<SmsSendcodeBean>> {
		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> response) {
			if (response.verification) {
				if (response.data.get(0).state == 1) {
					collect.setChecked(true);
				}
				ToastUtil.showToast(response.data.get(0).msg);

			}
		}
	}

	/**
	 * Mirror of collectListener: a state of 1 clears the checkbox.
	 */
	class deleteCollectListener implements
			Response.Listener<BaseBean<SmsSendcodeBean>> {
		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> response) {
			if (response.verification) {
				if (response.data.get(0).state == 1) {
					collect.setChecked(false);
				}
				ToastUtil.showToast(response.data.get(0).msg);

			}
		}
	}

	/**
	 * Ignores null or empty data, so the screen keeps its last values. With data, it fills the
	 * header from the first entry and stores it as getLiveDetialBean.
	 */
	class liveSpeakTopListener implements
			Response.Listener<BaseBean<GetLiveDetialBean>> {
		public void onResponse(BaseBean<GetLiveDetialBean> response) {
			if (response.data != null) {
				if (response.data.size() > 0) {
					getLiveDetialBean = response.data.get(0);
					App.getInstance().loader
							.displayImage(response.data.get(0).BlueImage,
									iv_green, DIOUtil.options(R.drawable.pinglun_photo));
					App.getInstance().loader
							.displayImage(response.data.get(0).RedImage, iv_red, DIOUtil.options(R.drawable.pinglun_photo));

					title_red.setText(response.data.get(0).RedName);
					title_green.setText(response.data.get(0).BlueName);
					num_red.setText(response.data.get(0).RedFen + "");
					num_green.setText(response.data.get(0).BlueFen + "");
					tv_red_zan.setText(response.data.get(0).RedPraiseCount);
					tv_green_zan.setText(response.data.get(0).BluePraiseCount);
					onlinepeople = response.data.get(0).onlinepeople;
					if (transanim)
						people.setText("直播中 \n"
								+ response.data.get(0).onlinepeople + "人参与");
					else
						people.setText("直播中 "
								+ response.data.get(0).onlinepeople + "人参与");
					collect.setChecked(getLiveDetialBean.iscollection == 1);
					// Rebuilds the pages through mHandler. The pending refresh is removed before a
					// new one is posted, so refreshes triggered by a praise or by the timer still
					// leave only one scheduled call.
					mHandler.sendEmptyMessage(GO_Show);
					// refresh the live details again in one minute
					handler.removeCallbacks(runnable);
					System.out.println("定时刷新1");
					handler.postDelayed(runnable, 60 * 1000);
				}
			}
		}
	}

	/**
	 * A state of 1 shows the message and reloads the details so the new praise counts appear; any
	 * other state only shows the message. The second toast argument differs between the two cases.
	 */
	class setLivePraiseListener implements
			Response.Listener<BaseBean<SetLivePraiseBean>> {
		public void onResponse(BaseBean<SetLivePraiseBean> response) {
			if (response.data != null) {
				if (response.data.size() > 0) {
					if (response.data.get(0).state == 1) {
						ToastUtil.showToast(response.data.get(0).msg, 24);
						getTopData();
					} else {
						ToastUtil.showToast(response.data.get(0).msg, 3);
					}

				}
			}
		}
	}

	/**
	 * Failed collect or delete requests are dropped silently, leaving the checkbox as it was.
	 */
	class newsError implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}

	class pagerChangerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Recolours and scrolls the tabs. The bottom bar and add button show only on page 0,
			// and the add button only for users whose isMastersGuest is 1.
			moveTitleLabel(arg0);
			if (arg0 == 1) {
				ll_bottom.setVisibility(View.GONE);
				img_btn.setVisibility(View.GONE);
			} else {
				ll_bottom.setVisibility(View.VISIBLE);
				if (App.getInstance().getUser_2() != null
						&& App.getInstance().getUser_2().isMastersGuest == 1) {
					img_btn.setVisibility(View.VISIBLE);
				}

			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * Finds the clicked tab by identity and switches to that page. The page change listener then
	 * recolours the tabs when the page actually changes.
	 */
	class columnChoice implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < channelLayout.getChildCount(); i++) {
				final NewsTitleTextView child = (NewsTitleTextView) channelLayout
						.getChildAt(i);
				if (child == v) {
					pager.setCurrentItem(i);
					if (i == 1) {
						ll_bottom.setVisibility(View.GONE);
						img_btn.setVisibility(View.GONE);
					} else {
						ll_bottom.setVisibility(View.VISIBLE);
						if (App.getInstance().getUser_2() != null
								&& App.getInstance().getUser_2().isMastersGuest == 1) {
							img_btn.setVisibility(View.VISIBLE);
						}
					}
					return;
				}
			}
		}
	}
}
