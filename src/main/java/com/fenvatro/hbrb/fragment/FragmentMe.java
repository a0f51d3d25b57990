/*
 * Shows the user's profile page. When its views are ready it sets up seven menu rows from parallel
 * title and icon arrays, sizes the avatar, and starts a location client; each location fix fetches
 * weather whose temperature is shown. Every resume switches between the logged-in and logged-out
 * layouts using App's login flag. When logged in, it draws the stored user (name, avatar, level
 * badges, merchant rows, status label), then requests fresh member data, saves it back into the
 * stored user and draws again. A receiver registered in onStart refreshes the merchant label;
 * onDestroy stops location, cancels this fragment's requests and unregisters the receiver.
 */
package com.fenvatro.hbrb.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityOrderManager_;
import com.fenvatro.hbrb.activityFind.ActivitySearch_;
import com.fenvatro.hbrb.activityFind.ActivityVerifyConsumption_;
import com.fenvatro.hbrb.activityShop.ActivityCoin_;
import com.fenvatro.hbrb.activityUser.ActivityBeMerchant_;
import com.fenvatro.hbrb.activityUser.ActivityCollect_;
import com.fenvatro.hbrb.activityUser.ActivityCoupon_;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.activityUser.ActivityOrder_;
import com.fenvatro.hbrb.activityUser.ActivityPush_;
import com.fenvatro.hbrb.activityUser.ActivitySetting_;
import com.fenvatro.hbrb.activityUser.ActivitySignin_;
import com.fenvatro.hbrb.activityUser.ActivityUser_;
import com.fenvatro.hbrb.activityUser.ActivityWeather_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetMemberInformation;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberInformation;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.WeatherBean;
import com.fenvatro.hbrb.view.CircularImage;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Most click handlers open a screen only when App reports a login and otherwise show the login
 * prompt dialog; the settings, search and weather handlers skip that check.
 */
@EFragment(R.layout.fragment_me)
public class FragmentMe extends Fragment {
    @ViewById
    LinearLayout topLinear, noLogin, alreadLogin;
    @ViewById
    FrameLayout headLayout;//头像
    @ViewById
    CircularImage head;
    @ViewById
    TextView userName;//用户名

    /**
     * Menu rows in display order; index i here matches Str[i], img[i], itemName[i] and
     * itemLabel[i], so item5 is index 4, the merchant row.
     */
    @ViewById
    LinearLayout item1, item2, item3, item4, item5, item6, item7;
    /**
     * Five badge slots; initMsg fills the first few with an animated level drawable.
     */
    @ViewById
    TextView textView1, textView2, textView3, textView4, textView5;
    @ViewById
    TextView collect, push, coin, weather;

    @ViewById
    TextView LV_tv;//等级


    /**
     * Row titles by index. The loop in afterViews reads one entry per row, so this array needs at
     * least seven entries.
     */
    String[] Str = {"个人信息", "我的订单", "我的优惠券", "设置", "我是商家", "订单管理", "验证消费"};
    /**
     * Row icons by the same index; the last three rows share one drawable.
     */
    int[] img = {R.drawable.wo_icon05, R.drawable.wo_icon06, R.drawable.wo_icon07, R.drawable.wo_icon08,
            R.drawable.wo_icon09, R.drawable.wo_icon09, R.drawable.wo_icon09};
    /**
     * Filled in afterViews; onResume and setAppshopstate index itemLabel[4], so they depend on
     * afterViews having run.
     */
    TextView itemName[], itemLabel[];


