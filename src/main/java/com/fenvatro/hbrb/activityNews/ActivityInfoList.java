/*
 * Header page for one institution passed in as the static Bean extra. It shows the icon, name and
 * subtitle, a one-tab pager hosting FragmentInfo2, and a subscribe button whose text follows
 * Bean.isorder. Tapping the button while logged in sends a BeanSetMediaUserorder with type 1, and
 * the reply updates Bean.isorder and the text. When logged out, a login dialog is shown instead.
 */
package com.fenvatro.hbrb.activityNews;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.fragmentNews.FragmentInfo2;
import com.fenvatro.hbrb.requestbean.BeanSetMediaUserorder;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsMemberorderBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.smarttab.v4.FragmentPagerItem;
import com.fenvatro.hbrb.view.smarttab.v4.FragmentPagerItemAdapter;
import com.fenvatro.hbrb.view.smarttab.v4.FragmentPagerItems;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 新闻
 *
 */
@EActivity(R.layout.activity_info_list)
public class ActivityInfoList extends FragmentActivity {
    @ViewById
    ImageView img;
    @ViewById
    TextView iTitle, iMsg, other;
    /**
     * Declared static, so one value is shared by every instance of this activity and remains after
     * it finishes.
     */
    @Extra
    public static GetInstitutionsListBean Bean;
    @Extra
    public static int ismediaself;
    @AfterViews
    void afterViews() {
        // isorder 1 shows "已订"; any other value shows "订阅".
        other.setText(Bean.isorder == 1 ? "已订" : "订阅");
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) img.getLayoutParams();
        // The icon is square with a side of (screen width − 40dp) / 6. For example, a 1080px
        // screen at density 3 gives (1080 − 120) / 6 = 160px.
        int imgWidth = (App.getScreenWidth() - DisplayUtil.dp2px(this, 40.0F)) / 6;
        Params.width = imgWidth;
        Params.height = imgWidth;
        // Loaded through App's shared loader, with zw_pic as the placeholder drawable passed to
        // DIOUtil.options.
        App.getInstance().loader.displayImage(Bean.icon, img, DIOUtil.options(R.drawable.zw_pic));
        iTitle.setText(Bean.name);
        iMsg.setText(Bean.subtitle);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("官方资讯", FragmentInfo2.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        // pager is declared below but is injected along with the other views before afterViews
        // runs.
        pager.setAdapter(adapter);
    }

    @ViewById
    ViewPager pager;

    /**
     * 点击事件 - 返回
     */
    @Click
    void back() {
        this.finish();
    }

    /**
     * 点击事件 -- 订阅
     */
    @Click
    void other() {
        // Subscribing needs a login; otherwise DialogGoLogin is shown and no request is sent.
        if (App.getInstance().isLogin())
            getData2();
        else
            DialogGoLogin.Dialog(this);
    }
    void getData2() {
        BeanSetMediaUserorder req1 = new BeanSetMediaUserorder();
        req1.userid = App.getInstance().getUser_2().userid;
        req1.mediaid = Bean.id;
        req1.type = 1;
        // This overload takes the activity itself and no error listener.
        App.getInstance().requestJsonData(this, req1, new req());
    }

    class req implements Response.Listener<BaseBean<SetInstitutionsMemberorderBean>> {
        @Override
        public void onResponse(BaseBean<SetInstitutionsMemberorderBean> response) {
            // State 1 counts as success: isorder is set to 1, so the button always ends up showing
            // "退订". Any other state shows the server's msg as a toast.
            if (response.data.get(0).state == 1) {
                Bean.isorder = 1;
                other.setText(Bean.isorder == 1 ? "退订" : "已订");
            } else {
                ToastUtil.showToast(response.data.get(0).msg);
            }
            // Dismissed on both branches, after the text or toast update.
            PDUtil.dissmissProgressDialog();
        }
    }
}
