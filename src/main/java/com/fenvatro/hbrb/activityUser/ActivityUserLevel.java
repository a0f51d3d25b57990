/*
 * Shows the user's level page: avatar, name, an animated level badge, a progress bar toward the
 * next level and the points still needed, all computed from the cached user in App. It then
 * requests GetMemberLevelinfo. On a verified reply it fills the upgrade hint, the gap text and an
 * HTML rules section shown in a WebView. Errors from that request are ignored, so those three
 * views keep their layout contents.
 */
package com.fenvatro.hbrb.activityUser;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.fragment.FragmentMe;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberLevelinfo;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.view.CircularImage;
import com.fenvatro.hbrb.view.InstructionsView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_level)
public class ActivityUserLevel extends Activity {
    @ViewById
    TextView title;// 标题ba
    @ViewById
    TextView back;// 返回键
    @ViewById
    CircularImage head;// 头像
    @ViewById
    TextView name;// 姓名
    @ViewById
    TextView memberupgrade;// 如何升级
    @ViewById
    TextView different;// 距升级差距
    @ViewById
    WebView integrallevel;// 规则
    @ViewById
    LinearLayout lvLayout;// LV标识
    @ViewById
    TextView LV_tv;// LV等级
    @ViewById
    ProgressBar progressBar;// 进度
    @ViewById
    InstructionsView instructionsView;// 进度说明
    @ViewById
    TextView nowLevel;// 当前等级
    @ViewById
    TextView nextLevel;// 下一等级

    @AfterViews
    void afterViews() {
        title.setText("我的等级");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) head
                .getLayoutParams();
        // Integer math: on a 1080 px wide screen 1080 / 9 * 2 gives a 240 px square avatar.
        params.width = App.getScreenWidth() / 9 * 2;
        params.height = params.width;
        ImageLoader.getInstance().displayImage(
                App.getInstance().getUser_2().portrait, head,
                DIOUtil.options(R.drawable.photo));
        name.setText(App.getInstance().getUser_2().Locke);
        LV_tv.setText("LV" + App.getInstance().getUser_2().userlevel);
        // Same badge count as the profile screen except that any remainder of 0 becomes 5, so
        // level 0 and level 10 both show five cells; level 12 shows 2.
        int lv = 0;
        if (App.getInstance().getUser_2().userlevel > 30) {
            lv = 5;
        } else {
            lv = App.getInstance().getUser_2().userlevel % 5;
        }
        if (lv == 0) {
            lv = 5;
        }
        for (int i = 0; i < lv; i++) {
            // Cells are created here and appended to lvLayout, each with the animated background
            // FragmentMe.level picks for the level.
            TextView LvImg = new TextView(this);
            android.widget.LinearLayout.LayoutParams ImgParams = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LvImg.setBackgroundResource(FragmentMe.level(App.getInstance()
                    .getUser_2().userlevel));
            AnimationDrawable rocketAnimation = (AnimationDrawable) LvImg
                    .getBackground();
            rocketAnimation.start();
            lvLayout.addView(LvImg, ImgParams);
        }
        nowLevel.setText("LV" + App.getInstance().getUser_2().userlevel);
        nextLevel.setText("LV"
                + (App.getInstance().getUser_2().userlevel + 1));
        // Share of the current level's point range already earned: with itegral 150, minintegral
        // 100 and maxintegral 200, (150-100)*1.0/(200-100)*100 = 50. The *1.0 makes the division
        // floating-point so it does not truncate to 0.
        double score = (App.getInstance().getUser_2().itegral - App
                .getInstance().getUser_2().minintegral)
                * 1.0
                / (App.getInstance().getUser_2().maxintegral - App
                .getInstance().getUser_2().minintegral) * 100.0;
        // Truncates toward zero, e.g. 66.7 becomes 66.
        int percent = (int) score;
        // Points left until maxintegral; in the example above 200 - 150 = 50, giving "还差50分升级".
        int surplusScore = App.getInstance().getUser_2().maxintegral
                - App.getInstance().getUser_2().itegral;
        String content = "还差" + surplusScore + "分升级";
        progressBar.setProgress(percent);
        instructionsView.setProgress(percent, content);
        // Settings are applied before the request is sent, so they are in place when the reply
        // loads HTML into the view.
        setWebView(integrallevel);
        App.getInstance().requestData(this, this, GetData.GetMemberLevelinfo,
                null, new goodsListListener(), new errorListener());
    }

    @Click
    void back() {
        finish();
    }

    private void setWebView(WebView webview) {
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Wraps an HTML fragment in a full page whose style caps images at the view width and keeps
     * their aspect ratio.
     */
    public String getSing_Column(String Content) {
        String result = "<html>" + "<head>"
                + "<style type=\"text/css\">" + "img{max-width:100%;height:auto;} "
                + "</style>" + "</head>" + "<body>" + Content + "</body>"
                + "</html>";
        return result;
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
        }

    }

    class goodsListListener implements
            Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            App.getInstance().Log.d(response);
            BaseBean<GetMemberLevelinfo> baseBean = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetMemberLevelinfo>>() {
                    });
            // An unverified reply changes nothing; otherwise only the first element of data is
            // read.
            if (baseBean.verification) {
                memberupgrade.setText(baseBean.data.get(0).memberupgrade);
                different.setText(baseBean.data.get(0).different);
                // With a null base URL the fragment is rendered as UTF-8 HTML with no base for
                // resolving relative links.
                integrallevel.loadDataWithBaseURL(null, getSing_Column(baseBean.data.get(0).integrallevel), "text/html", "UTF-8", null);
            }
        }

    }

}
