/*
 * Displays one news article, identified by the newsid extra, with its body, ads, related news, hot
 * comments and an optional survey page. getData fires four Volley requests, and each listener
 * fills its own section; the detail response goes to contentLayout, which loads the body and the
 * survey into two WebViews. Both WebViews share one WebViewClient, one WebChromeClient and the
 * isRepeat flag, which decide when reward popups appear, when data is refetched and whether a
 * refresh broadcast is sent. Two JavaScript bridges reach back into the activity: one opens a
 * tapped body image, the other starts a picture upload whose result is sent back to the survey
 * page. A two-finger pinch steps the body font size, and buttons handle collecting, sharing,
 * liking and opening comments.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityWeb_;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.adapter.AboutNewsListAdapter;
import com.fenvatro.hbrb.adapter.CommentAdapter;
import com.fenvatro.hbrb.adapter.HomePictureAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetAboutnewsList;
import com.fenvatro.hbrb.requestbean.BeanGetAdList;
import com.fenvatro.hbrb.requestbean.BeanGetDiscussList;
import com.fenvatro.hbrb.requestbean.BeanGetNewsDetial;
import com.fenvatro.hbrb.requestbean.BeanSetMemberCollection;
import com.fenvatro.hbrb.requestbean.BeanSetPictureAdd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanUpdateMemberCollection;
import com.fenvatro.hbrb.responbean.GetAboutnewsListBean;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.responbean.GetDiscussListBean;
import com.fenvatro.hbrb.responbean.GetNewssDetialBean;
import com.fenvatro.hbrb.responbean.SetNewsSupportBean;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.Uri2Path;
import com.fenvatro.hbrb.tools.WebLinkUtil;
import com.fenvatro.hbrb.view.AutoScrollViewPager;
import com.fenvatro.hbrb.view.NoScrollExpandableListView;
import com.fenvatro.hbrb.view.NoScrollListView;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;
import com.fenvatro.hbrb.widget.dialog.GoldDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDataDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass that injects the ViewById fields and Extra values and
 * calls afrerViews once the layout is set.
 */
