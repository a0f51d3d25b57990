/*
 * Shows a news picture atlas in a swipeable pager and lets the user save, share, comment on or
 * bookmark the picture on screen. afterViews sets up the adapter and page listener, then asks App
 * for the atlas detail by newsid. pictureListener parses the reply into baseBean, fills the
 * adapter and shows the caption, counter, comment count and collect state of the current page.
 * Later page changes refresh only the title, caption and counter. Tapping a photo toggles the
 * bottom bar, and collect either opens login or sends an add or remove request whose reply sets
 * the checkbox.
 */
package com.fenvatro.hbrb.activityNews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.adapter.NewsPictureAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.photoview.HackyViewPager;
import com.fenvatro.hbrb.photoview.PhotoViewAttacher;
import com.fenvatro.hbrb.requestbean.BeanGetAtlasDetial;
import com.fenvatro.hbrb.requestbean.BeanSetMemberCollection;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanUpdateMemberCollection;
import com.fenvatro.hbrb.responbean.GetAtlasDetialBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 图片新闻
 * 
 * @packagename com.fenvatro.hbrb.activityNews
 */
@SuppressLint("NewApi")
@EActivity(R.layout.activity_news_pictrue)
public class ActivityNewsPicture extends Activity {

	@ViewById
	HackyViewPager pager;
	@ViewById
	TextView index;
	@ViewById
	CheckedTextView collect;
	@ViewById
	TextView share, comments;

	/**
	 * Created in afterViews before any request; every click handler reads the page on screen
	 * through adapter.getitem(pager.getCurrentItem()).
	 */
	NewsPictureAdapter adapter;
	@Extra("newsid")
	int newsid;
	@ViewById
	TextView title, label;
	@ViewById
	LinearLayout bottomLayout, menuLayout, textLayout;

	/**
	 * Stays null until the first reply is parsed, so comment() uses it to tell whether any data
	 * has arrived. SetCollect takes the title and image from its first element.
	 */
	private BaseBean<GetAtlasDetialBean> baseBean;

