/*
 * Shows an "about us" screen. Once the views are bound, it sets the title, builds the image
 * display options and sends a request with aboutorguide set to 1. The response listener fills the
 * logo, heading and body from the first returned item and makes the scroll view visible, or shows
 * a toast when the list is empty. On destroy it calls the App's cancel method with this activity.
 */
package com.fenvatro.hbrb.activityUser;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanGetMnewAboutorguide;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMnewAboutorguideBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class ActivityAbout extends SwipeBackBaseActivity {

    @ViewById
    TextView title;
    @ViewById
    ImageView logo;
    @ViewById
    TextView aboutorguidetitle;
    @ViewById
    TextView aboutorguidetext;
    @ViewById
    ScrollView contentLayout;

    @AfterViews
    void afterViews() {
        title.setText("关于我们");
        getData();
    }

    ImageLoader loader;
    DisplayImageOptions options;

    /**
     * The response listener reads options and loader. Both are assigned here before the request is
     * sent, so they are set by the time a reply can arrive.
     */
    void getData() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        loader = ImageLoader.getInstance();
        BeanGetMnewAboutorguide getMnewAboutorguide = new BeanGetMnewAboutorguide();
        getMnewAboutorguide.aboutorguide = 1;
        App.getInstance().requestJsonData(getMnewAboutorguide, new dataListener(), null);
    }

    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }

    @Click
    void back() {
        finish();
    }

    class dataListener implements Response.Listener<BaseBean<GetMnewAboutorguideBean>> {
        @Override
        public void onResponse(BaseBean<GetMnewAboutorguideBean> volleyBean) {
            // When verification is false, nothing is filled or shown, but the progress dialog
            // below is still dismissed.
            if (volleyBean.verification) {
                if (volleyBean.data.size() > 0) {
                    // Only the first item of the returned list is used, and any further items are
                    // ignored.
                    loader.displayImage(volleyBean.data.get(0).aboutorguidetimage, logo, options);
                    aboutorguidetitle.setText(volleyBean.data.get(0).aboutorguidetitle);
                    aboutorguidetext.setText(volleyBean.data.get(0).aboutorguidetext);
                    // The content becomes visible only on this path. An empty list or a failed
                    // verification never reaches this call.
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast("暂无数据");
                }
            }
            // Runs for every response, whatever its outcome, so the dialog never stays open after
            // a reply.
            PDUtil.dissmissProgressDialog();
        }
    }

}