    @Override
    public void onStart() {
        super.onStart();
        //注册一个广播事件
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // Registered in onStart and unregistered in onDestroy; the receiver refreshes the merchant
        // label.
        getActivity().registerReceiver(receiver, filter);
        //扩大内容时算出所需内容顶上高度
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, top padding is App's StatusHeight plus 10 pixels, with 20
            // pixels at the bottom.
            topLinear.setPadding(0, App.getInstance().StatusHeight + 10, 0, 20);
            topLinear.invalidate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否登陆，加载不同布局
        noLogin.setVisibility(App.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        alreadLogin.setVisibility(App.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        //登录后显示订单管理和验证消费
        item6.setVisibility(App.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        item7.setVisibility(App.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        //默认商家状态不显示
        itemLabel[4].setText("");
        if (App.getInstance().isLogin()) {
            initMsg();
            getUserData();
        } else {
            // Passing no image address makes ImageLoader show the empty-URI placeholder from
            // options, so a previous user's avatar is not left showing.
            ImageLoader.getInstance().displayImage("", head, options);
        }
    }

    /**
     * Created and started in afterViews, stopped in onDestroy.
     */
    LocationClient mLocClient;

    /**
     * 初始用户信息
     */
    void initMsg() {
        // Draws only from the stored user object; it runs once on resume and again after
        // getUserData's response updates that object.
        userName.setText(App.getInstance().getUser_2().Locke);
        ImageLoader.getInstance().displayImage(App.getInstance().getUser_2().portrait, head, options);
        LV_tv.setText("LV" + String.valueOf(App.getInstance().getUser_2().userlevel));
        textView = new TextView[5];
        textView[0] = textView1;
        textView[1] = textView2;
        textView[2] = textView3;
        textView[3] = textView4;
        textView[4] = textView5;
        // All five badges are cleared first, so a lower badge count after a refresh leaves no
        // stale badges.
        for (int i = 0; i < textView.length; i++) {
            textView[i].setBackgroundResource(0);
        }
        // Badge count is the level modulo 5, or 5 above level 30. Example: level 7 gives 2 and
        // level 23 gives 3.
        int size = App.getInstance().getUser_2().userlevel > 30 ? 5 : App.getInstance().getUser_2().userlevel % 5;
        // A nonzero multiple of 5 up to 30 would give 0, so it becomes 5: level 10 shows five
        // badges. Level 0 keeps 0 and shows none.
        size = size == 0 && App.getInstance().getUser_2().userlevel > 0 ? 5 : size;
        for (int i = 0; i < size; i++) {
            // level() picks the tier, so level 12 shows two level-three badges. The cast on the
            // next line needs an AnimationDrawable. level() returns 0 only below level 1, when
            // size is 0 and this loop does not run.
            textView[i].setBackgroundResource(level(App.getInstance().getUser_2().userlevel));
            AnimationDrawable anim = (AnimationDrawable) textView[i].getBackground();
            anim.start();
        }
        //当是商家时显示验证消费和订单管理
        item6.setVisibility(App.getInstance().getUser_2().type == 0 ? View.GONE : View.VISIBLE);
        item7.setVisibility(App.getInstance().getUser_2().type == 0 ? View.GONE : View.VISIBLE);
        //商家状态
        setAppshopstate();
    }

    /**
     * 按商家认证状态显示标签：-1 成为商家，0 审核中，1 已认证，2 认证失败
     */
    public void setAppshopstate(){
        // Reads the state from App's stored user, not from any intent. Values outside -1 to 2
        // leave the label unchanged, which after onResume means empty.
        switch (App.getInstance().getUser_2().appshopstate){
            case -1:
                itemLabel[4].setText("成为商家");
                break;
            case 0:
                itemLabel[4].setText("审核中");
                break;
            case 1:
                itemLabel[4].setText("已认证");
                break;
            case 2:
                itemLabel[4].setText("认证失败");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the shared image options before onResume uses them, wires the rows, and starts
     * location updates.
     */
    @AfterViews
    void afterViews() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo)
                .showImageForEmptyUri(R.drawable.photo)
                .showImageOnFail(R.drawable.photo).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // Width is set to two ninths of the screen, divided first: a 1080-pixel screen gives 1080
        // / 9 = 120, times 2 = 240. The height copies it, so the avatar is square.
        params.width = App.getScreenWidth() / 9 * 2;
        params.height = params.width;

        noLogin.setVisibility(View.VISIBLE);
        alreadLogin.setVisibility(View.GONE);

        //load 组建
        LinearLayout[] item = {item1, item2, item3, item4, item5, item6, item7};
        itemName = new TextView[item.length];
        itemLabel = new TextView[item.length];
        // Each row layout must contain itemName and itemLabel children; the title and left icon
        // come from the arrays at the same index.
        for (int i = 0; i < item.length; i++) {
            itemName[i] = (TextView) item[i].findViewById(R.id.itemName);
            itemName[i].setText(Str[i]);
            itemName[i].setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(img[i]),
                    null, null, null);
            itemLabel[i] = (TextView) item[i].findViewById(R.id.itemLabel);
        }
        //商家状态标签的字体颜色和背景
        itemLabel[4].setTextColor(getResources().getColor(R.color.golden));
        itemLabel[4].setBackgroundResource(R.drawable.appstate_bg);

        // With a 1000 ms scan span, each fix the listener receives sends another weather request
        // while the client runs.
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                            // 打开gps
        option.setCoorType("bd09ll");                       // 设置坐标类型
        option.setScanSpan(1000);                           //定位间隔1000毫秒
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // The coupon row is hidden, although its click handler stays.
        item3.setVisibility(View.GONE);
    }

    @Click
    void noLogin() {
        ActivityLogin_.intent(getActivity()).start();
    }

    /**
     * Maps a level to a badge tier in steps of five: 1–5 one, 6–10 two, 11–15 three, 16–20 four,
     * 21–25 five, 26 and above six. Below 1 it returns 0, meaning no drawable.
     */
    public static int level(int lv) {
        return lv < 1 ? 0 : lv > 0 && lv < 6 ? R.drawable.user_level_one : lv > 5 && lv < 11 ?
                R.drawable.user_level_two : lv > 10 && lv < 16 ? R.drawable.user_level_three :
                lv > 15 && lv < 21 ? R.drawable.user_level_four : lv > 20 && lv < 26 ?
                R.drawable.user_level_five : R.drawable.user_level_six;
    }

    @Click
    void item1() {
        if (App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), ActivityUser_.class));
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    @Click
    void item3() {
        if (App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), ActivityCoupon_.class));
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    /**
     * Settings opens without a login check.
     */
    @Click
    void item4() {
        ActivitySetting_.intent(getActivity()).start();
    }

    @Click
    void item5() {
        // Every merchant state leads to the same become-merchant screen.
        if (App.getInstance().isLogin()) {
            switch (App.getInstance().getUser_2().appshopstate) {
                default:
                    ActivityBeMerchant_.intent(getActivity()).start();
                    break;
            }
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    @Click
    void item6() {
        if (App.getInstance().isLogin()) {
            ActivityOrderManager_.intent(getActivity()).start();
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    @Click
    void item7() {
        if (App.getInstance().isLogin()) {
            ActivityVerifyConsumption_.intent(getActivity()).start();
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    @Click
    void item2() {
        if (App.getInstance().isLogin()) {
            ActivityOrder_.intent(getActivity()).start();
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    @Click
    void search() {
        ActivitySearch_.IntentBuilder_ builder = new ActivitySearch_.IntentBuilder_(getActivity());
        // Tells the search screen to search with the "news" data value.
        builder.extra("data", "news");
        builder.start();
    }

    @Click
    void qiandao() {
        if (App.getInstance().isLogin()) {
            ActivitySignin_.intent(getActivity()).start();
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    @Click
    void coin() {
        if (App.getInstance().isLogin()) {
            ActivityCoin_.intent(getActivity()).start();
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    @Click
    void collect() {
        if (App.getInstance().isLogin()) {
            ActivityCollect_.intent(getActivity()).start();
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    @Click
    void push() {
        if (App.getInstance().isLogin()) {
            ActivityPush_.intent(getActivity()).start();
        } else {
            DialogGoLogin.Dialog(getActivity());
        }
    }

    RequestQueue queue;

    /**
     * One queue per fragment, made lazily. Each request is tagged with this fragment so onDestroy
     * can cancel all of them together. The URL is logged URL-encoded before the GET is queued.
     */
    public void requestData(String url, Response.Listener<String> listener) {
        // The queue is created on the first call and reused afterwards. onDestroy cancels its
        // pending requests.
        if (queue == null)
            queue = Volley.newRequestQueue(getActivity());
        try {
            App.getInstance().Log.d(URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(url, listener, null);
        stringRequest.setTag(this);
        queue.add(stringRequest);
    }

    @Click
    void weather() {
        ActivityWeather_.IntentBuilder_ builder = ActivityWeather_.intent(getActivity());
        // weatherBean is null until the first weather response parses, and again after a failed
        // parse.
        builder.get().putExtra("weather", weatherBean);
        builder.start();
    }

    /**
     * Written by weatherListener and read by weather().
     */
    WeatherBean weatherBean;

    /**
     * Each non-null fix requests weather for the fix's city, passing the city on so it can be
     * stored on the parsed result.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                requestData(GetData.yahooWeather(location.getCity()), new weatherListener(location
                        .getCity()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Keeps the city of the request it answers, since responses arrive asynchronously.
     */
    class weatherListener implements Response.Listener<String> {
        String city;

        public weatherListener(String city) {
            this.city = city;
        }

        @Override
        public void onResponse(String response) {
            try {
                // The field is assigned before the nested temperature path is read. If any link is
                // missing, the catch resets it to null, so weather() never passes a half-filled
                // bean.
                weatherBean = JSON.parseObject(response, WeatherBean.class);
                weather.setText(weatherBean.query.results
                        .channel.item.condition
                        .temp + "°C");
                weatherBean.city = city;
            } catch (Exception e) {
                e.printStackTrace();
                weatherBean = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stopping location first ends new fixes, so no new weather requests are queued after the
        // cancel below.
        if (mLocClient != null)
            mLocClient.stop();
        if (queue != null) {
            // Cancels only requests tagged with this fragment, so their listeners do not touch
            // views after destruction.
            queue.cancelAll(this);
        }
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            throw e;
        }
        super.onDestroy();
    }

    /**
     * Rebuilt from textView1 to textView5 on every initMsg call.
     */
    TextView[] textView;

    //=====================================================================================
    //                                    网络请求获取用户信息
    //                                  请在 onResume() 请求getUserData()
    //=====================================================================================
    void getUserData() {
        BeanGetMemberInformation bean = new BeanGetMemberInformation();
        // Both ids are the current user's own id, so the request asks for the user's own member
        // record.
        bean.userid = App.getInstance().getUser_2().userid;
        bean.otherid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(bean, new informationListener(), null);
    }

    //获取用户信息监听
    class informationListener implements Response.Listener<BaseBean<GetMemberInformation>> {
        @Override
        public void onResponse(BaseBean<GetMemberInformation> response) {
            // Changes are applied only when the response is verified and has at least one record.
            // The first record's price count, level, integral bounds and integral are copied into
            // the stored user, saved with setUser, and then drawn by initMsg.
            if (response.verification && response.data != null && response.data.size() > 0) {
                SetMemberLoginBean Bean = App.getInstance().getUser_2();
                Bean.priceNum = response.data.get(0).priceNum;
                Bean.userlevel = response.data.get(0).userlevel;
                Bean.maxintegral = response.data.get(0).maxintegral;
                Bean.minintegral = response.data.get(0).minintegral;
                Bean.itegral = response.data.get(0).itegral;
                App.getInstance().setUser(Bean);
                //数据修正完成，重新就加载使用数据
                initMsg();
            }
        }
    }


    //======================================================================
    //                             广播接收
    //======================================================================
    String ACTION = "FragmentMe";
    /**
     * Any non-null intent sent with ACTION re-reads the merchant state from App's stored user and
     * redraws the label; the intent's extras are not read.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                //收到请求商家认证审核信息后才修改状态
                setAppshopstate();
            }
        }
    };

    /**
     * Set at construction, so it exists before afterViews registers it with the location client.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Built once in afterViews; used for every avatar display.
     */
    DisplayImageOptions options;
}