@EActivity(R.layout.activity_news_content)
public class ActivityNewsContent extends SwipeBackBaseActivity implements
		View.OnClickListener, ShareDialog.ShareListener {
	@ViewById
	TextView title, state, comments, share, moreComment;
	@ViewById
	FrameLayout adLayout;
	@ViewById
	AutoScrollViewPager adPager;
	@ViewById
	NoScrollListView aboutNewsList;
	@ViewById
	NoScrollExpandableListView commentList;
	@ViewById
	WebView webSurvey;
	AboutNewsListAdapter aboutNewsAdapter;
	/**
	 * Holds the last parsed detail, set by contentLayout. It stays null until the detail request
	 * succeeds, so the paths that can run earlier check it first.
	 */
	GetNewssDetialBean data;
	CommentAdapter commentAdapter;
	@Extra("newsid")
	int newsid;
	@Extra("position")
	int position;
	@ViewById
	TextView qq;
	@ViewById
	TextView friends;
	@ViewById
	TextView sina;
	@ViewById
	TextView more;
	@ViewById
	WebView web;
	@ViewById
	ScrollView contentLayout;
	@ViewById
	LinearLayout aboutLayout, newsLayout, commentLayout, progressLayout;
	@ViewById
	CheckedTextView collect;
	@ViewById
	TextView tv_zan;
	/**
	 * Like state taken from the detail's issupport (0 or 1); supprotListene reads it to pick
	 * between incrementing and decrementing.
	 */
	int iszan;
	@ViewById
	ImageView iv_zan;
	/**
	 * Like count parsed from the detail's supportnum, then kept in step with each successful
	 * support response.
	 */
	int zannum;
	boolean zan = false;
	/**
	 * Finger spread recorded at the second finger's down event; the matching pointer-up compares
	 * against it.
	 */
	double nLenStart = 0;// 两个手指的开始距离
	/**
	 * Id passed by the survey page to uRequest, echoed back to callBackJS when the upload
	 * succeeds.
	 */
	String aid;// 调查问卷字段

	// 双指缩放调整正文字体大小
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch clears isRepeat. After that, onResume skips refetching, onPageFinished shows
		// no gift dialog and onDestroy sends the list-refresh broadcast.
		isRepeat = false;
		int nCnt = event.getPointerCount();
		int act = event.getAction();// 如果触屏屏幕 显示事件类型
		// Masking removes the pointer index bits, so ACTION_POINTER_DOWN matches whichever finger
		// went down second.
		act = event.getAction() & MotionEvent.ACTION_MASK;
		// 第二个手指伸下落事件
		if (act == MotionEvent.ACTION_POINTER_DOWN && 2 == nCnt) {
			for (int i = 0; i < nCnt; ++i) {
				// 获取这个手指正按下的xy座标
				float x = event.getX(i);
				float y = event.getY(i);
				Point ptCurDown = new Point((int) x, (int) y);
			}
			// 两手手指伸出的距离
			int xlen = Math.abs((int) event.getX(0) - (int) event.getX(1));
			int ylen = Math.abs((int) event.getY(0) - (int) event.getY(1));
			// Straight-line distance between the two fingers, e.g. dx 30 and dy 40 give 50.
			nLenStart = Math.sqrt((double) xlen * xlen + (double) ylen * ylen);
		} else if (act == MotionEvent.ACTION_POINTER_UP && 2 == nCnt) {
			double nLenEnd = -1;
			for (int i = 0; i < nCnt; ++i) {
				// 获取这个手指正按下的xy座标
				float x = event.getX(i);
				float y = event.getY(i);
				Point ptCurDown = new Point((int) x, (int) y);
			}
			int xlen = Math.abs((int) event.getX(0) - (int) event.getX(1));
			int ylen = Math.abs((int) event.getY(0) - (int) event.getY(1));
			nLenEnd = Math.sqrt((double) xlen * xlen + (double) ylen * ylen);
			// Fingers ending farther apart enlarge the text; an equal or smaller spread takes the
			// shrink branch.
			if (nLenEnd > nLenStart) {
				// Size moves in steps of 4 within 16 to 28. For example, 24 becomes 28, but 28 is
				// refused because 32 exceeds the top.
				if ((App.getInstance().getSize() + 4) > 28) {
					ToastUtil.showToast("已是最大字体");
				} else {
					ToastUtil.showToast("字体" + (App.getInstance().getSize() + 4));
					web.getSettings().setDefaultFontSize(
							App.getInstance().getSize() + 4);
					// The body is reloaded so the new default font size applies; an empty body is
					// used if no detail has arrived yet.
					web.loadDataWithBaseURL(null,
							getSing_Column(data != null ? data.bodys : ""),
							"text/html", "UTF-8", null);
					App.getInstance().setSize(App.getInstance().getSize() + 4);
				}
			} else {
				if ((App.getInstance().getSize() - 4) < 16) {
					ToastUtil.showToast("已是最小字体");
				} else {
					ToastUtil.showToast("字体" + (App.getInstance().getSize() - 4));
					web.getSettings().setDefaultFontSize(
							App.getInstance().getSize() - 4);
					web.loadDataWithBaseURL(null,
							getSing_Column(data != null ? data.bodys : ""),
							"text/html", "UTF-8", null);
					App.getInstance().setSize(App.getInstance().getSize() - 4);
				}

			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs the pinch check on every event before child views get it, so a pinch over the
		// WebView or ScrollView still reaches onTouchEvent.
		onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * One-time view setup: adapters, share-button listeners and the loading spinner, with the
	 * article hidden until the body page finishes loading.
	 */
	@AfterViews
	void afrerViews() {
		aboutNewsAdapter = new AboutNewsListAdapter();
		aboutNewsList.setAdapter(aboutNewsAdapter);
		aboutNewsList.setDivider(new ColorDrawable(getResources().getColor(
				R.color.line)));
		aboutNewsList.setDividerHeight(1);

		commentAdapter = new CommentAdapter();
		commentList.setGroupIndicator(null);
		commentList.setAdapter(commentAdapter);
		qq.setOnClickListener(this);
		friends.setOnClickListener(this);
		sina.setOnClickListener(this);
		more.setOnClickListener(this);
		// isRepeat starts true, so the first onResume fetches data; isSupport also starts true.
		isRepeat = true;
		isSupport = true;
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		// Spins the loading indicator with a linear interpolator so it rotates at a steady speed.
		findViewById(R.id.rotate).startAnimation(anim);
		newsLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from another activity clears isRepeat, so onResume does not refetch and the
		// survey page is not reloaded.
		isRepeat = false;
	}

	/**
	 * Sends four independent requests; only the detail request has an error listener, so failures
	 * of the others leave their sections hidden.
	 */
	void getData() {
		BeanGetNewsDetial detial = new BeanGetNewsDetial();
		detial.newsid = newsid;
		if (App.getInstance().isLogin()) {
			// userid is sent only when logged in, so the detail can carry this user's like and
			// collect flags.
			detial.userid = App.getInstance().getUser_2().userid;
		}
		// The listener copies isRepeat now, so a later change to the field does not affect how
		// this response is laid out.
		App.getInstance()
				.requestData(this, this, GetData.GetNewssDetial, detial,
						new newsListener(isRepeat), new newsError());

		BeanGetAdList adList = new BeanGetAdList();
		adList.adtype = "detailsleft";// 详情页面左侧;
		App.getInstance().requestData(this, this, GetData.GetAdList, adList,
				new adListListener(), null);

		BeanGetAboutnewsList aboutnewsList = new BeanGetAboutnewsList();
		aboutnewsList.newsid = newsid;
		// Related news is limited to 3 rows.
		aboutnewsList.rowsnumber = 3;
		App.getInstance().requestData(this, this, GetData.GetAboutnewsList,
				aboutnewsList, new aboutNewsListener(), null);

		BeanGetDiscussList discussList1 = new BeanGetDiscussList();
		discussList1.newsid = newsid;
		// Asks for the first page of hot comments, two per page; discussList uses the total to
		// decide whether to show the more link.
		discussList1.ishot = 1;// 热门
		discussList1.pageIndex = 1;
		discussList1.pageSize = 2;
		App.getInstance().requestData(this, this, GetData.GetDiscussList,
				discussList1, new discussList(), null);
	}

	/**
	 * Handles a delete-collect response: unchecks the collect box when state is 1 and toasts the
	 * server message whenever verification passes.
	 */
	class deleteCollectListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {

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

	class aboutNewsListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetAboutnewsListBean> bean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetAboutnewsListBean>>() {
					});
			// The related-news section is shown only when at least one item comes back.
			if (bean.verification) {
				if (bean.data.size() > 0) {
					aboutNewsAdapter.notifyData(bean.data);
					aboutLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	// 详情广告列表
	class adListListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetAdListBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<GetAdListBean>>() {
					});
			// Ads render only when verification passes and the list is non-empty; otherwise
			// adLayout keeps its default visibility.
			if (list.verification && list.data.size() != 0) {
				LinearLayout.LayoutParams layoutParams3AdLayout = (LinearLayout.LayoutParams) adLayout.getLayoutParams();
				layoutParams3AdLayout.width = App.getScreenWidth();
				// Banner height is 30% of the screen width, e.g. 1080 px wide gives 324 px.
				layoutParams3AdLayout.height = (int) (App.getScreenWidth() * 0.3);
				HomePictureAdapter adapter = new HomePictureAdapter();
				adPager.setAdapter(adapter);
				ArrayList<View> views = new ArrayList<View>();
				for (int i = 0; i < list.data.size(); i++) {
					ImageView imageView = new ImageView(
							ActivityNewsContent.this);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// Every image gets a listener over the whole list; the click picks the ad by
					// the pager's current item.
					imageView.setOnClickListener(new adClickListener(list.data));
					App.getInstance().loader.displayImage(list.data.get(i).imgurl,
							imageView, DIOUtil.options(R.drawable.banner_default));
					views.add(imageView);
					adapter.notifyDataSetChanged(views);
				}
				adLayout.setVisibility(View.VISIBLE);
				// Starts auto-scrolling with an interval value of 2000.
				adPager.setInterval(2000);
				adPager.startAutoScroll();
			}
		}
	}

	class adClickListener implements View.OnClickListener {
		List<GetAdListBean> adListBeans;

		public adClickListener(List<GetAdListBean> adListBeans) {
			this.adListBeans = adListBeans;
		}

		@Override
		public void onClick(View v) {
			// Only non-empty URLs starting with http open the in-app web page, flagged with
			// isAdread.
			String url = adListBeans.get(adPager.getCurrentItem()).url;
			if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
				ActivityWeb_.IntentBuilder_ builder_ = new ActivityWeb_.IntentBuilder_(
						ActivityNewsContent.this);
				String urlAd = adListBeans.get(adPager.getCurrentItem()).url;
				if (urlAd.contains("?")) {
					builder_.get().putExtra("url",
							adListBeans.get(adPager.getCurrentItem()).url);
				} else {
					builder_.get().putExtra("url", urlAd);
				}
				builder_.get().putExtra("isAdread", true);
				builder_.start();
			}
		}
	}

	// 评论列表
	class discussList implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetDiscussListBean> list = JSON.parseObject(response,
					new TypeReference<BaseBean<GetDiscussListBean>>() {
					});
			// The more link shows when the total count exceeds the two comments fetched here; it
			// is set before verification is checked.
			moreComment.setVisibility(list.total > 2 ? View.VISIBLE
					: View.GONE);
			if (list.verification) {
				if (list.data.size() > 0) {
					// Items go in at position 0, and every group is expanded so replies show
					// without tapping.
					commentAdapter.addAll(list.data, 0);
					for (int i = 0; i < commentAdapter.getGroupCount(); i++) {
						commentList.expandGroup(i);
					}
					commentLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Shared error handler for detail, like and collect requests: hides the spinner and toasts a
	 * network error.
	 */
	class newsError implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			progressLayout.setVisibility(View.GONE);
			ToastUtil.showToast("网络异常，请稍后重试");
		}
	}

	/**
	 * Applies a like response. On state 1 it updates the icon, colour and count from iszan; the
	 * server message is toasted whenever verification passes.
	 */
	class supprotListene implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			BaseBean<SetNewsSupportBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<SetNewsSupportBean>>() {
					});
			if (baseBean.verification) {
				if (baseBean.data.get(0).state == 1) {
					isSupport = false;
					if (iszan == 1) {
						iv_zan.setImageDrawable(getResources().getDrawable(
								R.drawable.dianzan01_btn_h));
						// Counts above 10000 show as count/10000 plus a suffix, e.g. 25000 shows
						// 2; exactly 10000 still shows in full.
						tv_zan.setText((zannum + 1 > 10000) ? (zannum + 1)
								/ 10000 + "万+" : (zannum + 1)
								+ "");
						tv_zan.setTextColor(getResources().getColor(R.color.red));
						zannum++;
					} else {
						// At zero it shows the plain label instead of a count, so the count never
						// goes negative.
						if (zannum == 0) {
							iv_zan.setImageDrawable(getResources().getDrawable(
									R.drawable.dianzan01_btn));
							tv_zan.setText("赞");
							tv_zan.setTextColor(getResources().getColor(
									R.color.textGray));
							zannum = 0;
						} else {
							iv_zan.setImageDrawable(getResources().getDrawable(
									R.drawable.dianzan01_btn));
							tv_zan.setText((zannum - 1 > 10000) ? (zannum - 1)
									/ 10000 + "万+" : (zannum - 1)
									+ "");
							tv_zan.setTextColor(getResources().getColor(
									R.color.textGray));
							zannum--;
						}
					}
				}
				ToastUtil.showToast(baseBean.data.get(0).msg);
			}
		}
	}

	/**
	 * Parses the detail response and hands the first item to contentLayout with the flag captured
	 * at request time.
	 */
	class newsListener implements Response.Listener<String> {
		boolean isRepeat;

		public newsListener(boolean isRepeat) {
			this.isRepeat = isRepeat;
		}

		@Override
		public void onResponse(String response) {
			BaseBean<GetNewssDetialBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetNewssDetialBean>>() {
					});
			if (baseBean.verification) {
				contentLayout(baseBean.data.get(0), isRepeat);
			}
		}
	}

	/**
	 * Both WebViews use this client, so whichever page finishes first reveals the article and
	 * hides the spinner.
	 */
	WebViewClient wvc = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			newsLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			// The gift popup fires only while isRepeat is still set, i.e. before any touch or
			// restart; data is non-null here because contentLayout sets it before loading.
			if (isRepeat) {
				if (data.gift != null && !data.gift.equals("")) {
					Message msg = new Message();
					msg.obj = data.gift;
					goldHandler.sendMessage(msg);
				}
			}
			// Rebinds image taps on the body WebView after each finished load, including survey
			// loads.
			addImageClickListner();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {

			// tel: links are swallowed, since returning true below stops the WebView from loading
			// them.
			if (!url.startsWith("tel:")) {
				// URLs containing href open in a separate web activity instead of in place.
				if (url.contains("href")) {
					Intent intent = new Intent(ActivityNewsContent.this,
							ActivityWeb_.class);
					intent.putExtra("url", url);
					startActivity(intent);
				} else if (view != webSurvey
						|| !WebLinkUtil.openElsewhere(ActivityNewsContent.this, view.getUrl(), url)) {
					// The body view always loads in place. WebLinkUtil.openElsewhere is consulted
					// only for the survey view, and the URL loads there only when it returns
					// false.
					view.loadUrl(url);
				}
			}
			return true;
		}

	};

	/**
	 * Exposed to the survey page as uploadimg.
	 */
	private class upload {
		@JavascriptInterface
		public void uRequest(String id) {
			// Remembered so pictureAddListener can tell the page which field the uploaded image
			// belongs to.
			aid = id;
			// the page calls this on the web view's bridge thread; the dialog is shown on the main one
			runOnUiThread(new Runnable() {
				public void run() {
					ChoicePictureDialog choicePictureDialog = new ChoicePictureDialog(
							ActivityNewsContent.this);
					choicePictureDialog.show();
				}
			});
		}
	}

	/**
	 * Shared by both WebViews; the script, which walks every p element to set a line height, is
	 * injected on every progress update, so it runs several times per load.
	 */
	WebChromeClient wcc = new WebChromeClient() {
		final String js = " var plist = document.getElementsByTagName(\"p\");for(var i=0;i<plist.length;i++){plist.item(i).style.line-height = \"200%\";}";

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			view.loadUrl("javascript:" + js);
		}
	};
	/**
	 * Created during construction on the main thread, so messages from response listeners and the
	 * WebViewClient are handled there.
	 */
	private Handler goldHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Object object = msg.obj;
			final GoldDialog dialog = new GoldDialog(ActivityNewsContent.this,
					object.toString());
			// The dialog shows only if the activity is not finishing, and it is cancelled after
			// 1500 ms.
			if (!isFinishing()) {
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.cancel();
					}
				}, 1500);
			}
		}
	};

	/**
	 * True from afrerViews until the first touch or restart; it gates refetching, survey loading,
	 * gift popups and the destroy broadcast.
	 */
	boolean isRepeat;
	/**
	 * Set true in afrerViews and false after a successful like response.
	 */
	boolean isSupport;// 是不是可以支持事件

	/**
	 * Fills the header, like state and both WebViews from one detail item; it must run on the main
	 * thread.
	 */
	void contentLayout(GetNewssDetialBean data, boolean isRepeat) {
		this.data = data;
		collect.setVisibility(View.VISIBLE);
		share.setVisibility(View.VISIBLE);
		title.setText(data.cellphonetlilte);
		state.setText(data.newsorigin + "\n" + data.updatetime);
		comments.setText(data.plnum + "");
		// Integer.parseInt throws on a non-numeric supportnum, so the server must send a decimal
		// string.
		zannum = Integer.parseInt(data.supportnum);
		iszan = data.issupport;
		// Three states: zero shows the grey label, liked shows red with the count, and not liked
		// shows the count with the default icon.
		if (data.supportnum.equals("0")) {
			iv_zan.setImageDrawable(getResources().getDrawable(
					R.drawable.dianzan01_btn));
			tv_zan.setText("赞");
			tv_zan.setTextColor(getResources().getColor(R.color.textGray));
		} else {
			if (data.issupport == 0) {
				tv_zan.setText(data.supportnum);
			} else {
				iv_zan.setImageDrawable(getResources().getDrawable(
						R.drawable.dianzan01_btn_h));
				tv_zan.setText(data.supportnum);
				tv_zan.setTextColor(getResources().getColor(R.color.red));
			}
		}

		setWebView(web);
		if (!TextUtils.isEmpty(data.applyorsurvey)) {
			// The survey is loaded only on a fresh fetch, so refetches keep the survey page as it
			// is.
			if(isRepeat){
			setWebView(webSurvey);
				// Appends uid with & or ? depending on whether a query already exists, e.g. a
				// survey URL ending in ?a=1 becomes ?a=1&uid=42, and uid is 0 when logged out.
				if (data.applyorsurvey.contains("?")) {
					webSurvey.loadUrl(App.getInstance().isLogin() ? data.applyorsurvey + "&uid=" + App.getInstance().getUser_2().userid : data.applyorsurvey + "&uid=0");
				} else {
					webSurvey.loadUrl(App.getInstance().isLogin() ? data.applyorsurvey + "?uid=" + App.getInstance().getUser_2().userid : data.applyorsurvey + "?uid=0");
				}
			webSurvey.setVisibility(View.VISIBLE);
			// The bridge is added after loadUrl has been called.
			webSurvey.addJavascriptInterface(new upload(), "uploadimg");
			}
		} else {
			webSurvey.setVisibility(View.GONE);
		}
		// Loaded with a null base URL, so relative links in the body have no base to resolve
		// against.
		web.loadDataWithBaseURL(null, getSing_Column(data.bodys), "text/html",
				"UTF-8", null);
		// The bridge name must match window.imagelistner in addImageClickListner's script.
		web.addJavascriptInterface(new openImages(), "imagelistner");
		collect.setChecked(data.iscollection == 1 ? true : false);
	}

	/**
	 * Wraps the body in a full HTML page whose style caps images at the view width and keeps their
	 * aspect ratio.
	 */
	String getSing_Column(String source) {
		String scorm = "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>"
				+ source + "</body></html>";
		return scorm;
	}

	// 给正文图片绑定点击事件，点击后打开图片浏览
	private void addImageClickListner() {
		// Collects every img src into one array and makes each image call openImage with its own
		// src plus that array.
		web.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var imgs = new Array() ;" + "for(var i=0;i<objs.length;i++)  {"
				+ "imgs.push(objs[i].src);"
				+ "    objs[i].onclick=function()" + "      {"
				+ "          window.imagelistner.openImage(this.src,imgs);"
				+ "      }"
				+ "  }" + "})()");
	}

	/**
	 * Receives calls from page script, then starts the picture viewer with the tapped URL and all
	 * URLs in the body.
	 */
	public class openImages {

		@JavascriptInterface
		public void openImage(String img, String[] objImg) {

			ActivityNewsContentPicture_.IntentBuilder_ intentBuilder_ = new ActivityNewsContentPicture_.IntentBuilder_(ActivityNewsContent.this);

			intentBuilder_.get().putExtra("pictureUrl", (img));
			intentBuilder_.get().putExtra("objImgUrl", (objImg));
			intentBuilder_.start();
		}
	}

	@Click
	void back() {
		finish();
	}

	/**
	 * Also reached from the more link. It uses request code 1 so onActivityResult can read the
	 * returned comment count.
	 */
	@Click({ R.id.comments, R.id.moreComment })
	void comment() {
		ActivityNewsComment_.IntentBuilder_ intentBuilder_ = new ActivityNewsComment_.IntentBuilder_(
				this);
		intentBuilder_.get().putExtra("newsid", newsid);
		intentBuilder_.get().putExtra("newstitle",
				data != null ? data.cellphonetlilte : "");
		intentBuilder_.get().putExtra("isnewsDetail", true);
		intentBuilder_.startForResult(1);
	}

	/**
	 * Request code 1 serves both the comment screen (result code 3) and camera capture
	 * (RESULT_OK); request code 2 returns a picked image URI.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String str = null;
		Uri uri;
		if (requestCode == 1 && resultCode == 3 && data != null) {
			int nummm = 0;
			if (!TextUtils.isEmpty(comments.getText())) {
				nummm = Integer.valueOf(comments.getText().toString());
			}
			// Adds the returned commentNum to the shown count, e.g. 5 shown plus 2 gives 7. A zero
			// sum blanks the label, and Integer.valueOf throws if the label is not numeric.
			comments.setText((data.getIntExtra("commentNum", 0) + nummm) > 0 ? ((nummm) + data.getIntExtra("commentNum", 0) + "")
					: "");
		}
		switch (requestCode) {

		case 1: {
			if (resultCode == Activity.RESULT_OK) {
				// The camera path comes from the file ChoicePictureDialog kept in mCurrentFile,
				// not from the intent.
				uri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
				str = Uri2Path.getPath(this, uri);

			}
		}
			break;

		case 2: {
			if (resultCode == Activity.RESULT_OK && data != null) {
				str = Uri2Path.getPath(this, data.getData());
			}
		}
			break;
		}
		if (!TextUtils.isEmpty(str)) {
			BeanSetPictureAdd pictureAdd = new BeanSetPictureAdd();
			// File name is the text after the last slash, e.g. /sdcard/a/b.jpg gives b.jpg; with
			// no slash the whole path is used.
			pictureAdd.picturename = str.substring(str.lastIndexOf("/") + 1, str.length());
			pictureAdd.img = str;
			ProgressDialog dialog = new ProgressDialog(ActivityNewsContent.this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("正在上传...");
			dialog.show();
			// Uploads the file through App.setUserPhoto, with the request URL built for
			// SetPictureAdd, and closes the dialog in pictureAddListener.
			App.getInstance().setUserPhoto(
					dialog,
					ActivityNewsContent.this,
					GetData.requestUrl(GetData.SetPictureAdd, pictureAdd), str,
					new pictureAddListener(dialog));
		}
	}

	class pictureAddListener implements Response.Listener<String> {
		ProgressDialog dialog;

		public pictureAddListener(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onResponse(String response) {
			App.getInstance().Log.d(response);
			dialog.cancel();
			BaseBean<SetPictureAddBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<SetPictureAddBean>>() {
					});
			if (baseBean.verification && baseBean.data.get(0).state == 1) {
				App.getInstance().showToast("上传成功");
				// On success, hands the stored aid and the server path spath to the survey page's
				// callBackJS.
				webSurvey.loadUrl("javascript:callBackJS({id:\""+ aid + "\",url:\""+ baseBean.data.get(0).spath + "\"})");
			}else{
				App.getInstance().showToast("上传失败");
			}
		}
	}

	/**
	 * Logged-out users go to login. Otherwise a checked box sends a delete, and an unchecked one a
	 * collect request with type 2.
	 */
	@Click
	void collect() {
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(ActivityNewsContent.this).start();
		} else if (collect.isChecked()) {
			DeleteCollect();
		} else {
			SetCollect(2, true);
		}
	}

	/**
	 * Shared by collecting (type 2, isCollect true) and the share reward (type 1, isCollect
	 * false); it reads data, so it needs a loaded detail.
	 */
	void SetCollect(int ShareCollectType, boolean isCollect) {
		BeanSetMemberCollection collection = new BeanSetMemberCollection();
		collection.userid = App.getInstance().isLogin() ? App.getInstance()
				.getUser_2().userid : 0;
		collection.connectid = newsid;
		collection.connecttype = 1;// 收藏
		collection.othertype = 1;// 其他
		collection.connectname = data.cellphonetlilte;// 名字
		if (!TextUtils.isEmpty(data.breviaryimges)) {
			collection.breviaryimges = data.breviaryimges;
		} else {
			// Without breviaryimges, the thumbnail falls back to the first string of the first
			// entry from getImageList over the body; it stays unset if either list is empty.
			List<String[]> imgs = data.getImageList(data.bodys);
			if (imgs.size() != 0) {
				String[] imgStr = imgs.get(0);
				if (imgStr.length != 0) {
					collection.breviaryimges = imgStr[0];
				}
			}
		}
		collection.ShareCollectType = ShareCollectType;
		App.getInstance().requestJsonData(collection,
				new collectListener(isCollect), new newsError());
	}

	/**
	 * Removal is keyed by user, newsid and connecttype 1.
	 */
	void DeleteCollect() {
		BeanUpdateMemberCollection collection = new BeanUpdateMemberCollection();
		collection.userid = App.getInstance().isLogin() ? App.getInstance()
				.getUser_2().userid : 0;
		collection.connectid = newsid;
		collection.connecttype = 1;
		App.getInstance().requestJsonData(collection,
				new deleteCollectListener(), new newsError());
	}

	/**
	 * isCollcect true checks the box and toasts. False is the share reward: a non-empty gift shows
	 * the gold dialog, otherwise the message is toasted.
	 */
	class collectListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {
		boolean isCollcect;

		public collectListener(boolean isCollcect) {
			this.isCollcect = isCollcect;
		}

		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> response) {
			if (response.verification) {
				if (response.data.get(0).state == 1) {
					if (isCollcect) {
						collect.setChecked(true);
						ToastUtil.showToast(response.data.get(0).msg);
					} else {
						String gift = response.data.get(0).gift;
						if (gift != null && !gift.equals("")) {
							Message msg = new Message();
							msg.obj = gift;
							goldHandler.sendMessage(msg);
						} else {
							ToastUtil.showToast(response.data.get(0).msg);
						}
					}
				} else {
					ToastUtil.showToast(response.data.get(0).msg);
				}
			}
		}
	}

	@Click
	void share() {
		initShare();
	}

	/**
	 * Builds share data from the detail plus getUrl and shows the share dialog; without a loaded
	 * detail it only toasts.
	 */
	void initShare() {
		if (data == null) {
			ToastUtil.showToast("分享失败");
		} else {
			ShareDialog dialog = new ShareDialog(
					ActivityNewsContent.this,
					ShareDataDialog.initShareData(ActivityNewsContent.this,
							data.cellphonetlilte, data.notes,
							data.breviaryimges, getUrl(), null, "100"));// 传入需要分享的数据
			dialog.setShareListener(this);
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Adds the user id as the only query parameter, e.g. userid 42 gives url?userid=42, with 0
	 * when logged out; data must be loaded.
	 */
	public String getUrl() {
		int i = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid
				: 0;
		String url = data.url + "?userid=" + i;
		return url;
	}

	/**
	 * The four share buttons map to YtPlatform values, and more opens the full dialog instead.
	 */
	@Override
	public void onClick(View arg0) {
		YtPlatform platform = null;
		switch (arg0.getId()) {
		case R.id.qq:
			platform = YtPlatform.PLATFORM_QQ;
			break;
		case R.id.sina:
			platform = YtPlatform.PLATFORM_SINAWEIBO;
			break;
		case R.id.friends:
			platform = YtPlatform.PLATFORM_WECHATMOMENTS;
			break;
		case R.id.more:
			initShare();
			break;
		}// 根据需要给platform赋值
		if (arg0.getId() != R.id.more) {
			if (data == null) {
				ToastUtil.showToast("分享失败");
				return;
			}
			// For direct sharing the dialog is built but not shown; only its listener is passed to
			// YtCore, so setShare still runs after a share.
			ShareDialog dialog = new ShareDialog(
					ActivityNewsContent.this,
					ShareDataDialog.initShareData(ActivityNewsContent.this,
							data.cellphonetlilte, data.notes,
							data.breviaryimges, getUrl(), null, "100"));// 传入需要分享的数据
			dialog.setShareListener(this);
			YtCore.getInstance().share(this, platform, dialog.listener,
					ShareDataDialog.initShareData(ActivityNewsContent.this,
							data.cellphonetlilte, data.notes,
							data.breviaryimges, getUrl(), null, "100"));
		}
	}

	/**
	 * Whatever iszan held, it is 1 when support is called, so supprotListene takes its increment
	 * branch.
	 */
	@Click
	void iv_zan() {
		if (iszan == 0) {
			iszan = 1;
		} else {
			iszan = 0;
		}
		iszan = 1;
		support();

	}

	/**
	 * Reuses the detail request bean to send newsid and userid, or 0 when logged out, to
	 * SetNewsSupport.
	 */
	void support() {
		BeanGetNewsDetial detial = new BeanGetNewsDetial();
		detial.userid = App.getInstance().isLogin() ? App.getInstance()
				.getUser_2().userid : 0;
		detial.newsid = newsid;
		App.getInstance().requestData(this, this, GetData.SetNewsSupport,
				detial, new supprotListene(), new newsError());
	}

	/**
	 * Applies the stored font size, enables JavaScript and attaches the shared clients; the body
	 * view and the survey view both pass through here.
	 */
	private void setWebView(WebView webView) {
		webView.getSettings().setDefaultFontSize(App.getInstance().getSize());
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);// 支持js
		webView.getSettings().setDefaultFontSize(App.getInstance().getSize());// 设置字体
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebChromeClient(wcc);
		webView.setWebViewClient(wvc);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a fresh screen with isRepeat still set fetches; after a restart or a touch,
		// resuming keeps the current content.
		if (isRepeat) {
			getData();
		}
	}

	// 分享成功回调：已登录则请求分享加积分
	@Override
	public void setShare(String platformName) {

		// Called by ShareDialog after a share; logged-in users trigger the reward request through
		// SetCollect(1, false).
		if (App.getInstance().isLogin()) {// 如果登录
			SetCollect(1, false);// 分享加积分
		} else {
			YtToast.showS(ActivityNewsContent.this, "分享成功");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The FragmentNewsList broadcast is sent only when isRepeat is false, i.e. after a touch
		// or restart.
		if (!isRepeat) {// 发送广播通知新闻列表刷新
			Intent intent = new Intent("FragmentNewsList");
			sendBroadcast(intent);
		}
	}

}