	@AfterViews
	void afterViews() {
		// The tap listener goes into the adapter so that each photo page it builds can toggle the
		// bottom bar.
		adapter = new NewsPictureAdapter(new photoTapListener());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new pagerChangerListener());
		// Called last, so the adapter and page listener are already attached when the reply comes
		// back.
		getData();
	}

	void getData() {
		BeanGetAtlasDetial atlasDetial = new BeanGetAtlasDetial();
		atlasDetial.newsid = newsid;
		// Failures go to errorListener, which does nothing, so the menu and text bars stay as the
		// layout left them.
		App.getInstance().requestData(this, this, GetData.GetAtlasDetial,
				atlasDetial, new pictureListener(), new errorListener());
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void comment() {
		ActivityNewsComment_.IntentBuilder_ intentBuilder = ActivityNewsComment_
				.intent(this);
		intentBuilder.get().putExtra("newsid", newsid);
		// Sends an empty title when no detail has arrived yet; otherwise it sends the title of the
		// page on screen.
		intentBuilder.get().putExtra(
				"newstitle",
				baseBean != null ? adapter.getitem(pager.getCurrentItem()).title
						: "");
		intentBuilder.start();
	}

	@Click
	void download() {
		// The file name is the current time in milliseconds plus .jpg, so each save gets a new
		// file unless two saves happen in the same millisecond.
		downPic(adapter.getitem(pager.getCurrentItem()).imagesUrl,
				System.currentTimeMillis() + ".jpg");
	}

	@SuppressLint("SimpleDateFormat")
	@Click
	void share() {
		YtCore.init(this);
		ShareData shareData = new ShareData();
		shareData.setAppShare(false);
		shareData.setTitle(adapter.getitem(pager.getCurrentItem()).title);
		// If the page has no explain text, the title is used for both the share text and the
		// description.
		if (TextUtils.isEmpty(adapter.getitem(pager.getCurrentItem()).explain)) {
			shareData.setText(adapter.getitem(pager.getCurrentItem()).title);
			shareData.setDescription(adapter.getitem(pager.getCurrentItem()).title);
		} else {
			shareData.setText(adapter.getitem(pager.getCurrentItem()).explain);
			shareData.setDescription(adapter.getitem(pager.getCurrentItem()).explain);
		}
		if (TextUtils.isEmpty(adapter
				.getitem(pager.getCurrentItem()).imagesUrl)) {
			// Image slot 1 falls back to the app's default share image when the page has no image
			// URL.
			shareData.setImage(1, App.defaultShareImg);
		} else {
			shareData.setImage(1, adapter.getitem(pager
					.getCurrentItem()).imagesUrl);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The publish time is today's date in yyyy-MM-dd form, not a date taken from the news
		// item.
		shareData.setPublishTime(sdf.format(System.currentTimeMillis()));
		shareData.setTargetId(String.valueOf(100));
		shareData.setTargetUrl(adapter.getitem(pager.getCurrentItem()).url);
		ShareDialog dialog = new ShareDialog(this, shareData);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Background
	void downPic(String url, String imagename) {
		File appDir = new File(ImageDownload(), imagename);
		String imageUri = url;
		// Looks up the image in the image loader's disk cache by URL, so a picture already on
		// screen is copied from disk rather than downloaded again.
		File cacheDir = ImageLoader.getInstance().getDiskCache().get(imageUri);
		try {
			// 优先使用磁盘缓存中的图片
			InputStream stream;
			if (cacheDir != null && cacheDir.exists()) {
				stream = new FileInputStream(cacheDir);
			} else {
				stream = new BaseImageDownloader(this).getStream(imageUri, null);
			}
			if (stream == null) {
				App.getInstance().showToast("图片下载失败");
				return;
			}
			// The nested finally blocks close the output and then the input even if the copy
			// throws. Any exception reaches the outer catch, which shows the failure toast.
			try {
				OutputStream os = new FileOutputStream(appDir);
				try {
					IoUtils.copyStream(stream, os, null);
				} finally {
					os.close();
				}
			} finally {
				stream.close();
			}
			App.getInstance().showToast("图片已存到" + appDir.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			App.getInstance().showToast("图片下载失败");
		}
	}

	/**
	 * Returns a folder under the external storage root and creates it if it is missing. If
	 * creating it fails, opening the output file in downPic throws and the failure toast is shown.
	 */
	File ImageDownload() {
		File file = new File(Environment.getExternalStorageDirectory(),
				"掌尚鹤壁图片");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	@Override
	protected void onDestroy() {
		// Pending requests for this activity are cancelled before super.onDestroy, so their
		// listeners do not touch views that are being torn down.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}

	class pictureListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<GetAtlasDetialBean>>() {
					});
			if (baseBean.verification) {
				ArrayList<GetAtlasDetialBean> atlasDetialBeans = baseBean.data;
				if (atlasDetialBeans != null && atlasDetialBeans.size() > 0) {
					// On the first load the pager is on item 0, so the fields below show the first
					// picture.
					adapter.addPictureData(atlasDetialBeans);
					menuLayout.setVisibility(View.VISIBLE);
					textLayout.setVisibility(View.VISIBLE);
					title.setText(adapter.getitem(pager.getCurrentItem()).title);
					label.setText(adapter.getitem(pager.getCurrentItem()).explain);
					index.setText((pager.getCurrentItem() + 1) + "/"
							+ adapter.getCount());
					// The number is concatenated onto "" to make it a string.
					// TextView.setText(int) would treat it as a resource id.
					comments.setText(""
							+ adapter.getitem(pager.getCurrentItem()).plnum);
					// iscollection == 1 checks the box; any other value leaves it unchecked.
					collect.setChecked(adapter.getitem(pager.getCurrentItem()).iscollection == 1 ? true
							: false);
				}
			}
		}
	}

	/**
	 * Shared by the load request and both collect requests, so a network error in any of them
	 * shows nothing to the user.
	 */
	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}

	class pagerChangerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Only the title, caption and counter follow the page. The comment count and collect box
		 * keep the values set for the first page.
		 */
		@Override
		public void onPageSelected(int arg0) {
			title.setText(adapter.getitem(pager.getCurrentItem()).title);
			label.setText(adapter.getitem(pager.getCurrentItem()).explain);
			index.setText((pager.getCurrentItem() + 1) + "/"
					+ adapter.getCount());
		}
	};

	private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onPhotoTap(View view, float x, float y) {
			// isShown is also false while an ancestor is hidden, and in that case this sets the
			// bar to VISIBLE.
			bottomLayout.setVisibility(bottomLayout.isShown() ? View.GONE
					: View.VISIBLE);
		}

	}

    /**
     * Not logged in opens the login screen and sends no request. Otherwise the current checked
     * state picks remove or add. The box itself changes only when the server reply has state 1.
     */
    @Click
    void collect() {
        // 如果是未登录状态
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        }
        // 如果是已登录状态
        else {
            if (collect.isChecked()) {
                // 移除收藏
                DeleteCollect();
            } else {
                // 增加收藏
                SetCollect();
            }
        }
    }

    /**
     * 增加新闻收藏
     */
    void SetCollect() {
        // Requires baseBean to be loaded. The name and image always come from the first atlas
        // item, whatever page is on screen.
        BeanSetMemberCollection setMemberCollection = new BeanSetMemberCollection();
        setMemberCollection.userid = App.getInstance().getUser_2().userid;
        setMemberCollection.connectid = newsid;
        setMemberCollection.connecttype = 1;
        setMemberCollection.othertype = 2;
        setMemberCollection.connectname = baseBean.data.get(0).title;
        setMemberCollection.breviaryimges = baseBean.data.get(0).imagesUrl;
        App.getInstance().requestJsonData(
                setMemberCollection,
                new collectListener(),
                new errorListener()
        );
    }

    /**
     * requestJsonData hands back an already typed bean. The server's msg is toasted whenever
     * verification is true, even when state is not 1.
     */
    class collectListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {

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
     * 解除新闻收藏
     */
    void DeleteCollect() {
        // Sends the same userid, newsid and connecttype as the add request, but no name or image.
        BeanUpdateMemberCollection updateMemberCollection = new BeanUpdateMemberCollection();
        updateMemberCollection.userid = App.getInstance().getUser_2().userid;
        updateMemberCollection.connectid = newsid;
        updateMemberCollection.connecttype = 1;
        App.getInstance().requestJsonData(
                updateMemberCollection,
                new deleteCollectListener(),
                new errorListener()
        );
    }

    /**
     * Mirrors collectListener, but clears the box on state 1.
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
}
