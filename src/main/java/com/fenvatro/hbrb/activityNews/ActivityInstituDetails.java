/*
 * Shows one institution's details from the statically passed Bean: a square icon, the name, the
 * subtitle, and two tabs holding FragmentInfo and FragmentRequest in a ViewPager. The "other"
 * button toggles the subscription. For a logged-in user it sends a request for the opposite of
 * Bean.isorder, and the response listener writes the new state back into Bean and relabels the
 * button. Otherwise a login dialog opens.
 */
package com.fenvatro.hbrb.activityNews;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.fragmentNews.FragmentInfo;
import com.fenvatro.hbrb.fragmentNews.FragmentRequest;
import com.fenvatro.hbrb.requestbean.BeanSetInstitutionsMemberorder;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsMemberorderBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.smarttab.SmartTabLayout;
import com.fenvatro.hbrb.view.smarttab.v4.FragmentPagerItem;
import com.fenvatro.hbrb.view.smarttab.v4.FragmentPagerItemAdapter;
import com.fenvatro.hbrb.view.smarttab.v4.FragmentPagerItems;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_institu_details)
public class ActivityInstituDetails extends FragmentActivity {

    @ViewById
    ImageView img;
    @ViewById
    TextView iTitle;
    @ViewById
    TextView iMsg;
    @ViewById
    TextView other;
    @ViewById
    ViewPager pager;
    @ViewById
    ViewGroup tab;
    /**
     * Static, so the subscription state that req writes outlives this instance and can be read
     * through the class wherever Bean is used.
     */
    @Extra
    public static GetInstitutionsListBean Bean;
    @Extra
    int ismediaself;

    @AfterViews
    void initViews() {
        // isorder 1 shows the subscribed label; any other value shows the subscribe label.
        other.setText(Bean.isorder == 1 ? "已订" : "订阅");
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) img.getLayoutParams();
        // The icon side is a sixth of the screen width minus 40dp. For example, a 1080px screen
        // where 40dp is 120px gives (1080-120)/6 = 160px, applied to both width and height.
        int imgWidth = (App.getScreenWidth() - DisplayUtil.dp2px(this, 40)) / 6;
        Params.width = imgWidth;
        Params.height = imgWidth;

        App.getInstance().loader.displayImage(Bean.icon, img, DIOUtil.options(R.drawable.zw_pic));
        iTitle.setText(Bean.name);
        iMsg.setText(Bean.subtitle);
        // The tab strip is inflated into the tab container and then looked up inside it, so the
        // SmartTabLayout can be bound to the pager below.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.demo_distribute_evenly, tab, false));
        SmartTabLayout viewPagerTab = (SmartTabLayout) tab.findViewById(R.id.viewpagertab);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("官方资讯", FragmentInfo.class));
        pages.add(FragmentPagerItem.of("官方回复", FragmentRequest.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        viewPagerTab.setViewPager(pager);
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void other() {
        if (App.getInstance().isLogin()) {
            getData2();
        } else {
            DialogGoLogin.Dialog(this);
        }
    }

    void getData2() {
        BeanSetInstitutionsMemberorder req1 = new BeanSetInstitutionsMemberorder();
        req1.userid = App.getInstance().getUser_2().userid;
        req1.institutionid = Bean.id;
        // type asks to subscribe (1) when isorder is 0 and to unsubscribe (0) otherwise. The
        // listener receives the same target value and stores it on success, so an isorder other
        // than 0 or 1 ends up as 0.
        req1.type = Bean.isorder == 0 ? 1 : 0;
        App.getInstance().requestJsonData(ActivityInstituDetails.this, req1, new req(Bean.isorder != 0 ? 0 : 1));

    }

    class req implements Response.Listener<BaseBean<SetInstitutionsMemberorderBean>> {
        int type;

        public req(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(BaseBean<SetInstitutionsMemberorderBean> response) {
            // Only the first element of data is read, and the code expects it to exist; state 1
            // means the change was accepted, and any other value shows the server's msg.
            if (response.data.get(0).state == 1) {
                Bean.isorder = type;
                other.setText(Bean.isorder == 1 ? "已订" : "订阅");
            } else {
                ToastUtil.showToast(response.data.get(0).msg);
            }
            // The progress dialog is dismissed on both outcomes.
            PDUtil.dissmissProgressDialog();
        }
    }
}
